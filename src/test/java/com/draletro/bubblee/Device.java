/*
 * Sets the battery state by sending a sticky ACTION_BATTERY_CHANGED broadcast, so any later
 * registration for that action gets these extras back at once.
 */
package com.draletro.bubblee;

import android.content.Intent;
import android.os.BatteryManager;

import org.robolectric.RuntimeEnvironment;

/** The device's part in the tests: the battery's sticky broadcast. */
final class Device {

    /**
     * Plugged is always AC, whatever the status, and each call replaces the sticky intent left by
     * the previous one.
     */
    static void battery(int status, int level) {
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, status)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC));
    }

    static void charging(int level) {
        battery(BatteryManager.BATTERY_STATUS_CHARGING, level);
    }

    static void discharging(int level) {
        battery(BatteryManager.BATTERY_STATUS_DISCHARGING, level);
    }
}
