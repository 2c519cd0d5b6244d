package app;

import android.view.View;

/**
 * Dismisses the given dialog on any click of the view.
 */
public final class DismissOnClickListener implements View.OnClickListener {
    public final b.b.c.g dialog;

    public DismissOnClickListener(b.b.c.g dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
