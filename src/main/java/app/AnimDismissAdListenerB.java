/*
 * Hides a dialog-backed view once its animation ends. onAnimationEnd dismisses the dialog, then
 * sets the view INVISIBLE, which keeps its layout space unlike GONE.
 */
package app;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.view.View;

import com.draletro.bubblee.MainActivity;

public class AnimDismissAdListenerB extends AnimatorListenerAdapter {
    public final View view;
    public final Dialog dialog;
    public final MainActivity activity;

    public AnimDismissAdListenerB(MainActivity activity, Dialog dialog, View view) {
        this.activity = activity;
        this.dialog = dialog;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        dialog.dismiss();
        view.setVisibility(View.INVISIBLE);
        // adView can be null, so it is destroyed only when the activity holds one.
        if (activity.adView != null) {
            activity.adView.destroy();
        }
    }
}
