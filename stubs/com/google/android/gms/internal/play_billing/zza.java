// Stand-in for the billing library's logger, which no registry here serves.
package com.google.android.gms.internal.play_billing;

import android.util.Log;

public final class zza {
    public static void zzb(String tag, String message) {
        Log.w(tag, message);
    }
}
