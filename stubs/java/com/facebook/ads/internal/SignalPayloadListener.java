// Stand-in for an Audience Network internal (not served here); the README lists the stand-ins.
package com.facebook.ads.internal;

import android.content.Context;
import android.util.Log;

/** Receives each signal payload the client hands on; with no network it only logs it. */
public class SignalPayloadListener {
    public static final String TAG = "SignalPayload";
    private final Context context;

    public SignalPayloadListener(Context context) {
        this.context = context;
    }

    public void onPayload(String sdk, String userAgent, String signal) {
        Log.i(TAG, context.getPackageName() + " " + sdk + " " + userAgent + " " + signal);
    }
}
