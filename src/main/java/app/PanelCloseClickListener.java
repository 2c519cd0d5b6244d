package app;

import android.app.Dialog;
import android.view.View;

import com.draletro.bubblee.MainActivity;

/**
 * Animates the stored view, not the clicked one; the stored dialog is what the closing animation
 * is given.
 */
public class PanelCloseClickListener implements View.OnClickListener
{
	public final View view;
	public final Dialog dialog;
	public final MainActivity activity;

	public PanelCloseClickListener(MainActivity activity, View view, Dialog dialog)
	{
		this.activity = activity;
		this.view = view;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View clickedView)
	{
		// Passes false to animatePanel, the same call PanelBackKeyListener makes on the back key.
		MainActivity.animatePanel(activity, view, false, dialog);
	}

}
