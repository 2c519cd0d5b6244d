/*
 * Hides a dialog-backed view once its animation ends. onAnimationEnd dismisses the dialog, then
 * makes the view INVISIBLE, which keeps its layout space unlike GONE.
 */
package app;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.view.View;

import com.draletro.bubblee.MainActivity;

public class AnimDismissAdListener extends AnimatorListenerAdapter {
    public final MainActivity activity;
    public final Dialog dialog;
    public final View view;

    public AnimDismissAdListener(MainActivity activity, Dialog dialog, View view) {
        this.activity = activity;
        this.dialog = dialog;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        dialog.dismiss();
        view.setVisibility(View.INVISIBLE);
        // adView may be null, so destroy runs only when the activity holds one.
        if (activity.adView != null) {
            activity.adView.destroy();
        }
    }
}
