/*
 * Countdown timer that adds one line of text to a LinearLayout on each tick. While
 * PromoAppChecker.checkCount is below the number of featureNames, each tick appends the next
 * feature name after "$  ". On the tick where the count equals that length, it appends the unlock
 * message instead. The count is a static field on PromoAppChecker, so every timer instance shares
 * it.
 */
package app;

import android.os.CountDownTimer;
import android.widget.LinearLayout;

import com.draletro.bubblee.R;
import com.draletro.bubblee.widgets.CustomTextView;

public class UnlockCountdownTimer extends CountDownTimer {
    public final LinearLayout container;
    public final PromoAppChecker checker;

    public UnlockCountdownTimer(PromoAppChecker checker, long millisInFuture, long countDownInterval, LinearLayout container) {
        super(millisInFuture, countDownInterval);
        this.checker = checker;
        this.container = container;
    }

    /**
     * Has an empty body, so nothing happens when the countdown ends.
     */
    @Override
    public final void onFinish() {
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // For example, with three feature names, ticks with counts 0, 1 and 2 show the names, and
        // the tick with count 3 shows the unlock message.
        if (PromoAppChecker.checkCount == PromoAppChecker.featureNames.length) {
            CustomTextView textView = new CustomTextView(checker.activity);
            textView.setTextSize(14.0f);
            textView.setText("\n\n" + this.checker.activity.getString(R.string.app_name) + " is unlocked now !! Restart app once.\n\n\nIf you like the app, please review and rate it on playstore.\n\nThank you, Enjoy !!");
            container.addView(textView, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        } else {
            CustomTextView textView = new CustomTextView(checker.activity);
            textView.setTextSize(14.0f);
            textView.setText("$  " + PromoAppChecker.featureNames[PromoAppChecker.checkCount]);
            container.addView(textView, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        // Advances the shared counter after each tick, whichever branch ran.
        PromoAppChecker.checkCount++;
    }
}
