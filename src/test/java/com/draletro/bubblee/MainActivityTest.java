/*
 * Drives MainActivity under Robolectric to check what starting it does, and how its switches and
 * dialogs store choices in BubbleApp.preferences. The static helpers start and idle are shared
 * with the other test classes. start can mark the app unlocked, both in preferences and in the
 * billing client's owned purchases, before it builds the activity. idle advances the main looper's
 * clock so that posted work runs. The overlay permission is granted before every test, and the
 * static owned-purchase list is emptied after each test so that no unlock leaks into the next one.
 */
package com.draletro.bubblee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

import com.android.billingclient.api.Purchase;
import com.draletro.bubblee.widgets.LabeledSwitch;

import org.json.JSONException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        // Granted by default so that start shows no overlay-permission alert; the test that needs
        // the permission missing revokes it first.
        ShadowSettings.setCanDrawOverlays(true);
    }

    @After
    public void tearDown() {
        // The list is static and outlives each test, so it must be cleared here.
        c.a.a.a.d.ownedPurchases.clear();
    }

    static MainActivity start(boolean unlocked) throws JSONException {
        if (unlocked) {
            // commit writes synchronously, so the flag is stored before the activity reads it.
            BubbleApp.preferences.edit().putBoolean("isUnlocked", true).commit();
            // The owned-purchases query returns a copy of this list, so it also reports the unlock
            // product as bought.
            c.a.a.a.d.ownedPurchases.add(new Purchase("{\"productId\":\"com.draletro.bubblee.unlockapp\"}"));
        }
        // setup runs create, start, postCreate, resume and visible, so the activity's start-up
        // work is done when it returns.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static void idle(int millis) {
        // Runs every task due within the given time; with 0, only tasks already due run, such as
        // work posted by a click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void startStartsTheServiceAndSchedulesTheRestartJob() throws JSONException {
        start(false);
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(BackgroundService.class.getName(), service.getComponent().getClassName());
        // The restart job must be pending under JOB_ID, served by SchedulingService, and periodic.
        JobInfo job = ((JobScheduler) RuntimeEnvironment.getApplication().getSystemService(Context.JOB_SCHEDULER_SERVICE))
                .getPendingJob(MainActivity.JOB_ID);
        assertEquals(SchedulingService.class.getName(), job.getService().getClassName());
        assertTrue(job.isPeriodic());
        // With the permission granted, no AlertDialog may have been shown.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    @Test
    public void startAsksForTheOverlayPermissionWhenItIsMissing() throws JSONException {
        // Revoked before start so that the check made during start-up finds it missing.
        ShadowSettings.setCanDrawOverlays(false);
        MainActivity activity = start(false);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        // The settings screen is opened for this package only.
        assertEquals("package:com.draletro.bubblee", settings.getDataString());
    }

    @Test
    public void switchesShowTheirDefaultsAndTheOverlayFollowsThem() throws JSONException {
        // With the battery discharging at 50% and Always On still off, the service starts with no
        // overlay, so an overlay can only come from the switch.
        Device.discharging(50);
        BackgroundService service = Robolectric.buildService(BackgroundService.class).create().startCommand(0, 1).get();
        assertNull(service.overlayView);

        MainActivity activity = start(false);
        // Switches are found by a tag that is also their preference key.
        LabeledSwitch enable = activity.findViewById(R.id.settings).findViewWithTag("EnableApp");
        LabeledSwitch alwaysOn = activity.findViewById(R.id.settings).findViewWithTag("BubblesAlwaysOn");
        assertTrue(enable.checked);
        assertFalse(alwaysOn.checked);

        alwaysOn.performClick();
        // Half a second lets the preference change reach the running service and the overlay be
        // created.
        idle(500);
        assertTrue(BubbleApp.preferences.getBoolean("BubblesAlwaysOn", false));
        assertNotNull(service.overlayView);
    }

    /** Opens the dialog, lets the test choose, then closes it by its close button and, opened again, by a press of the back key. */
    private void choosesAndCloses(Consumer<MainActivity> open, Consumer<Dialog> choose) throws JSONException {
        MainActivity activity = start(true);
        // Runs twice on the same activity, first closing with the close button and then with the
        // back key, so reopening after a close is covered too.
        for (boolean byBackKey : new boolean[] {false, true}) {
            open.accept(activity);
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Gives the dialog time to show its content before visibility is checked.
            idle(500);
            View content = dialog.findViewById(R.id.dialogContent);
            assertTrue(dialog.isShowing());
            assertEquals(View.VISIBLE, content.getVisibility());
            choose.accept(dialog);
            if (byBackKey) {
                // One press of back closes the dialog once, when the key comes up.
                dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                idle(500);
                assertTrue(dialog.isShowing());
                dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            } else {
                dialog.findViewById(R.id.btnClose).performClick();
            }
            idle(500);
            assertFalse(dialog.isShowing());
            // After closing, the content is left INVISIBLE, not GONE.
            assertEquals(View.INVISIBLE, content.getVisibility());
        }
    }

    @Test
    public void themeDialogSavesTheChosenColour() throws JSONException {
        choosesAndCloses(activity -> activity.openThemeDialog(null), dialog ->
                ((LinearLayout) dialog.findViewById(R.id.swatches)).getChildAt(2).performClick());
        assertEquals(3, BubbleApp.preferences.getInt("themeIndex", 1));
    }

    @Test
    public void bubbleDialogSavesTheChosenImageOrPlainBubbles() throws JSONException {
        choosesAndCloses(activity -> activity.openBubbleDialog(null), dialog -> {
            GridView grid = dialog.findViewById(R.id.bubbleGrid);
            // The grid holds 36 images, and position 35, the last one, is stored as is.
            assertEquals(36, grid.getAdapter().getCount());
            grid.performItemClick(null, 35, 35);
        });
        assertEquals(35, BubbleApp.preferences.getInt("bubbleeImageIndex", -1));
        choosesAndCloses(activity -> activity.openBubbleDialog(null), dialog ->
                dialog.findViewById(R.id.btnPlainBubbles).performClick());
        // Plain bubbles stores -1. Reading it with a default of 0 proves that -1 was written and
        // did not come from the default.
        assertEquals(-1, BubbleApp.preferences.getInt("bubbleeImageIndex", 0));
    }

    @Test
    public void alarmLevelDialogShowsAndSavesBothLevels() throws JSONException {
        choosesAndCloses(activity -> activity.openAlarmLevelDialog(null), dialog -> {
            SeekBar above = dialog.findViewById(R.id.aboveLevel);
            SeekBar below = dialog.findViewById(R.id.belowLevel);
            // The bars open at the stored levels, which default to 90 above and 20 below.
            assertEquals(BubbleApp.preferences.getInt("aboveAlarmLevel", 90), above.getProgress());
            assertEquals(BubbleApp.preferences.getInt("belowAlarmLevel", 20), below.getProgress());
            above.setProgress(75);
            below.setProgress(10);
        });
        // The values set on the bars are in preferences once the dialog has closed.
        assertEquals(75, BubbleApp.preferences.getInt("aboveAlarmLevel", 90));
        assertEquals(10, BubbleApp.preferences.getInt("belowAlarmLevel", 20));
    }

    @Test
    public void toneDialogSavesTheChosenTone() throws JSONException {
        choosesAndCloses(activity -> activity.openToneDialog(null), dialog -> {
            RadioGroup tones = dialog.findViewById(R.id.toneGroup);
            // The fifth radio button is checked by its id, and its position, 4, is what gets
            // stored.
            tones.check(tones.getChildAt(4).getId());
        });
        assertEquals(4, BubbleApp.preferences.getInt("TimerTone", 0));
    }
}
