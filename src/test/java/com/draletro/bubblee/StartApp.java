/*
 * Runs the app end to end and reports what it shows: setting labels and switch states go to
 * standard output, and two PNG screenshots go to files. After MainActivity settles, the queue of
 * started services is drained. Only a BackgroundService intent is built into a live service, and
 * that service's overlay view and emitter supply the second screenshot and the bubble count. The
 * run expects MainActivity to have started BackgroundService.
 */
package com.draletro.bubblee;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draletro.bubblee.widgets.LabeledSwitch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSettings;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * Starts the app under Robolectric (`mvn test -Dtest=StartApp`): the host grants the overlay
 * permission, the device reports a charging battery, MainActivity starts, the host runs the
 * services it asked for, and screenshots of the settings screen and the bubble overlay go to target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws IOException {
        ShadowSettings.setCanDrawOverlays(true);
        // A charging battery at 80% is in place before any service starts.
        Device.charging(80);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Three seconds of looper time let start-up work and posted tasks finish before anything
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        System.out.println("On screen:");
        print(activity.findViewById(R.id.settings));
        screenshot(activity.getWindow().getDecorView(), "target/settings.png");

        BackgroundService bubbles = null;
        Intent started;
        // Each call pops one started intent until none remain; if BackgroundService appears more
        // than once, the last instance built is kept.
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            System.out.println("Service started: " + started.getComponent().getShortClassName()
                    + (started.getAction() == null ? "" : " (" + started.getAction() + ")"));
            if (started.getComponent().getClassName().equals(BackgroundService.class.getName())) {
                // The started intent is passed in, so the service sees the same action and extras
                // it was started with.
                bubbles = Robolectric.buildService(BackgroundService.class, started).create().startCommand(0, 1).get();
            }
        }
        // Frames advance with the clock only, so the bubbles rise as the overlay is drawn in steps.
        ShadowChoreographer.setPaused(true);
        // Ten steps of 300 ms, three seconds in all. Each step overwrites overlay.png, so the file
        // ends up holding the last frame.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            screenshot(bubbles.overlayView, "target/overlay.png");
        }
        System.out.println("Bubble overlay: " + bubbles.emitterView.bubbles.size() + " bubbles, in target/overlay.png");
        System.out.println("Settings screen: target/settings.png");
    }

    private static void print(View view) {
        // LabeledSwitch is tested first, so a switch prints only its state and tag, whatever else
        // it is.
        if (view instanceof LabeledSwitch) {
            System.out.println("  [" + (((LabeledSwitch) view).checked ? "ON " : "OFF") + "] " + view.getTag());
        } else if (view instanceof TextView) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            // Walks children depth-first in order; view types matched by no branch print nothing.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void screenshot(View view, String file) throws IOException {
        // The view must already be laid out, because a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The dark grey fill goes down first so that transparent parts of the view show against
        // it.
        canvas.drawColor(Color.DKGRAY);
        view.draw(canvas);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
