package app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import com.draletro.bubblee.MainActivity;

/**
 * Key listener of the alarm-level dialog; with PanelCloseClickListener, the back key and the close
 * button both end in the same animatePanel call, shrinking scaleY back to 0.
 */
public class PanelBackKeyListener implements DialogInterface.OnKeyListener {
    public final View view;
    public final Dialog dialog;
    public final MainActivity activity;

    public PanelBackKeyListener(MainActivity activity, View view, Dialog dialog) {
        this.activity = activity;
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        // Only the back key is consumed. Returning true stops the dialog's own back handling, so
        // animatePanel performs the close instead, once a press, on key-up.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP)
                MainActivity.animatePanel(activity, view, false, dialog);
            return true;
        }
        return false;
    }
}
