/*
 * Builds the settings screen from BubbleApp.preferences and writes each change back under the same
 * keys it reads. onCreate binds the switches, sends the start broadcast to CallingServiceReceiver,
 * schedules SchedulingService every 15 minutes, asks for the overlay permission, connects billing
 * and, while locked, loads an interstitial ad. Billing results reach onPurchasesUpdated, which
 * passes each purchase to handlePurchase; that stores isUnlocked and, after a locked start, shows
 * the unlock dialog. Locked options open showPurchaseDialog instead of writing. The four
 * open*Dialog methods build their dialog with animatedDialog, which adds a banner ad while locked,
 * and the public static animate helpers run the 300 ms open and close animations.
 */
package com.draletro.bubblee;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import app.AnimDismissAdListener;
import app.BubbleIconAdapter;
import app.DialogBackKeyListener;
import app.DialogCloseClickListener;
import app.DialogShowListener;
import app.DismissAndHideListener;
import app.DismissDialogClickListener;
import app.DismissOnClickListener;
import app.InterstitialAdHandler;
import app.NoOpDialogClickListener;
import app.PanelBackKeyListener;
import app.PanelCloseClickListener;
import app.PanelShowListener;
import app.PopupBackKeyListener;
import app.PopupCloseClickListener;
import app.PopupShowListener;
import app.ProAppStoreClickListener;
import app.PromoAppChecker;
import app.PurchaseFirstClickListener;
import app.PurchaseSecondClickListener;
import app.RateDialogButtonListener;
import app.RateLaterClickListener;
import app.RestartAppClickListener;
import app.SheetBackKeyListener;
import app.SheetCloseClickListener;
import app.SheetShowListener;
import app.StarRatingClickListener;
import app.UnlockCountdownTimer;
import app.UnlockDialogClickListener;
import app.UnlockPurchaseListener;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.draletro.bubblee.widgets.LabeledSwitch;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

/**
 * The settings screen: it starts the bubble service and its restart job, writes what the service
 * reads, and holds the unlock purchase, the ads and the rating dialog.
 */
public class MainActivity extends AppCompatActivity implements PurchasesUpdatedListener {

    /**
     * Id of the periodic restart job; JobScheduler replaces a job scheduled again under the same
     * id, so each onCreate keeps one job rather than adding another.
     */
    public static final int JOB_ID = 7001;

    /**
     * Each key is both the tag of a LabeledSwitch inside R.id.settings and the boolean preference
     * that switch writes. Only EnableApp and ExplodBubbles default to on. The keys starting with
     * "apply" are the ones locked behind the purchase.
     */
    private static final String[] SWITCH_KEYS = {"EnableApp", "BubblesAlwaysOn", "ExplodBubbles",
            "MoreBubbles", "applyColorToBubbles", "applyRandomColorToBubbles", "isAboveAlarm",
            "isBelowAlarm", "alarmOnFull"};

    /**
     * Swatch order for the theme dialog: the swatch at index i stores themeIndex i + 1, so stored
     * values run from 1 to 9.
     */
    private static final int[] THEME_COLORS = {R.color.colorTheme1, R.color.colorTheme2,
            R.color.colorTheme3, R.color.colorTheme4, R.color.colorTheme5, R.color.colorTheme6,
            R.color.colorTheme7, R.color.colorTheme8, R.color.colorTheme9};

    /**
     * Built in onCreate with this activity as its purchases listener, so new purchases arrive in
     * onPurchasesUpdated.
     */
    public c.a.a.a.c_2 billingClient;
    public List<SkuDetails> skuDetailsList;
    /**
     * Created and loaded only when the screen starts locked, so it stays null after an unlocked
     * start.
     */
    public InterstitialAd interstitialAd;
    /**
     * Replaced by each animatedDialog call that adds a banner, so it holds only the most recent
     * banner.
     */
    public AdView adView;

    /** Whether the app was locked when this screen was created; only then does an unlock show its dialog. */
    private boolean wasLocked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Read once, before any listener can run, so handlePurchase can tell whether this screen
        // began locked.
        wasLocked = !BubbleApp.isUnlocked();

        for (String key : SWITCH_KEYS) {
            // Every key must match a tag under R.id.settings; a missing tag gives null and setOn
            // throws.
            LabeledSwitch labeledSwitch = findViewById(R.id.settings).findViewWithTag(key);
            labeledSwitch.setOn(BubbleApp.preferences.getBoolean(key,
                    key.equals("EnableApp") || key.equals("ExplodBubbles")));
            // While locked, the two "apply" switches are disabled, which makes LabeledSwitch skip
            // its flip while its click listener still opens the purchase dialog. They get no
            // toggle listener, so they write nothing until the screen is created again.
            if (wasLocked && key.startsWith("apply")) {
                labeledSwitch.setEnabled(false);
                labeledSwitch.setOnClickListener(this::showPurchaseDialog);
            } else {
                // The lambda captures this loop's key, so each switch writes only its own
                // preference, at every flip.
                labeledSwitch.setOnToggledListener((toggleView, isOn) ->
                        BubbleApp.preferences.edit().putBoolean(key, isOn).apply());
            }
        }

        // Explicit broadcast to CallingServiceReceiver with action "action_startService", sent on
        // each creation of the screen. The job below repeats every 15 * 60 * 1000 = 900000 ms
        // through SchedulingService.
        sendBroadcast(new Intent(this, CallingServiceReceiver.class).setAction("action_startService"));
        ((JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE)).schedule(new JobInfo.Builder(JOB_ID,
                new ComponentName(this, SchedulingService.class)).setPeriodic(15 * 60 * 1000L).build());

        // Settings.canDrawOverlays exists only from API 23 (M), so older versions skip the prompt.
        // "Allow" opens the system overlay page for this package via its package: URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            new AlertDialog.Builder(this)
                    .setMessage("Bubbles are drawn over other apps. Allow the floating window permission.")
                    .setPositiveButton("Allow", (dialog, which) -> startActivity(new Intent(
                            Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()))))
                    .setNegativeButton("Not now", new NoOpDialogClickListener())
                    .show();
        }

        // This activity is the purchases listener; UnlockPurchaseListener receives the outcome of
        // the connection attempt.
        billingClient = c.a.a.a.c_2.newBuilder(this).setListener(this).build();
        billingClient.startConnection(new UnlockPurchaseListener(this));

        // The interstitial is loaded only for a locked start; InterstitialAdHandler receives its
        // ad events.
        if (wasLocked) {
            interstitialAd = new InterstitialAd(this, "interstitial");
            interstitialAd.setAdListener(new InterstitialAdHandler(this));
            interstitialAd.loadAd();
        }
    }

    @Override
    public void onPurchasesUpdated(c.a.a.a.g billingResult, List<Purchase> purchases) {
        // Purchases are handled only when the result's a field is 0 and the list is not null; any
        // other result is dropped without a message.
        if (billingResult.a == 0 && purchases != null) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        }
    }

    /** A bought or restored unlock or tip unlocks the app; the first one since a locked start shows the unlock dialog. */
    public void handlePurchase(Purchase purchase) {
        // The product id is read from the purchase's c field; ids other than the two below leave
        // the app locked and show nothing.
        String productId = purchase.c.optString("productId");
        if (!productId.equals("com.draletro.bubblee.unlockapp") && !productId.equals("com.draletro.bubblee.tip")) {
            return;
        }
        // commit writes the flag to disk before returning, unlike apply.
        BubbleApp.preferences.edit().putBoolean("isUnlocked", true).commit();
        // wasLocked is cleared before the dialog is built, so a list holding both the unlock and
        // the tip shows one dialog, not two.
        if (wasLocked) {
            wasLocked = false;
            PromoAppChecker checker = new PromoAppChecker(this);
            LinearLayout lines = new LinearLayout(this);
            lines.setOrientation(LinearLayout.VERTICAL);
            new AlertDialog.Builder(this)
                    .setView(lines)
                    .setPositiveButton("Restart", new RestartAppClickListener(this))
                    .setNegativeButton("Later", new UnlockDialogClickListener(checker))
                    .show();
            // One tick for each feature name and one for the closing message.
            PromoAppChecker.checkCount = 0;
            // The timer runs one second per feature name plus one more: with three names it lasts
            // (3 + 1) * 1000 = 4000 ms in 1000 ms ticks. It fills the lines layout that the dialog
            // above already shows.
            new UnlockCountdownTimer(checker, (PromoAppChecker.featureNames.length + 1) * 1000L, 1000L, lines).start();
        }
    }

    /**
     * The View parameter lets this method serve as a click listener, as in onCreate. Each call
     * builds a new dialog, and every button listener gets it so it can close it.
     */
    public void showPurchaseDialog(View button) {
        View layout = getLayoutInflater().inflate(R.layout.dialog_purchase, null);
        AlertDialog dialog = new AlertDialog.Builder(this).setView(layout).create();
        layout.findViewById(R.id.btnBuyUnlock).setOnClickListener(new PurchaseFirstClickListener(this, dialog));
        layout.findViewById(R.id.btnBuyTip).setOnClickListener(new PurchaseSecondClickListener(this, dialog));
        layout.findViewById(R.id.btnProApp).setOnClickListener(new ProAppStoreClickListener(this, dialog));
        layout.findViewById(R.id.btnCancel).setOnClickListener(new DismissDialogClickListener(this, dialog));
        dialog.show();
    }

    public void showRateDialog(View button) {
        View layout = getLayoutInflater().inflate(R.layout.dialog_rate, null);
        AlertDialog dialog = new AlertDialog.Builder(this).setView(layout).create();
        // All five stars share one StarRatingClickListener setup: each listener receives the whole
        // star array and the submit button.
        ImageButton[] stars = {layout.findViewById(R.id.star1), layout.findViewById(R.id.star2),
                layout.findViewById(R.id.star3), layout.findViewById(R.id.star4), layout.findViewById(R.id.star5)};
        AppCompatButton submit = layout.findViewById(R.id.btnRateSubmit);
        for (ImageButton star : stars) {
            star.setOnClickListener(new StarRatingClickListener(stars, submit, "Submit"));
        }
        Button later = layout.findViewById(R.id.btnRateLater);
        Button close = layout.findViewById(R.id.btnRateClose);
        // The submit listener receives the dialog, its header, description, star row, buttons and
        // thanks views with the texts to put in them.
        submit.setOnClickListener(new RateDialogButtonListener(4, this, "Thanks for your feedback", dialog,
                layout.findViewById(R.id.rateHeader), layout.findViewById(R.id.rateDescription),
                layout.findViewById(R.id.starRow), later, layout.findViewById(R.id.rateThanks),
                layout.findViewById(R.id.rateThanksImage), "Thank you! Please rate the app on the Play Store.",
                submit, "Rate now", close, "No thanks", null));
        // "Later" goes to RateLaterClickListener, while the close button only dismisses the
        // dialog.
        later.setOnClickListener(new RateLaterClickListener(this, dialog));
        close.setOnClickListener(new DismissOnClickListener(dialog));
        dialog.show();
    }

    /**
     * Like the other open*Dialog methods, it pairs the dialog's content view with a matching set
     * of show, close and back-key listeners.
     */
    public void openThemeDialog(View button) {
        Dialog dialog = animatedDialog(R.layout.dialog_theme);
        View view = dialog.findViewById(R.id.dialogContent);
        dialog.setOnShowListener(new DialogShowListener(this, view));
        dialog.findViewById(R.id.btnClose).setOnClickListener(new DialogCloseClickListener(this, view, dialog));
        dialog.setOnKeyListener(new DialogBackKeyListener(this, view, dialog));
        LinearLayout swatches = dialog.findViewById(R.id.swatches);
        // Each swatch has width 0 and weight 1, so the nine swatches split the row evenly.
        for (int i = 0; i < THEME_COLORS.length; i++) {
            View swatch = new View(this);
            swatch.setBackgroundColor(ContextCompat.getColor(this, THEME_COLORS[i]));
            // A final copy of i + 1 for the lambda: the first swatch stores 1, the ninth 9.
            int themeIndex = i + 1;
            swatch.setOnClickListener(v -> BubbleApp.preferences.edit().putInt("themeIndex", themeIndex).apply());
            swatches.addView(swatch, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        dialog.show();
    }

    public void openBubbleDialog(View button) {
        Dialog dialog = animatedDialog(R.layout.dialog_bubbles);
        View view = dialog.findViewById(R.id.dialogContent);
        dialog.setOnShowListener(new PopupShowListener(this, view));
        dialog.findViewById(R.id.btnClose).setOnClickListener(new PopupCloseClickListener(this, view, dialog));
        dialog.setOnKeyListener(new PopupBackKeyListener(this, view, dialog));
        // -1 stores plain bubbles, which the tests show are drawn as circles; 0 to 35 pick a grid
        // image.
        dialog.findViewById(R.id.btnPlainBubbles).setOnClickListener(v ->
                BubbleApp.preferences.edit().putInt("bubbleeImageIndex", -1).apply());
        List<Integer> images = new ArrayList<>();
        for (int i = 0; i < 36; i++) {
            images.add(BubbleIconAdapter.bubbleDrawableRes(i));
        }
        GridView grid = dialog.findViewById(R.id.bubbleGrid);
        grid.setAdapter(new BubbleIconAdapter(this, R.layout.grid_item, images));
        // Position 0 is free; any other position needs the unlock, checked at click time so a
        // purchase made while the dialog is open takes effect. The chosen position is stored as
        // the image index, e.g. the sixth cell stores 5.
        grid.setOnItemClickListener((parent, item, position, id) -> {
            if (position > 0 && !BubbleApp.isUnlocked()) {
                showPurchaseDialog(item);
            } else {
                BubbleApp.preferences.edit().putInt("bubbleeImageIndex", position).apply();
            }
        });
        dialog.show();
    }

    public void openAlarmLevelDialog(View button) {
        Dialog dialog = animatedDialog(R.layout.dialog_alarm_levels);
        View view = dialog.findViewById(R.id.dialogContent);
        dialog.setOnShowListener(new PanelShowListener(this, view));
        dialog.findViewById(R.id.btnClose).setOnClickListener(new PanelCloseClickListener(this, view, dialog));
        dialog.setOnKeyListener(new PanelBackKeyListener(this, view, dialog));
        // The stored levels default to 90 above and 20 below; each bar's tag names its preference
        // key.
        bindLevel(dialog.findViewById(R.id.aboveLevel), 90);
        bindLevel(dialog.findViewById(R.id.belowLevel), 20);
        dialog.show();
    }

    /** Shows the level stored under the bar's tag and writes each change; while locked a change opens the purchase dialog instead. */
    private void bindLevel(SeekBar levelBar, int defaultLevel) {
        // Each bar's tag must be a String key, or this cast throws.
        String key = (String) levelBar.getTag();
        levelBar.setProgress(BubbleApp.preferences.getInt(key, defaultLevel));
        levelBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Read fresh on each change, since the bar may have been written by an earlier
                // change.
                int stored = BubbleApp.preferences.getInt(key, defaultLevel);
                // Needed for the locked path: setProgress(stored) below calls this method again
                // with progress equal to stored, and this early return stops that nested call.
                // With 20 stored and the bar moved to 25 while locked, the bar snaps back to 20
                // and the nested call returns here.
                if (progress == stored) {
                    return;
                }
                if (!BubbleApp.isUnlocked()) {
                    seekBar.setProgress(stored);
                    showPurchaseDialog(seekBar);
                    return;
                }
                BubbleApp.preferences.edit().putInt(key, progress).apply();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public void openToneDialog(View button) {
        Dialog dialog = animatedDialog(R.layout.dialog_tone);
        View view = dialog.findViewById(R.id.dialogContent);
        dialog.setOnShowListener(new SheetShowListener(this, view));
        dialog.findViewById(R.id.btnClose).setOnClickListener(new SheetCloseClickListener(this, view, dialog));
        dialog.setOnKeyListener(new SheetBackKeyListener(this, view, dialog));
        RadioGroup tones = dialog.findViewById(R.id.toneGroup);
        // The stored value is the child index in the group, so the order of the radio buttons
        // decides what each stored number means; a stored index with no child makes getChildAt
        // return null and getId throw.
        tones.check(tones.getChildAt(BubbleApp.preferences.getInt("TimerTone", 0)).getId());
        tones.setOnCheckedChangeListener((group, checkedId) -> BubbleApp.preferences.edit()
                .putInt("TimerTone", group.indexOfChild(group.findViewById(checkedId))).apply());
        dialog.show();
    }

    /** A dialog with the given content; while the app is locked its banner place gets an ad. */
    private Dialog animatedDialog(int layoutId) {
        // requestWindowFeature must come before setContentView, or Android throws.
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutId);
        FrameLayout banner = dialog.findViewById(R.id.banner);
        // The banner container is optional in a layout; layouts without R.id.banner never get an
        // ad.
        if (banner != null && !BubbleApp.isUnlocked()) {
            adView = new AdView(this, "banner");
            banner.addView(adView);
            adView.loadAd();
        }
        return dialog;
    }

    public static void animateDialog(MainActivity activity, View view, boolean show, Dialog dialog) {
        // Opening passes no listener; closing passes AnimDismissAdListener so the dialog's end is
        // handled when the animation finishes.
        animate(view, show, "alpha", 0f, 1f, show ? null : new AnimDismissAdListener(activity, dialog, view));
    }

    public static void animatePopup(MainActivity activity, View view, boolean show, Dialog dialog) {
        animate(view, show, "scaleX", 0f, 1f, show ? null : new AnimDismissAdListener(activity, dialog, view));
    }

    public static void animatePanel(MainActivity activity, View view, boolean show, Dialog dialog) {
        animate(view, show, "scaleY", 0f, 1f, show ? null : new AnimDismissAdListener(activity, dialog, view));
    }

    public static void animateSheet(MainActivity activity, View view, boolean show, Dialog dialog) {
        // The sheet slides in from one screen height below its place: on a 1920 px tall display,
        // translationY runs 1920 to 0 when opening and 0 to 1920 when closing.
        animate(view, show, "translationY", view.getResources().getDisplayMetrics().heightPixels, 0f,
                show ? null : new DismissAndHideListener(activity, dialog, view));
    }

    /** Animates the property from hidden to shown, or back; a closing animation ends in onClosed. */
    private static void animate(View view, boolean show, String property, float hidden, float shown,
            Animator.AnimatorListener onClosed) {
        // The view is made visible first so the opening animation can be seen; closing runs the
        // same property from shown back to hidden over 300 ms.
        view.setVisibility(View.VISIBLE);
        ObjectAnimator animator = show ? ObjectAnimator.ofFloat(view, property, hidden, shown)
                : ObjectAnimator.ofFloat(view, property, shown, hidden);
        if (onClosed != null) {
            animator.addListener(onClosed);
        }
        animator.setDuration(300);
        animator.start();
    }
}
