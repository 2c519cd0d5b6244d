/*
 * Checks that each broadcast action starts its activity or service and then asks AudioService to
 * stop the alarm tone, and that the scheduled job starts BackgroundService again. Every check
 * reads the shadow application's started-intent queues in the order the intents were started.
 */
package com.draletro.bubblee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class CallingServiceReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Sending only queues the broadcast. Idling the main looper delivers it, so the queues already
     * hold what its handling started.
     */
    private ShadowApplication broadcast(String action) {
        app.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app);
    }

    /**
     * A null action expects an intent with no action, as for the plain start of BackgroundService.
     */
    private void assertStarted(Class<?> service, String action, Intent started) {
        assertEquals(service.getName(), started.getComponent().getClassName());
        assertEquals(action, started.getAction());
    }

    @Test
    public void eachActionDoesItsJobAndStopsTheAlarmTone() {
        ShadowApplication shadow = broadcast("action_showBatteryInfo");
        assertEquals(Intent.ACTION_POWER_USAGE_SUMMARY, shadow.getNextStartedActivity().getAction());
        assertStarted(AudioService.class, "action_audio_stop", shadow.getNextStartedService());

        shadow = broadcast("action_openApp");
        assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertStarted(AudioService.class, "action_audio_stop", shadow.getNextStartedService());

        // Both actions must start BackgroundService first and the stop request second, because
        // getNextStartedService pops in start order.
        for (String action : new String[] {"action_startService", Intent.ACTION_BOOT_COMPLETED}) {
            shadow = broadcast(action);
            assertStarted(BackgroundService.class, null, shadow.getNextStartedService());
            assertStarted(AudioService.class, "action_audio_stop", shadow.getNextStartedService());
        }

        shadow = broadcast("action_stop_audio");
        // Stopping the audio opens nothing, so the activity queue gives back null.
        assertNull(shadow.getNextStartedActivity());
        assertStarted(AudioService.class, "action_audio_stop", shadow.getNextStartedService());
    }

    @Test
    public void scheduledJobRestartsTheBubbleService() {
        // onStartJob is called directly with null job parameters, and idling the looper then runs
        // anything it posted before the queue is read.
        Robolectric.buildService(SchedulingService.class).create().get().onStartJob(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertStarted(BackgroundService.class, null, shadowOf(app).getNextStartedService());
    }
}
