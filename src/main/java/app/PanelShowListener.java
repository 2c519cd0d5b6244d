/*
 * When the dialog is shown, calls animatePanel on the stored view with true and no dialog. The
 * closing listeners make the same call with false and their dialog.
 */
package app;

import android.content.DialogInterface;
import android.view.View;

import com.draletro.bubblee.MainActivity;

public class PanelShowListener implements DialogInterface.OnShowListener
{
	public final View view;
	public final MainActivity activity;

	public PanelShowListener(MainActivity activity, View view)
	{
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onShow(DialogInterface dialogInterface)
	{
		MainActivity.animatePanel(activity, view, true, null);
	}

}
