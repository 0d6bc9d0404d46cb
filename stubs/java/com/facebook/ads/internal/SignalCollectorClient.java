// Stand-in for an Audience Network internal (not served here); the README lists the stand-ins.
package com.facebook.ads.internal;

import android.content.Context;

/** Sends signals; with no network here it hands each to the config's payload listener. */
public class SignalCollectorClient {
    private final SignalCollectionConfig config;
    private boolean started;

    public SignalCollectorClient(Context context, SignalCollectionConfig config) {
        this.config = config;
    }

    public void start() {
        started = !Boolean.TRUE.equals(config.get("noStartKillswitch"));
    }

    public void send(String sdk, String userAgent, String signal) {
        if (!started) return;
        ((SignalPayloadListener) config.get("payloadListener")).onPayload(sdk, userAgent, signal);
    }
}
