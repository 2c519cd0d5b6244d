/*
 * Closes the rating dialog after recording -1 as the last-ask time in the SP_RATE_LIBRARY
 * preferences. This is the same write RateDialogButtonListener makes before its store or toast
 * exit.
 */
package app;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class RateLaterClickListener implements View.OnClickListener {
    public final Activity activity;
    public final AlertDialog dialog;

    public RateLaterClickListener(Activity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        activity.getSharedPreferences("SP_RATE_LIBRARY", Context.MODE_PRIVATE)
                .edit()
                .putLong("SP_KEY_LAST_ASK_TIME", -1L)
                .apply();
        dialog.dismiss();
    }
}
