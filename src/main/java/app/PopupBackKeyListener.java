package app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import com.draletro.bubblee.MainActivity;

/**
 * Key listener of the bubble-image dialog; the close it starts shrinks scaleX to 0 with an
 * AnimDismissAdListener built with this dialog.
 */
public class PopupBackKeyListener implements DialogInterface.OnKeyListener
{
	public final View view;
	public final Dialog dialog;
	public final MainActivity activity;

	public PopupBackKeyListener(MainActivity activity, View view, Dialog dialog)
	{
		this.activity = activity;
		this.view = view;
		this.dialog = dialog;
	}

	@Override
	public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event)
	{
		// Only the back key is consumed. Returning true stops the dialog's own back handling, so
		// animatePopup performs the close, once a press, on key-up.
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			if(event.getAction() == KeyEvent.ACTION_UP)
				MainActivity.animatePopup(activity, view, false, dialog);
			return true;
		}
		return false;
	}

}
