/*
 * Click listener that dismisses the stored AlertDialog immediately, with no animation.
 */
package app;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.draletro.bubblee.MainActivity;

public class DismissDialogClickListener implements View.OnClickListener {
    public final AlertDialog dialog;

    /**
     * Only the dialog is stored; the activity argument is not kept.
     */
    public DismissDialogClickListener(MainActivity activity, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
