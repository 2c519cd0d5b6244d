/*
 * Shows a full-screen overlay of rising bubbles that ignores touches, either while the device
 * charges or at all times with BubblesAlwaysOn, and raises battery-level alarms. onStartCommand
 * checks the overlay permission, picks the theme color, registers a preference listener and a
 * battery receiver, then calls updateBubbles. updateBubbles reads the sticky battery intent and
 * runs the alarm checks. It then either removes the overlay or inflates it and starts a
 * self-rescheduling spawner. removeBubbles tears down the overlay and spawner, and it runs before
 * every rebuild, including each one the preference listener triggers.
 */
package com.draletro.bubblee;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import app.BatteryAlarmNotifier;
import app.BubbleSpawner;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class BackgroundService extends Service {

    public View overlayView;
    public WindowManager windowManager;
    public BubbleEmitterView emitterView;
    /**
     * Nine theme colors are added in onCreate at indexes 0 to 8; the spawner's random pick draws
     * only from 0 to 6.
     */
    public List<Integer> bubbleColors = new ArrayList<>();
    public String levelKey = BatteryManager.EXTRA_LEVEL;
    public Intent batteryIntent;

    public int themeColor;

    public Resources resources;

    public int chargeStatus;

    public boolean charging;

    public IntentFilter screenFilter;
    @SuppressWarnings("FieldCanBeLocal")
    public Handler uiHandler = new Handler();

    public IntentFilter batteryFilter;

    public Handler bubbleHandler;

    /**
     * A Runnable that spawns at most one bubble per run and reposts itself through scheduleBubble.
     * It is null before the first build and after removeBubbles.
     */
    public Runnable bubbleSpawner;

    /**
     * Kept in a field because SharedPreferences holds its listeners only weakly; a listener passed
     * inline could be garbage collected and stop firing.
     */
    public SharedPreferences.OnSharedPreferenceChangeListener prefListener =
            new SharedPreferences.OnSharedPreferenceChangeListener() {

                @Override
                public void onSharedPreferenceChanged(
                        SharedPreferences prefs, String key) {

                    // scheduleBubble writes isFirstTime and the alarm checks write
                    // lastAlarmTimeInMili. Without these early returns, each of those writes would
                    // tear down and rebuild the overlay from inside the code making it.
                    if(key.contains("isFirstTime"))
                        return;

                    if(key.equalsIgnoreCase("lastAlarmTimeInMili"))
                        return;

                    // Removing first drops the old view and spawner chains, so the rebuild neither
                    // adds a second overlay nor doubles the spawn rate.
                    removeBubbles();

                    updateBubbles(null);
                }
            };

    @Override
    public IBinder onBind(Intent intent) {

        return null;
    }

    @Override
    public void onCreate() {

        super.onCreate();

        resources = getResources();
        
        bubbleColors.add(resources.getColor(R.color.colorTheme1));
        bubbleColors.add(resources.getColor(R.color.colorTheme2));
        bubbleColors.add(resources.getColor(R.color.colorTheme3));
        bubbleColors.add(resources.getColor(R.color.colorTheme4));
        bubbleColors.add(resources.getColor(R.color.colorTheme5));
        bubbleColors.add(resources.getColor(R.color.colorTheme6));
        bubbleColors.add(resources.getColor(R.color.colorTheme7));
        bubbleColors.add(resources.getColor(R.color.colorTheme8));
        bubbleColors.add(resources.getColor(R.color.colorTheme9));
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        BubbleApp.preferences.unregisterOnSharedPreferenceChangeListener(prefListener);

        // Null when onStartCommand returned early, before registering it.
        if (batteryReceiver != null)
            unregisterReceiver(batteryReceiver);

        // Clears the handler queues, whose pending runnables refer to this service and its views,
        // and takes the overlay off the screen.
        removeBubbles();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            startForeground(94444,
            new Notification.Builder(this, "com.draletro.bubblee.notifchannel")
                    .setContentText("")
                    .setContentTitle("").build());
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // Android M Or Over
            if (!Settings.canDrawOverlays(getApplicationContext())) {
                Toast.makeText(getApplicationContext(),
                        "App need floating window permission.", Toast.LENGTH_LONG).show();

                // Returns before anything is registered or shown. The service stays started
                // without an overlay until it is stopped or started again.
                return START_NOT_STICKY;
            }
        }

        BubbleApp.preferences.unregisterOnSharedPreferenceChangeListener(prefListener);
        BubbleApp.preferences.registerOnSharedPreferenceChangeListener(prefListener);

        if (screenFilter == null)
        {
            screenFilter = new IntentFilter();

            screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
            screenFilter.addAction(Intent.ACTION_SCREEN_ON);

        }

        removeBubbles();

        // themeIndex 3 picks colorTheme3. An index outside 1 to 9 matches no case, so themeColor
        // keeps its previous value, which is 0 on the first start.
        switch (BubbleApp.preferences.getInt("themeIndex", 1))
        {
            case 1:

                themeColor = resources.getColor(R.color.colorTheme1);
                break;

            case 2:

                themeColor = resources.getColor(R.color.colorTheme2);
                break;

            case 3:

                themeColor = resources.getColor(R.color.colorTheme3);
                break;

            case 4:

                themeColor = resources.getColor(R.color.colorTheme4);
                break;

            case 5:

                themeColor = resources.getColor(R.color.colorTheme5);
                break;

            case 6:

                themeColor = resources.getColor(R.color.colorTheme6);
                break;

            case 7:

                themeColor = resources.getColor(R.color.colorTheme7);
                break;

            case 8:

                themeColor = resources.getColor(R.color.colorTheme8);
                break;

            case 9:

                themeColor = resources.getColor(R.color.colorTheme9);
                break;
        }

        // Comes after themeColor is set, because updateBubbles passes that color to the emitter
        // when applyColorToBubbles is on.
        updateBubbles(null);

        if(batteryReceiver == null) {

            batteryReceiver = new BatteryReceiver();

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
            intentFilter.addAction(Intent.ACTION_POWER_CONNECTED);
            intentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);

            // ACTION_BATTERY_CHANGED is sticky, so registering delivers the current battery intent
            // to the receiver at once. That causes one more rebuild through the receiver's
            // preference write.
            registerReceiver(batteryReceiver, intentFilter);
        }

        return START_STICKY;
    }

    public BroadcastReceiver batteryReceiver;
    public class BatteryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Battery and power broadcasts reach updateBubbles only through this write. The
            // preference listener does not skip batterychangetime, so it runs removeBubbles and
            // then updateBubbles; commit writes synchronously.
            BubbleApp.preferences.edit()
                    .putLong("batterychangetime", System.currentTimeMillis()).commit();
        }
    }

    public int batteryLevel, plugged;

    public void updateBubbles(Intent intent) {

        batteryIntent = null;

        if (batteryFilter == null)
            batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        batteryIntent = registerReceiver(null, batteryFilter);

        // The raw EXTRA_LEVEL value is compared directly with the thresholds below; when the extra
        // is absent it is -1, which skips all three alarms.
        batteryLevel = batteryIntent.getIntExtra(levelKey, -1);

        // True when any alarm is enabled, whether or not it fired. When bubbles are disabled, it
        // decides whether the service keeps running.
        boolean alarmPlayed = false;

        // check above alarm
        if (BubbleApp.preferences.getBoolean("isAboveAlarm", false) && batteryLevel > -1) {

            int level = BubbleApp.preferences.getInt("aboveAlarmLevel", 90);

            // Strictly greater: with the default 90, level 90 does not fire but 91 does. All three
            // alarms share lastAlarmTimeInMili, so any alarm mutes every alarm for 600000 ms;
            // after an alarm at T, a check at T+599999 is skipped and one at T+600001 fires.
            if (batteryLevel > level &&
                    BubbleApp.preferences.getLong("lastAlarmTimeInMili", 0) + (1000 * 60 * 10) < System.currentTimeMillis()) {

                // The timestamp is committed before the notifier runs, so later checks in this
                // same call already see it.
                BubbleApp.preferences.edit().putLong("lastAlarmTimeInMili", System.currentTimeMillis()).commit();
                BatteryAlarmNotifier.showBatteryAlarm(getApplicationContext(), batteryLevel);
            }
            alarmPlayed = true;
        }

        // check below alarm
        if (BubbleApp.preferences.getBoolean("isBelowAlarm", false) && batteryLevel > -1) {

            int level = BubbleApp.preferences.getInt("belowAlarmLevel", 20);

            // Strictly less: with the default 20, level 19 fires but 20 does not.
            if (batteryLevel < level &&
                    BubbleApp.preferences.getLong("lastAlarmTimeInMili", 0) + (1000 * 60 * 10) < System.currentTimeMillis()) {

                BubbleApp.preferences.edit().putLong("lastAlarmTimeInMili", System.currentTimeMillis()).commit();
                BatteryAlarmNotifier.showBatteryAlarm(getApplicationContext(), batteryLevel);
            }
            alarmPlayed = true;
        }

        // check full charged alarm
        if (BubbleApp.preferences.getBoolean("alarmOnFull", false) && batteryLevel > -1) {

            int level = 99;

            // Only a reading above 99 fires. At level 100 with the above alarm on at 90, that
            // alarm writes the timestamp first, so this check sees a fresh time and does not alarm
            // again.
            if (batteryLevel > level &&
                    BubbleApp.preferences.getLong("lastAlarmTimeInMili", 0) + (1000 * 60 * 10) < System.currentTimeMillis()) {

                BubbleApp.preferences.edit().putLong("lastAlarmTimeInMili", System.currentTimeMillis()).commit();
                BatteryAlarmNotifier.showBatteryAlarm(getApplicationContext(), batteryLevel);
            }
            alarmPlayed = true;
        }

        // With EnableApp off the overlay is removed, and the service keeps running only if at
        // least one alarm is enabled.
        if (!BubbleApp.preferences.getBoolean("EnableApp", true))
        {
            removeBubbles();
            if (!alarmPlayed)
                stopSelf();
            return;
        }

        chargeStatus =
                batteryIntent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);

        charging = chargeStatus == BatteryManager.BATTERY_STATUS_CHARGING
                || chargeStatus == BatteryManager.BATTERY_STATUS_FULL;

        // When not charging and not always-on, the overlay goes but the service stays alive, so
        // later battery broadcasts can bring the bubbles back.
        if (!charging && !BubbleApp.preferences.getBoolean("BubblesAlwaysOn", false)) {

            removeBubbles();
            return;
        }

        // How are we charging?
        plugged = batteryIntent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);

        try {

            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

            windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

            int type;

            // Android O and later require TYPE_APPLICATION_OVERLAY for overlay windows of ordinary
            // apps; earlier versions use the deprecated system overlay type.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                //noinspection deprecation
                type = WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;
            } else {
                type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            }
            // The window is full-screen and translucent. FLAG_NOT_TOUCHABLE passes every touch to
            // the windows beneath, and FLAG_NOT_FOCUSABLE keeps key input away from the overlay.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    type,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE |
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                    PixelFormat.TRANSLUCENT
            );

            overlayView = layoutInflater.inflate(R.layout.floating, null);
            emitterView = overlayView.findViewById(R.id.bubbleEmitter);

            emitterView.setCanExplode(BubbleApp.preferences.getBoolean("ExplodBubbles", true));


            if (BubbleApp.preferences.getBoolean("applyColorToBubbles",
                    false)) {

                emitterView
                        .setColors(themeColor, themeColor,
                                getResources().getColor(R.color.ghostWhite));
            }

            // Built once per rebuild, since removeBubbles nulls it. The Runnable reads emitterView
            // from the service on each run, so it drives the emitter inflated most recently.
            if (bubbleSpawner == null)
            {
                bubbleSpawner = new Runnable() {
                    @Override
                    public void run() {
                        // randomly bubble level
                        int level = new Random().nextInt((80 - 20) + 1) + 20;

                        // The level drawn above, nextInt(61) + 20, lies from 20 to 80 inclusive.
                        // When a bubble image index of 0 or more is set, it is redrawn from 30 to
                        // 90.
                        if (BubbleApp.preferences.getInt("bubbleeImageIndex", -1) < 0) {

                            // randomly bubble color
                            int c = new Random().nextInt((6 - 0) + 1) + 0;
                            int color = bubbleColors.get(c).intValue();

                            if (BubbleApp.preferences.getBoolean(
                                    "applyRandomColorToBubbles",
                                    false)) {

                                emitterView
                                        .setColors(color, color,
                                                getResources().getColor(R.color.ghostWhite));
                            }
                        } else {

                            level = new Random().nextInt((90 - 30) + 1) + 30;
                        }

                        // at most 10 bubbles at once
                        if (emitterView.bubbles.size() < 10) {
                            // A delay at or below zero is replaced by 10 ms per current bubble:
                            // with 4 bubbles it becomes 40 ms, and with none it stays 0.
                            if (emitterView.emissionDelayMillis <= 0L) {
                                emitterView.emissionDelayMillis = emitterView.bubbles.size() * 10;
                            }
                            emitterView.handler.postDelayed(
                                    new BubbleSpawner(emitterView, level), emitterView.emissionDelayMillis);
                            emitterView.invalidate();
                        }

                        // Rescheduling happens even at the cap, so the chain keeps checking every
                        // 100 to 500 ms until removeBubbles clears the handler.
                        scheduleBubble();
                    }
                };
            }

            // Each scheduleBubble call starts its own chain, because every run reposts itself
            // exactly once. MoreBubbles starts a second chain and so roughly doubles how often
            // bubbles spawn.
            scheduleBubble();

            if(BubbleApp.preferences.getBoolean("MoreBubbles",false)){
                scheduleBubble();
            }

            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

            if (overlayView != null && overlayView.getWindowToken() == null) {
                windowManager.addView(overlayView, params);
            }

        } catch (Exception e) {

            // The overlay could not be added, so its spawner chains stop with it.
            removeBubbles();
        }
    }

    public final void scheduleBubble() {

        if (BubbleApp.preferences.getBoolean("isFirstTime", true))
        {
            BubbleApp.preferences.edit().putBoolean("isFirstTime", false).commit();
        }

        if(bubbleHandler == null)
            bubbleHandler = new Handler();

        // random delay before the next bubble
        int delay = new Random().nextInt((500 - 100) + 1) + 100;

        // The delay drawn above, nextInt(401) + 100, lies from 100 to 500 ms inclusive.
        bubbleHandler.postDelayed(bubbleSpawner, delay);
    }

    public void removeBubbles() {

        try {

            if (overlayView != null && windowManager != null) {
                try {
                    windowManager.removeView(overlayView);
                } catch (IllegalArgumentException notAttached) {
                    // Never added; the handlers and fields below are cleared all the same.
                }
            }

            if (uiHandler != null) {
                uiHandler.removeCallbacksAndMessages(null);
            }

            if (bubbleHandler != null)
            {
                bubbleHandler.removeCallbacksAndMessages(null);

                if(bubbleSpawner != null)
                    bubbleHandler.removeCallbacks(bubbleSpawner);
            }

            if(overlayView != null)
                overlayView = null;

            if(windowManager != null)
                windowManager = null;

            // Nulling both makes the next updateBubbles build a new Runnable and the next
            // scheduleBubble a new Handler, so no stale chain carries over.
            bubbleHandler = null;

            bubbleSpawner = null;

        } catch (Exception ignore) {

        }
    }
}
