/*
 * Posts a battery-level notification and then starts AudioService with the action
 * "action_audio_play". The notification's tap target and its two buttons each send a broadcast to
 * CallingServiceReceiver with a different action: opening the app, showing battery info, or
 * stopping audio. The audio service is started as a foreground service on Android O and later, and
 * as a plain service below that.
 */
package app;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.draletro.bubblee.AudioService;
import com.draletro.bubblee.CallingServiceReceiver;
import com.draletro.bubblee.R;

public class BatteryAlarmNotifier extends ContextWrapper {

    public static NotificationManager notificationManager;


    public static void showBatteryAlarm(Context context, int batteryLevel) {
        PendingIntent pi;
        Intent intent1 = new Intent(context, CallingServiceReceiver.class);
        intent1.setAction("action_openApp");

        // Request code 123321 keeps this tap PendingIntent apart from the two action
        // PendingIntents, which both use 1234.
        pi = PendingIntent.getBroadcast(context, 123321, intent1, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // On API 26 and later a notification is shown only if a channel with this id already
        // exists, so the channel must be created before this call.
        NotificationCompat.Builder nBuilder = new NotificationCompat.Builder(context,"com.draletro." + "bubblee" + ".notifalarmchannel");
        nBuilder.setContentTitle("Battery level alarm");
        // For example, batteryLevel 15 gives the text "Battery level reached to 15.".
        nBuilder.setContentText("Battery level reached to " + batteryLevel + ".");
        nBuilder.setSmallIcon(R.drawable.ic_not_batteryalarm);
        nBuilder.setAutoCancel(true); // auto-cancel
        nBuilder.setContentIntent(pi);

        /// Action - Battery Info
        intent1.setAction("action_showBatteryInfo");
        // The same Intent object is reused with a new action before each getBroadcast. Both action
        // PendingIntents use request code 1234, and the system tells them apart by their different
        // actions.
        PendingIntent pendingIntent = PendingIntent
                .getBroadcast(context, 1234, intent1,
                        PendingIntent.FLAG_UPDATE_CURRENT);
        nBuilder.addAction(
                new NotificationCompat.Action(R.drawable.ic_not_batteryalarm,"Battery Info",pendingIntent));
        /// Action - Stop

        intent1.setAction("action_stop_audio");
        PendingIntent pendingIntent2 = PendingIntent
                .getBroadcast(context, 1234, intent1,
                        PendingIntent.FLAG_UPDATE_CURRENT);
        nBuilder.addAction(
                new NotificationCompat.Action(R.drawable.ic_not_batteryalarm,"Stop",pendingIntent2));

        Notification notification = nBuilder.build();
        // A fixed id of 708 means a later alarm replaces the notification that is already showing
        // instead of adding a second one.
        manager.notify(708, notification);

        Intent serviceIntent = new Intent(context, AudioService.class);
        serviceIntent.setAction("action_audio_play");
        // On API 26 and later, a service started this way must call startForeground soon after it
        // starts, or the system stops it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(serviceIntent);
        }
        else {
            context.startService(serviceIntent);
        }
    }

    /**
     * Passes a null base context, so Context methods called through the wrapper on such an
     * instance have no base to delegate to.
     */
    protected BatteryAlarmNotifier() {
        super(null);
    }
}
