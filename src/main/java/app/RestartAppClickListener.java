/*
 * Dialog button listener that relaunches the app. It asks the package manager for the launch
 * intent of the app's own package and starts it from the activity.
 */
package app;

import android.content.DialogInterface;
import android.content.Intent;

import com.draletro.bubblee.MainActivity;

public class RestartAppClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public RestartAppClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        // NEW_TASK allows the intent to start a task, and CLEAR_TOP closes any activities above an
        // existing instance of the launch activity in that task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
