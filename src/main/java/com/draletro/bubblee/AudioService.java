/*
 * Plays a looping alarm tone chosen by the TimerTone preference, driven by start intents whose
 * action is action_audio_play or action_audio_stop. onCreate builds the player and schedules a
 * timed self-stop. onStartCommand goes foreground on Android O and later and rebuilds the player
 * if an earlier stop released it, then plays, or releases the player and stops. onDestroy releases
 * any player still held, so all three callbacks share the player field.
 */
package com.draletro.bubblee;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

public class AudioService extends Service {

    public MediaPlayer player;

    public Handler handler = new Handler();
    public Runnable stopTask;

    @Override
    public IBinder onBind(Intent intent) {

        return null;
    }

    @Override
    public void onCreate() {

        super.onCreate();

        // Values outside 0 to 4 hit default, which falls into case 0, so TimerTone 7 plays the
        // same bleep tone as 0.
        switch (BubbleApp.preferences.getInt("TimerTone", 0))
        {
            default:
            case 0:
                player = MediaPlayer.create(this, R.raw.alarm_bleep);
                break;

            case 1:
                player = MediaPlayer.create(this, R.raw.alarm_computer_magic);
                break;

            case 2:
                player = MediaPlayer.create(this, R.raw.alarm_doorbell);
                break;

            case 3:
                player = MediaPlayer.create(this, R.raw.alarm_ship_bell);
                break;

            case 4:
                player = MediaPlayer.create(this, R.raw.alarm_smoke_alarm);
                break;
        }

        player.setLooping(true);

        player.setVolume(100,100);

        // Stops the service 250 ms after stopTask runs, so about 25.25 s after creation whether or
        // not anything played.
        stopTask = new Runnable(){
            @Override
            public void run()
            {
                Handler stopHandler = new Handler();
                stopHandler.postDelayed(new Runnable(){
                    @Override
                    public void run()
                    {
                        stopSelf();
                    }
                }, 250);
            }
        };

        handler.postDelayed(stopTask, 25000);
    }

    @Override
    public void onDestroy() {

        // Anything the player throws, such as IllegalStateException from isPlaying on a player in
        // an error state, is caught so destruction finishes.
        try {
            // A player that is still playing is stopped, and any player left is released here;
            // the stop action releases its own player and nulls the field.
            if (player != null) {
                if (player.isPlaying())
                    player.stop();
                player.release();
            }
        }catch (Exception e){

        }
    }

    @Override
    public void onLowMemory() {


    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // On Android O and later, a service started with startForegroundService must call
            // startForeground promptly, using a notification on an existing channel.
            startForeground(98651,
                    new Notification.Builder(this, "com.draletro.bubblee.notifchannel")
                            .setContentTitle("")
                            .setContentText("").build());
        }

        // stopSelf does not end this call. Execution goes on, the switch below falls back to tone
        // 0, and a play action still starts it.
        if (BubbleApp.preferences.getInt("TimerTone", -1) == -1)
            stopSelf();

        // Null after a stop action released and cleared the player on an earlier start, so a later
        // play gets a fresh player set up the same way.
        if (player == null) {

            switch (BubbleApp.preferences.getInt("TimerTone", 0)) {
                default:
                case 0:
                    player = MediaPlayer.create(this, R.raw.alarm_bleep);
                    break;

                case 1:
                    player = MediaPlayer.create(this, R.raw.alarm_computer_magic);
                    break;

                case 2:
                    player = MediaPlayer.create(this, R.raw.alarm_doorbell);
                    break;

                case 3:
                    player = MediaPlayer.create(this, R.raw.alarm_ship_bell);
                    break;

                case 4:
                    player = MediaPlayer.create(this, R.raw.alarm_smoke_alarm);
                    break;
            }

            player.setLooping(true);

            player.setVolume(100, 100);
        }

        // getAction must not be null; an intent without an action throws NullPointerException
        // here. The two checks are separate and ignore case, and any other action changes nothing.
        if (intent.getAction().equalsIgnoreCase("action_audio_play"))
            player.start();

        if (intent.getAction().equalsIgnoreCase("action_audio_stop"))
        {
            ((NotificationManager)getSystemService(NOTIFICATION_SERVICE)).cancel(708);

            if (player != null && player.isPlaying())
                player.stop();

            if (player != null) {

                player.release();
                player = null;
            }

            stopSelf();
        }

        // Not sticky: if the process is killed, the system does not recreate the service with a
        // null intent, which the action checks could not handle.
        return START_NOT_STICKY;
    }
}
