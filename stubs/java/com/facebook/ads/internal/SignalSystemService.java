// Stand-in for an Audience Network internal (not served here); the README lists the stand-ins.
package com.facebook.ads.internal;

import android.content.Context;
import android.provider.Settings;

import java.util.function.Function;

/** The system services the collector reads signals from, each taken from the given context. */
public enum SignalSystemService {
    BATTERY(c -> c.getSystemService(Context.BATTERY_SERVICE)),
    ACTIVITY_MANAGER(c -> c.getSystemService(Context.ACTIVITY_SERVICE)),
    POWER_MANAGER(c -> c.getSystemService(Context.POWER_SERVICE)),
    SYSTEM_SETTINGS(Context::getContentResolver),
    PACKAGE_MANAGER(Context::getPackageManager),
    APPLICATION_INFO(Context::getApplicationInfo),
    KEYGUARD_MANAGER(c -> c.getSystemService(Context.KEYGUARD_SERVICE)),
    TELEPHONY_MANAGER(c -> c.getSystemService(Context.TELEPHONY_SERVICE)),
    DEVICE_SETTINGS(c -> Settings.Global.getInt(c.getContentResolver(), Settings.Global.ADB_ENABLED, 0)),
    AUDIO_MANAGER(c -> c.getSystemService(Context.AUDIO_SERVICE)),
    NETWORK_NATIVE(c -> c.getSystemService(Context.CONNECTIVITY_SERVICE)),
    ROOT_INFO(c -> new java.io.File("/system/xbin/su").exists()),
    CONNECTIVITY_MANAGER(c -> c.getSystemService(Context.CONNECTIVITY_SERVICE));

    private final Function<Context, Object> lookup;

    SignalSystemService(Function<Context, Object> lookup) {
        this.lookup = lookup;
    }

    public Object getSystemService(Context context) {
        return lookup.apply(context);
    }
}
