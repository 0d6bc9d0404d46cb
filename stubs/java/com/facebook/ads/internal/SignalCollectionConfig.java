// Stand-in for an Audience Network internal (not served here); the README lists the stand-ins.
package com.facebook.ads.internal;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** The collector's settings, by the name of the builder's setter that gave each. */
public class SignalCollectionConfig {
    private final Map<String, Object> values;

    private SignalCollectionConfig(Map<String, Object> values) {
        this.values = Collections.unmodifiableMap(new HashMap<>(values));
    }

    public Object get(String name) {
        return values.get(name);
    }

    public static class Builder {
        private final Map<String, Object> values = new HashMap<>();

        private Builder set(String name, Object value) {
            values.put(name, value);
            return this;
        }

        public Builder setUrl(String v) { return set("url", v); }
        public Builder setDeviceInfo(Object v) { return set("deviceInfo", v); }
        public Builder setLargePayloadEnabled(boolean v) { return set("largePayloadEnabled", v); }
        public Builder setLargePayloadSize(int v) { return set("largePayloadSize", v); }
        public Builder setLargePayloadSamplingRate(int v) { return set("largePayloadSamplingRate", v); }
        public Builder setPayloadListener(SignalPayloadListener v) { return set("payloadListener", v); }
        public Builder setFallbackUrl(String v) { return set("fallbackUrl", v); }
        public Builder setBackgroundInterval(int v) { return set("backgroundInterval", v); }
        public Builder setForegroundInterval(int v) { return set("foregroundInterval", v); }
        public Builder setNoStartKillswitch(boolean v) { return set("noStartKillswitch", v); }
        public Builder setExtras(Map<String, String> v) { return set("extras", v); }
        public Builder setConfigRequestEnabled(boolean v) { return set("configRequestEnabled", v); }
        public Builder setSignals(Object v) { return set("signals", v); }
        public Builder setRequestParams(SignalRequestParams v) { return set("requestParams", v); }
        public Builder setExcludedSignals(java.util.Set<String> v) { return set("excludedSignals", v); }
        public Builder setSystemInfo(boolean v) { return set("systemInfo", v); }
        public Builder setBattery(Object v) { return set("battery", v); }
        public Builder setActivityManager(Object v) { return set("activityManager", v); }
        public Builder setPowerManager(Object v) { return set("powerManager", v); }
        public Builder setSystemSettings(Object v) { return set("systemSettings", v); }
        public Builder setPackageManager(Object v) { return set("packageManager", v); }
        public Builder setApplicationInfo(Object v) { return set("applicationInfo", v); }
        public Builder setKeyguardManager(Object v) { return set("keyguardManager", v); }
        public Builder setTelephonyManager(Object v) { return set("telephonyManager", v); }
        public Builder setDeviceSettings(Object v) { return set("deviceSettings", v); }
        public Builder setAudioManager(Object v) { return set("audioManager", v); }
        public Builder setNetworkNative(Object v) { return set("networkNative", v); }
        public Builder setRootInfo(Object v) { return set("rootInfo", v); }
        public Builder setConnectivityManager(Object v) { return set("connectivityManager", v); }

        public SignalCollectionConfig build() {
            return new SignalCollectionConfig(values);
        }
    }
}
