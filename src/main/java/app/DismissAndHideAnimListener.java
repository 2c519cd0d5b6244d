/*
 * Animator listener that, once its animation ends, dismisses the stored dialog and then hides the
 * stored view.
 */
package app;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.view.View;

import com.draletro.bubblee.MainActivity;

public class DismissAndHideAnimListener extends AnimatorListenerAdapter {

    public final View view;
    public final Dialog dialog;
    public DismissAndHideAnimListener(MainActivity activity, Dialog dialog, View view) {
        this.dialog=dialog;
        this.view=view;
    }
    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        dialog.dismiss();
        // INVISIBLE hides the view but keeps its space in the layout, unlike GONE.
        view.setVisibility(View.INVISIBLE);
    }
}
