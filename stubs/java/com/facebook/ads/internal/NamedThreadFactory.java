// Stand-in for an Audience Network internal (not served here); the README lists the stand-ins.
package com.facebook.ads.internal;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** Names the signal threads. */
public class NamedThreadFactory implements ThreadFactory {
    private final AtomicInteger count = new AtomicInteger();

    @Override
    public Thread newThread(Runnable r) {
        Thread thread = new Thread(r, "an-signal-" + count.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    }
}
