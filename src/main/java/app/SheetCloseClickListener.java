package app;

import android.app.Dialog;
import android.view.View;

import com.draletro.bubblee.MainActivity;

/**
 * The target is the view stored at construction, and the clicked view only triggers it; the dialog
 * goes to the DismissAndHideListener of the closing slide.
 */
public class SheetCloseClickListener implements View.OnClickListener {
    public final View view;
    public final Dialog dialog;
    public final MainActivity activity;

    public SheetCloseClickListener(MainActivity activity, View view, Dialog dialog) {
        this.activity = activity;
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View clickedView) {
        // Makes the same call as SheetBackKeyListener, so a click and the back key close the sheet
        // the same way.
        MainActivity.animateSheet(activity, view, false, dialog);
    }
}
