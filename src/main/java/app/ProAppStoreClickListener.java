package app;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.draletro.bubblee.MainActivity;

/**
 * Purchase-dialog button that opens the store page of another package, then closes the purchase
 * dialog.
 */
public class ProAppStoreClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public final AlertDialog dialog;

    public ProAppStoreClickListener(MainActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Hands the package name and the activity to StorePage.open first; the dialog is dismissed
        // after that call returns.
        c.b.a.a.StorePage.open("com.draletro.bubbleepro", this.activity);
        this.dialog.dismiss();
    }
}
