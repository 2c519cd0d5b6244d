package app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import com.draletro.bubblee.MainActivity;

/**
 * Closes the theme dialog's content through animateDialog on the back key, the same call
 * DialogCloseClickListener makes, so both close paths fade out alike.
 */
public class DialogBackKeyListener implements DialogInterface.OnKeyListener
{
	public final View view;
	public final Dialog dialog;
	public final MainActivity activity;

	public DialogBackKeyListener(MainActivity activity, View view, Dialog dialog)
	{
		this.activity = activity;
		this.view = view;
		this.dialog = dialog;
	}

	@Override
	public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event)
	{
		// Only the back key is consumed. Returning true keeps the dialog's own back handling from
		// running, so animateDialog handles the close, once a press, on key-up.
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			if(event.getAction() == KeyEvent.ACTION_UP)
				MainActivity.animateDialog(activity, view, false, dialog);
			return true;
		}
		return false;
	}

}
