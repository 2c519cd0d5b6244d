/*
 * Handles the rating dialog's main button through a two-step flow. The first qualifying press
 * swaps the dialog into a thanks state. A later press opens the store page or shows a toast,
 * depending on the shared RatingState rating.
 */
package app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;

import com.draletro.bubblee.BubbleApp;

public final class RateDialogButtonListener implements View.OnClickListener {
    public final int starCount;
    public final Activity activity;
    public final String toastMessage;

    public final AlertDialog dialog;
    public final TextView headerView;
    public final TextView descriptionView;
    public final View starsLayout;
    public final Button skipButton;
    public final TextView thanksView;
    public final ImageView thanksImage;
    public final String thanksMessage;
    public final AppCompatButton submitButton;
    public final String submitText;
    public final Button rateButton;
    public final String rateText;
    public final RatingState.RatingListener callback;

    public RateDialogButtonListener(int starCount, Activity activity, String toastMessage, AlertDialog dialog,
            TextView headerView, TextView descriptionView, View starsLayout, Button skipButton,
            TextView thanksView, ImageView thanksImage, String thanksMessage, AppCompatButton submitButton,
            String submitText, Button rateButton, String rateText, RatingState.RatingListener callback) {
        this.starCount = starCount;
        this.activity = activity;
        this.toastMessage = toastMessage;
        this.dialog = dialog;
        this.headerView = headerView;
        this.descriptionView = descriptionView;
        this.starsLayout = starsLayout;
        this.skipButton = skipButton;
        this.thanksView = thanksView;
        this.thanksImage = thanksImage;
        this.thanksMessage = thanksMessage;
        this.submitButton = submitButton;
        this.submitText = submitText;
        this.rateButton = rateButton;
        this.rateText = rateText;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        // The threshold falls back to 4 when starCount is outside 1 to 5. For example, starCount 3
        // gives 3, while 0 or -1 gives 4.
        int required = (starCount < 1 || starCount > 5) ? 4 : starCount;
        // RatingState.rated is static, so it is shared by every dialog. It is set only by the
        // final branch below, which makes this the second press.
        if (RatingState.rated) {
            // The last-ask time is stored as -1 before either outcome, so both store and toast
            // exits record it. RateLaterClickListener writes the same value.
            activity.getSharedPreferences("SP_RATE_LIBRARY", Context.MODE_PRIVATE)
                    .edit()
                    .putLong("SP_KEY_LAST_ASK_TIME", -1L)
                    .apply();
            // For example, with starCount 4 a rating of 5 opens the store listing, while a rating
            // of 3 only shows toastMessage.
            if (RatingState.rating >= required) {
                BubbleApp.preferences.edit().putBoolean("rated", true).commit();
                Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    // If no activity can handle the market URI, ActivityNotFoundException is
                    // caught and a toast is shown instead of crashing.
                    activity.startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(activity, " unable to find google play app", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(activity, toastMessage, Toast.LENGTH_SHORT).show();
            }
            dialog.dismiss();
        } else if (starCount == -1 || RatingState.rating < required) {
            dialog.dismiss();
            Toast.makeText(activity, toastMessage, Toast.LENGTH_SHORT).show();
        } else {
            // The dialog is left open. This press only hides the question views, shows the thanks
            // view and relabels both buttons, so the next press takes the rated branch.
            RatingState.rated = true;
            headerView.setVisibility(View.GONE);
            descriptionView.setVisibility(View.GONE);
            starsLayout.setVisibility(View.GONE);
            skipButton.setVisibility(View.GONE);
            thanksView.setVisibility(View.VISIBLE);
            thanksImage.setVisibility(View.VISIBLE);
            thanksView.setText(thanksMessage);
            submitButton.setText(submitText);
            rateButton.setText(rateText);
        }

        // The callback receives the current rating after each of the three branches, whenever one
        // was supplied.
        if (callback != null) {
            callback.onRatingChanged(RatingState.rating);
        }
    }
}
