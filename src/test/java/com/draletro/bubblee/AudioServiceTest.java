/*
 * Starts AudioService with the play action and checks that the stored TimerTone index picks the
 * raw tone and that it plays. A second start with the stop action must release the player, clear
 * the field, cancel notification 708 and stop the service.
 */
package com.draletro.bubblee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class AudioServiceTest {

    @Test
    public void playsTheChosenToneAndStopsOnTheStopAction() {
        // Every media source reports a 400 ms duration and no preparation delay, so the shadow
        // player can prepare and play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(400, 0));
        // Index 2 is the value openToneDialog stores for the third radio button; here it must map
        // to R.raw.alarm_doorbell.
        BubbleApp.preferences.edit().putInt("TimerTone", 2).commit();
        ServiceController<AudioService> controller = Robolectric.buildService(AudioService.class,
                new Intent("action_audio_play")).create().startCommand(0, 1);
        AudioService service = controller.get();
        MediaPlayer player = service.player;
        assertEquals(R.raw.alarm_doorbell, shadowOf(player).getSourceResId());
        assertTrue(player.isPlaying());

        NotificationManager notifications = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // The test posts notification 708 itself, so the stop action's cancel of that id can be
        // checked.
        notifications.notify(708, new Notification());
        controller.withIntent(new Intent("action_audio_stop")).startCommand(0, 2);
        assertNull(service.player);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertNull(shadowOf(notifications).getNotification(708));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
