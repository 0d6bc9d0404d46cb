// Stand-in for an Audience Network internal (not served here); the README lists the stand-ins.
package com.facebook.ads.internal;

import android.content.Context;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

/** The device's description sent with signals, and whether sending is on (an experiment flag). */
public class SignalDeviceInfo {
    public static Map<String, String> getDeviceInfo(Context context) {
        Map<String, String> info = new HashMap<>();
        info.put("model", Build.MODEL);
        info.put("os_version", Build.VERSION.RELEASE);
        info.put("package", context.getPackageName());
        return info;
    }

    public static boolean isSendEnabled(Context context) {
        return SignalExperimentConfig.getExperimentConfig(context).getBoolean("adnw_wo_network_signal_send_enabled", true);
    }
}
