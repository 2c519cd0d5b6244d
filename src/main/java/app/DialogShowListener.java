/*
 * Runs when a dialog is shown. It starts the opening animation by calling
 * MainActivity.animateDialog with true and no dialog.
 */
package app;

import android.content.DialogInterface;
import android.view.View;

import com.draletro.bubblee.MainActivity;

public class DialogShowListener implements DialogInterface.OnShowListener {
    public final MainActivity activity;

    public final View view;

    public DialogShowListener(MainActivity mainActivity, View view) {
        this.activity = mainActivity;
        this.view = view;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // Passes null for the dialog, since the opening path has nothing to dismiss.
        MainActivity.animateDialog(this.activity, this.view, true, null);
    }
}
