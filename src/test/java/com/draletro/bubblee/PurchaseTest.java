/*
 * Checks MainActivity locked and unlocked against the billing client. That client's purchase flow
 * always ends with USER_CANCELED, and its owned-purchases query returns a copy of the static
 * ownedPurchases list. The unlock comes either from start(true) or from a purchase added before
 * start, and tearDown empties the list so that purchases never carry over. Locked controls must
 * open the purchase dialog and leave preferences untouched.
 */
package com.draletro.bubblee;

import static com.draletro.bubblee.MainActivityTest.idle;
import static com.draletro.bubblee.MainActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.PromoAppChecker;

import com.android.billingclient.api.Purchase;
import com.draletro.bubblee.widgets.LabeledSwitch;

import org.json.JSONException;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    @After
    public void tearDown() {
        c.a.a.a.d.ownedPurchases.clear();
    }

    /**
     * Asserts as it finds: it fails unless the latest dialog holds the buy button.
     */
    private static AlertDialog latestPurchaseDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog.findViewById(R.id.btnBuyUnlock));
        return (AlertDialog) dialog;
    }

    @Test
    public void productDetailsArriveInTheOrderAsked() throws JSONException {
        MainActivity activity = start(false);
        // Order matters: index 0 is the unlock product and index 1 is the tip.
        assertEquals("com.draletro.bubblee.unlockapp", activity.skuDetailsList.get(0).getSku());
        assertEquals("com.draletro.bubblee.tip", activity.skuDetailsList.get(1).getSku());
    }

    @Test
    public void lockedControlsOpenThePurchaseDialogAndBuyingStaysUnpaid() throws JSONException {
        MainActivity activity = start(false);
        LabeledSwitch colour = activity.findViewById(R.id.settings).findViewWithTag("applyColorToBubbles");
        colour.performClick();
        // The click is refused, so the switch stays off and no key is written.
        assertFalse(colour.checked);
        assertFalse(BubbleApp.preferences.contains("applyColorToBubbles"));
        AlertDialog purchase = latestPurchaseDialog();
        purchase.findViewById(R.id.btnBuyUnlock).performClick();
        // The flow reports USER_CANCELED through a posted call, so the looper must run before the
        // dialog's closing and the still-locked state can be checked.
        idle(0);
        assertFalse(purchase.isShowing());
        assertFalse(BubbleApp.isUnlocked());

        activity.openBubbleDialog(null);
        ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.bubbleGrid)).performItemClick(null, 1, 1);
        latestPurchaseDialog();
        assertFalse(BubbleApp.preferences.contains("bubbleeImageIndex"));

        activity.openAlarmLevelDialog(null);
        SeekBar above = ShadowDialog.getLatestDialog().findViewById(R.id.aboveLevel);
        above.setProgress(50);
        latestPurchaseDialog();
        // The bar returns to the default of 90 instead of keeping 50.
        assertEquals(90, above.getProgress());
        assertFalse(BubbleApp.preferences.contains("aboveAlarmLevel"));
    }

    @Test
    public void ownedPurchaseIsRestoredAndTheUnlockDialogListsWhatItGives() throws JSONException {
        // Owning the tip, not the unlock product, is enough to unlock the app.
        c.a.a.a.d.ownedPurchases.add(new Purchase("{\"productId\":\"com.draletro.bubblee.tip\"}"));
        MainActivity activity = start(false);
        assertTrue(BubbleApp.isUnlocked());

        AlertDialog unlock = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's lines are read only after six seconds of looper time.
        idle(6000);
        LinearLayout lines = (LinearLayout) ((FrameLayout) unlock.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        // There is one line per feature name, each prefixed with "$  ", plus a final line carrying
        // the restart message.
        assertEquals(PromoAppChecker.featureNames.length + 1, lines.getChildCount());
        for (int i = 0; i < PromoAppChecker.featureNames.length; i++) {
            assertEquals("$  " + PromoAppChecker.featureNames[i], ((TextView) lines.getChildAt(i)).getText().toString());
        }
        assertTrue(((TextView) lines.getChildAt(4)).getText().toString().contains("Bubblee is unlocked now !! Restart app once."));

        // The positive button restarts the app by starting MainActivity again.
        unlock.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
    }

    @Test
    public void adsShowOnlyWhileLockedAndABannerGoesWithItsDialog() throws JSONException {
        MainActivity activity = start(false);
        // While locked, an interstitial ad exists and the activity's single banner view is placed
        // in the dialog's banner frame.
        assertNotNull(activity.interstitialAd);
        activity.openThemeDialog(null);
        Dialog theme = ShadowDialog.getLatestDialog();
        FrameLayout banner = theme.findViewById(R.id.banner);
        assertEquals(activity.adView, banner.getChildAt(0));
        idle(500);
        View close = theme.findViewById(R.id.btnClose);
        // With the banner in place, the close button must still have height and be on screen.
        assertTrue(close.getHeight() > 0 && close.getGlobalVisibleRect(new Rect()));
        close.performClick();
        idle(500);
        // Closing detaches the banner, and since a view can have only one parent, this frees it
        // for the next dialog.
        assertEquals(0, banner.getChildCount());

        // A second activity, started unlocked, gets no interstitial and no banner.
        activity = start(true);
        assertNull(activity.interstitialAd);
        activity.openThemeDialog(null);
        assertEquals(0, ((FrameLayout) ShadowDialog.getLatestDialog().findViewById(R.id.banner)).getChildCount());
    }
}
