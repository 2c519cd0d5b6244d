package app;

import android.view.View;

import com.draletro.bubblee.MainActivity;

/**
 * Dismisses the dialog on any click; the activity argument is not stored.
 */
public class DismissDialogClickListener implements View.OnClickListener {
    public final b.b.c.g dialog;

    public DismissDialogClickListener(MainActivity activity, b.b.c.g dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
