// Stand-in for Google Mobile Ads (not served here): no ad server is ever contacted. Every load
// answers "no fill" through the caller's own failure callback, unless a test sets fill.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class AdsStandIn {
    /** Only a test's own call sets this; while it is true every load delivers an ad. */
    public static boolean fill = false;

    private AdsStandIn() {}

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static LoadAdError noFill() {
        return new LoadAdError(3, "No fill.", "com.google.android.gms.ads");
    }
}
