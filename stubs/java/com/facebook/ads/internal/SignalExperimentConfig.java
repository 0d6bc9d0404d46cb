// Stand-in for an Audience Network internal (not served here); the README lists the stand-ins.
package com.facebook.ads.internal;

import android.content.Context;
import android.content.SharedPreferences;

/** The experiment flags, read from the context's SharedPreferences named PREFS. */
public class SignalExperimentConfig {
    public static final String PREFS = "adnw_experiments";
    private final SharedPreferences prefs;

    private SignalExperimentConfig(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static SignalExperimentConfig getExperimentConfig(Context context) {
        return new SignalExperimentConfig(context.getSharedPreferences(PREFS, Context.MODE_PRIVATE));
    }

    public static int getMaxSignalCount(Context context) {
        return getExperimentConfig(context).getInt("adnw_wo_network_signal_max_count", 10);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }
}
