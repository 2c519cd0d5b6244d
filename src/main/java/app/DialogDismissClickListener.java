package app;

import android.view.View;

/**
 * Dismisses on any click and changes no state or preferences.
 */
public final class DialogDismissClickListener implements View.OnClickListener {
    public final b.b.c.g dialog;

    public DialogDismissClickListener(b.b.c.g dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
