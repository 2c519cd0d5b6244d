/*
 * Turns broadcast actions into work: opening the system battery-usage screen, starting
 * BackgroundService (also after boot), or opening MainActivity. For every action, matched or not,
 * it then sends "action_audio_stop" to AudioService and asks open system dialogs to close.
 */
package com.draletro.bubblee;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class CallingServiceReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Actions are compared case-insensitively; a broadcast with no action makes these
        // comparisons throw NullPointerException.
        String action = intent.getAction();
        Intent svc;

        if (action.equalsIgnoreCase("action_showBatteryInfo"))
        {
            svc = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
            // NEW_TASK is required because a receiver's context is not an activity.
            svc.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(svc);
        }
        else if (action.equalsIgnoreCase("action_startService") || action.equalsIgnoreCase(Intent.ACTION_BOOT_COMPLETED) || action.equalsIgnoreCase("android.intent.action.QUICKBOOT_POWERON"))
        {
            svc = new Intent(context, BackgroundService.class);

            // From Android O, a service started in the background must go through
            // startForegroundService and call startForeground soon after.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            {
                context.startForegroundService(svc);
            }
            else
            {
                context.startService(svc);
            }
        }
        else if (action.equalsIgnoreCase("action_openApp"))
        {
            svc = new Intent(context, MainActivity.class);
            svc.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(svc);
        }

        svc = new Intent(context, AudioService.class);
        svc.setAction("action_audio_stop");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            context.startForegroundService(svc);
        }
        else
        {
            context.startService(svc);
        }

        context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }
}
