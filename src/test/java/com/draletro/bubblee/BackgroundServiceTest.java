/*
 * Drives BackgroundService through battery states set with Device and through preferences, then
 * checks its overlay window, its alarm notification 708 and the audio it starts. Overlay
 * permission is granted before each test unless a test revokes it. start runs the service and then
 * two seconds of main-looper time so posted work happens. alarmFires turns on one alarm key,
 * clears the alarm time and notifications, starts the service, switches the key off again and
 * reports whether 708 was posted.
 */
package com.draletro.bubblee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BackgroundServiceTest {

    private Application app;
    private NotificationManager notifications;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowSettings.setCanDrawOverlays(true);
    }

    private BackgroundService start() {
        BackgroundService service = Robolectric.buildService(BackgroundService.class).create().startCommand(0, 1).get();
        // Two seconds of looper time let the service's posted work run before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return service;
    }

    private List<View> windows(BackgroundService service) {
        return ((ShadowWindowManagerImpl) shadowOf((WindowManager) service.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    private boolean overlayShown(BackgroundService service) {
        return service.overlayView != null && windows(service).contains(service.overlayView);
    }

    @Test
    public void appStartCreatesBothNotificationChannels() {
        assertNotNull(notifications.getNotificationChannel("com.draletro.bubblee.notifchannel"));
        assertNotNull(notifications.getNotificationChannel("com.draletro.bubblee.notifalarmchannel"));
    }

    @Test
    public void chargingShowsTheBubbleOverlayUntilTheBatteryDischarges() {
        Device.charging(50);
        BackgroundService service = start();

        assertTrue(overlayShown(service));
        assertNotNull(service.overlayView.findViewById(R.id.bubbleEmitter));
        assertFalse(service.emitterView.bubbles.isEmpty());

        // Once discharging, the overlay is removed from the window manager and its field is set to
        // null.
        Device.discharging(50);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(service.overlayView);
        assertTrue(windows(service).isEmpty());
    }

    @Test
    public void aDestroyedServiceNoLongerFollowsTheBatteryOrTheSettings() {
        Device.charging(50);
        // After destroy, later battery and preference changes must not add the overlay back.
        BackgroundService service = Robolectric.buildService(BackgroundService.class).create().startCommand(0, 1)
                .destroy().get();
        Device.charging(60);
        BubbleApp.preferences.edit().putBoolean("MoreBubbles", true).commit();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(service.overlayView);
        assertTrue(windows(service).isEmpty());
    }

    @Test
    public void alwaysOnKeepsBubblesOnBatteryPower() {
        BubbleApp.preferences.edit().putBoolean("BubblesAlwaysOn", true).commit();
        Device.discharging(50);
        assertTrue(overlayShown(start()));
    }

    @Test
    public void withoutOverlayPermissionNothingIsShown() {
        ShadowSettings.setCanDrawOverlays(false);
        Device.charging(50);
        assertNull(start().overlayView);
    }

    @Test
    public void disabledAppStopsTheServiceUnlessAnAlarmIsOn() {
        // With EnableApp off the service stops itself, but an enabled alarm such as isBelowAlarm
        // keeps it running.
        BubbleApp.preferences.edit().putBoolean("EnableApp", false).commit();
        Device.charging(50);
        BackgroundService service = start();
        assertNull(service.overlayView);
        assertTrue(shadowOf(service).isStoppedBySelf());

        BubbleApp.preferences.edit().putBoolean("isBelowAlarm", true).commit();
        assertFalse(shadowOf(start()).isStoppedBySelf());
    }

    @Test
    public void aboveLevelAlarmNotifiesAndPlaysOnceInTenMinutes() {
        BubbleApp.preferences.edit().putBoolean("isAboveAlarm", true).commit();
        Device.charging(91);
        BackgroundService service = start();

        Notification alarm = shadowOf(notifications).getNotification(708);
        assertEquals("Battery level alarm", alarm.extras.getString(Notification.EXTRA_TITLE));
        // The text carries the level the service saw, 91 here.
        assertEquals("Battery level reached to 91.", alarm.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Battery Info", alarm.actions[0].title);
        assertEquals("Stop", alarm.actions[1].title);
        Intent audio = shadowOf(app).getNextStartedService();
        assertEquals(AudioService.class.getName(), audio.getComponent().getClassName());
        assertEquals("action_audio_play", audio.getAction());

        notifications.cancelAll();
        // A second update right away posts nothing and starts no audio, because an alarm already
        // went off within the ten-minute window.
        service.updateBubbles(null);
        assertNull(shadowOf(notifications).getNotification(708));
        assertNull(shadowOf(app).getNextStartedService());
    }

    private boolean alarmFires(String key, int level) {
        // Clearing lastAlarmTimeInMili lets each call fire regardless of the alarm before it; the
        // key is switched off again afterwards, so each call tests one alarm.
        BubbleApp.preferences.edit().putBoolean(key, true).putLong("lastAlarmTimeInMili", 0).commit();
        notifications.cancelAll();
        Device.charging(level);
        start();
        BubbleApp.preferences.edit().putBoolean(key, false).commit();
        return shadowOf(notifications).getNotification(708) != null;
    }

    @Test
    public void eachAlarmFiresOnlyOnItsOwnCondition() {
        // The default levels fire only past them: 90 is not above 90, 19 is below 20 but 20 is
        // not, and the full alarm needs 100.
        assertFalse(alarmFires("isAboveAlarm", 90));
        assertTrue(alarmFires("isBelowAlarm", 19));
        assertFalse(alarmFires("isBelowAlarm", 20));
        assertTrue(alarmFires("alarmOnFull", 100));
        assertFalse(alarmFires("alarmOnFull", 99));
    }
}
