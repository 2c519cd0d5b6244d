package app;

import android.app.Dialog;
import android.view.View;

import com.draletro.bubblee.MainActivity;

/**
 * Uses the view stored at construction as the animation target; the clicked view is ignored.
 */
public class PopupCloseClickListener implements View.OnClickListener
{
	public final View view;
	public final Dialog dialog;
	public final MainActivity activity;

	public PopupCloseClickListener(MainActivity activity, View view, Dialog dialog)
	{
		this.activity = activity;
		this.view = view;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View clickedView)
	{
		// Makes the same call as PopupBackKeyListener, so a click and the back key close the popup
		// the same way.
		MainActivity.animatePopup(activity, view, false, dialog);
	}

}
