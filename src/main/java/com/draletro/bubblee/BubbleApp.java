/*
 * Sets up process-wide state when the application starts. It publishes the application context and
 * default shared preferences through static fields. On Android O and later it registers two silent
 * notification channels, with vibration and lights off, through the notification manager shared
 * with BatteryAlarmNotifier. The ad network is initialized last, on every API level. Other classes
 * read the static fields, so those fields hold values only after onCreate has run.
 */
package com.draletro.bubblee;

import android.annotation.SuppressLint;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import androidx.core.app.NotificationCompat;

import app.BatteryAlarmNotifier;

import com.facebook.ads.AudienceNetworkAds;

public class BubbleApp extends Application
{
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;
    public static SharedPreferences preferences;

    @Override
    public void onCreate()
    {
        super.onCreate();
        // Stored before preferences is read, because the next line and the manager lookup below
        // both use it.
        appContext = getApplicationContext();
        preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            NotificationChannel channel = new NotificationChannel("com.draletro.bubblee.notifchannel", "BUBBLEE CHANNEL",NotificationManager.IMPORTANCE_DEFAULT);
            channel.setLockscreenVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            channel.enableVibration(false);
            channel.enableLights(false);
            // A null sound makes the channel silent, and the app cannot change these settings once
            // createNotificationChannel has registered the channel.
            channel.setSound(null,null);
            // The shared manager is filled in only when empty, so a manager already stored by
            // BatteryAlarmNotifier is reused rather than replaced.
            if (BatteryAlarmNotifier.notificationManager == null)
            {
                BatteryAlarmNotifier.notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
            }
            BatteryAlarmNotifier.notificationManager.createNotificationChannel(channel);
            // The second channel gets the same silent settings under its own id, so alarm
            // notifications can be told apart from the others.
            NotificationChannel alarmChannel = new NotificationChannel("com.draletro.bubblee.notifalarmchannel", "BUBBLEE ALARM CHANNEL",NotificationManager.IMPORTANCE_DEFAULT);
            alarmChannel.setLockscreenVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            alarmChannel.enableVibration(false);
            alarmChannel.enableLights(false);
            alarmChannel.setSound(null,null);
            if (BatteryAlarmNotifier.notificationManager == null)
            {
                BatteryAlarmNotifier.notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
            }
            BatteryAlarmNotifier.notificationManager.createNotificationChannel(alarmChannel);
        }

        AudienceNetworkAds.initialize(this);
    }

    /**
     * Returns false when "isUnlocked" was never written; preferences must already be set by
     * onCreate, or this throws NullPointerException.
     */
    public static boolean isUnlocked()
    {
        return preferences.getBoolean("isUnlocked", false);
    }
}
