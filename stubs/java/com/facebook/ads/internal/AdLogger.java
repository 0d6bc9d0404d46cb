// Stand-in for an Audience Network internal (not served here); the README lists the stand-ins.
package com.facebook.ads.internal;

import android.content.Context;
import android.util.Log;

/** Logs the SDK's events to the system log. */
public class AdLogger {
    public static void logEvent(Context context, String category, AdLogEvent event, ThrowableLogData data) {
        Log.w("AdLogger", category + ": " + event, data.throwable);
    }
}
