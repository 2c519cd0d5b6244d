/*
 * Click listener that starts the closing animation of a dialog. It calls
 * MainActivity.animateDialog with false, passing the activity, view and dialog it stored.
 */
package app;

import android.app.Dialog;
import android.view.View;

import com.draletro.bubblee.MainActivity;

public class DialogCloseClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public final Dialog dialog;

    public final View view;

    public DialogCloseClickListener(MainActivity activity, View view, Dialog dialog) {
        this.activity = activity;
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Uses the view stored at construction rather than the clicked view passed in, so the
        // animation targets that stored view.
        MainActivity.animateDialog(this.activity, this.view, false, this.dialog);
    }
}
