// Stand-in for an Audience Network internal (not served here); the README lists the stand-ins.
package com.facebook.ads.internal;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The SDK's shared background pool. */
public class ThreadPoolHelper {
    private static final ExecutorService POOL = Executors.newCachedThreadPool(new NamedThreadFactory());

    public static void execute(Runnable runnable) {
        POOL.execute(runnable);
    }
}
