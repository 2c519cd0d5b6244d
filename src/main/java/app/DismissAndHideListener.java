/*
 * Animator listener that runs when the animation ends. It dismisses the stored dialog, then sets
 * the stored view to INVISIBLE.
 */
package app;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.view.View;

import com.draletro.bubblee.MainActivity;

public class DismissAndHideListener extends AnimatorListenerAdapter {
    public final Dialog dialog;
    public final View view;

    public DismissAndHideListener(MainActivity mainActivity, Dialog dialog, View view) {
        this.dialog = dialog;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        dialog.dismiss();
        // INVISIBLE keeps the view's layout space, so the surrounding views do not shift when it
        // is hidden.
        view.setVisibility(View.INVISIBLE);
    }
}
