/*
 * Builds a signal-collection configuration from experiment settings, device information and system
 * service handles, then creates and starts a client with it in the constructor. logSignal hands
 * each user agent and signal string to that client on a cached thread pool. It does so only when
 * sending is enabled for the device, a random draw falls under the sampling rate, and the count of
 * queued sends is still below the experiment's maximum.
 */
package com.facebook.ads.internal;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Singleton;

import org.json.JSONArray;

@Singleton
public class SignalCollector {

    private final Context context;
    private final SignalRequestParams requestParams = new SignalRequestParams();
    private final SignalCollectionConfig config;
    private final NamedThreadFactory threadFactory = new NamedThreadFactory();
    /**
     * The cached pool creates threads on demand through threadFactory, so each send runs off the
     * calling thread and logSignal returns without waiting for it.
     */
    private final ThreadPoolExecutor executor = (ThreadPoolExecutor) Executors.newCachedThreadPool(threadFactory);
    private final SignalCollectorClient collectorClient;
    /**
     * Static, so the cap in logSignal counts sends queued by every instance together, and nothing
     * here resets it.
     */
    private static int sentCount = 0;
    private final boolean sendEnabled;
    private final int samplingRate;

    public void logSignal(String userAgent, String signal) {
        if (this.collectorClient == null) {
            return;
        }

        // Math.random()*100 lies in [0, 100), so a rate of 0 never sends, 100 always does, and 25
        // passes about one call in four.
        boolean doSend = sendEnabled && (samplingRate > (Math.random() * 100));
        // At most the maximum count of signals go out. The count grows when the send is queued, not
        // when it succeeds.
        if (doSend && sentCount < SignalExperimentConfig.getMaxSignalCount(context)) {
            // The task captures userAgent and signal and sends them with a fixed platform tag.
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    collectorClient.send("AN_ANDROID", userAgent, signal);
                }
            });
            sentCount++;
        }
    }

    public SignalCollector(Context context) {
        this.context = context;
        // Missing experiment values fall back to false or -1, and the signals array and extras map
        // start empty.
        SignalCollectionConfig.Builder builder =
            new SignalCollectionConfig.Builder()
            .setUrl("https://signals.example/APP_ID/gs?dt=APP_TOKEN")
            .setDeviceInfo(SignalDeviceInfo.getDeviceInfo(context))
            .setLargePayloadEnabled(
                SignalExperimentConfig.getExperimentConfig(context)
                    .getBoolean("adnw_wo_network_signal_large_payload_enabled", false))
            .setLargePayloadSize(
                SignalExperimentConfig.getExperimentConfig(context)
                    .getInt("adnw_wo_network_signal_large_payload_size", -1))
            .setLargePayloadSamplingRate(
                SignalExperimentConfig.getExperimentConfig(context)
                    .getInt("adnw_wo_network_signal_large_payload_sampling_rate", -1))
            .setPayloadListener(new SignalPayloadListener(context))
            .setFallbackUrl("https://signals.example/dcf?ci=APP_ID&os=a&v=")
            .setBackgroundInterval(
                SignalExperimentConfig.getExperimentConfig(context)
                    .getInt("adnw_wo_bot_detection_background_interval", -1))
            .setForegroundInterval(
                SignalExperimentConfig.getExperimentConfig(context)
                    .getInt("adnw_wo_bot_detection_foreground_interval", -1))
            .setNoStartKillswitch(
                SignalExperimentConfig.getExperimentConfig(context)
                    .getBoolean("adnw_wo_no_start_killswitch", false))
            .setExtras(new HashMap<>())
            .setConfigRequestEnabled(
                SignalExperimentConfig.getExperimentConfig(context)
                    .getBoolean("adnw_wo_is_config_request_enabled", false))
            .setSignals(new JSONArray())
            .setRequestParams(requestParams);
        // The setting is a comma-separated list with whitespace stripped before splitting, so " a,
        // b ,c" yields the set {a, b, c}.
        String excludedSignals = SignalExperimentConfig.getExperimentConfig(context)
            .getString("adnw_wo_excluded_signals", "");
        // A missing or empty setting excludes nothing.
        if (excludedSignals == null || excludedSignals.isEmpty()) {
            builder.setExcludedSignals(Collections.<String>emptySet());
        } else {
            builder.setExcludedSignals(
                new HashSet<String>(
                    Arrays.asList(
                        excludedSignals.replaceAll("\\s", "").split(","))));
        }
        // Each system service handle is fetched from the context here and passed to the builder
        // before build().
        this.config = builder.setSystemInfo(SignalDeviceInfo.isSendEnabled(context))
            .setBattery(SignalSystemService.BATTERY.getSystemService(context))
            .setActivityManager(SignalSystemService.ACTIVITY_MANAGER.getSystemService(context))
            .setPowerManager(SignalSystemService.POWER_MANAGER.getSystemService(context))
            .setSystemSettings(SignalSystemService.SYSTEM_SETTINGS.getSystemService(context))
            .setPackageManager(SignalSystemService.PACKAGE_MANAGER.getSystemService(context))
            .setApplicationInfo(SignalSystemService.APPLICATION_INFO.getSystemService(context))
            .setKeyguardManager(SignalSystemService.KEYGUARD_MANAGER.getSystemService(context))
            .setTelephonyManager(SignalSystemService.TELEPHONY_MANAGER.getSystemService(context))
            .setDeviceSettings(SignalSystemService.DEVICE_SETTINGS.getSystemService(context))
            .setAudioManager(SignalSystemService.AUDIO_MANAGER.getSystemService(context))
            .setNetworkNative(SignalSystemService.NETWORK_NATIVE.getSystemService(context))
            .setRootInfo(SignalSystemService.ROOT_INFO.getSystemService(context))
            .setConnectivityManager(SignalSystemService.CONNECTIVITY_MANAGER.getSystemService(context))
            .build();
        // These two fields are read apart from the builder because they drive the gate in
        // logSignal, and a missing sampling rate defaults to 0, which disables sending.
        sendEnabled = SignalDeviceInfo.isSendEnabled(context);
        samplingRate = SignalExperimentConfig.getExperimentConfig(context)
            .getInt("adnw_wo_network_signal_sampling_rate", 0);
        // The client is created last because it takes the finished config, and start() is called
        // here, so every constructed collector has a started client.
        this.collectorClient = new SignalCollectorClient(context, this.config);
        this.collectorClient.start();
    }
}
