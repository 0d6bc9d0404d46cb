package com.facebook.ads.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.SystemClock;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * This class provides the default user agent for the SDK.
 */
public class UserAgentProvider {

  /**
   * Returned whenever no context is given or no user agent could be fetched; it is never cached.
   */
  public static String defaultUserAgent = "Unknown";

  @Nullable
  private static String cachedUserAgent;

  static synchronized String getUserAgent(
      Context context, boolean useSystemDefaultUserAgent) {
    if (context == null) {
      return defaultUserAgent;
    }
    if (useSystemDefaultUserAgent) {
      // Bypasses the cache, so this value is read fresh on every call and may be null if the
      // property is unset.
      return System.getProperty("http.agent");
    }
    if (cachedUserAgent != null) {
      return cachedUserAgent;
    }
    // Runs while the class lock is held, so concurrent callers wait for the full fetch, up to
    // three tries with half-second pauses.
    String userAgent = fetchUserAgent(context);
    if (userAgent != null) {
      cachedUserAgent = userAgent;
      return userAgent;
    } else {
      return defaultUserAgent;
    }
  }

  /**
   * Attempts to fetch the user agent up to 3 times. Returns null if the 3 retries fail.
   */
  @SuppressLint("CatchGeneralException")
  @Nullable
  private static String fetchUserAgent(final Context context) {
    // A FutureTask runs only once, so each try wraps this call in a new task.
    Callable<String> userAgentCall = new Callable<String>() {
      @Override
      public String call() {
        try {
          return getDefaultUserAgent(context);
        } catch (Throwable t) {
          // If the static WebSettings lookup throws, a throwaway WebView is built on the
          // application context and destroyed right after its settings are read.
          logWebViewError(context, t);
          // Backup method
          WebView view = new WebView(context.getApplicationContext());
          String backupUserAgent = view.getSettings().getUserAgentString();
          view.destroy();
          return backupUserAgent;
        }
      }
    };

    // Retry logic.
    for (int i = 0; i < 3; i++) {
      FutureTask<String> userAgentTask = new FutureTask<>(userAgentCall);
      ThreadPoolHelper.execute(userAgentTask);
      try {
        // Blocks with no timeout until the pool has run the task.
        return userAgentTask.get();
      } catch (Throwable e) {
        logWebViewError(context, e);
        // backoff
        SystemClock.sleep(500L);
      }
    }
    // Retries fail.
    return null;
  }

  private static void logWebViewError(Context context, Throwable t) {
    AdLogger.logEvent(context, "web_view", AdLogEvent.WEB_VIEW_ERROR, new ThrowableLogData(t));
  }

  static String getDefaultUserAgent(Context context) {
    return WebSettings.getDefaultUserAgent(context);
  }
}
