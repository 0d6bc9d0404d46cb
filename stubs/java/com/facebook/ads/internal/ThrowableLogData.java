// Stand-in for an Audience Network internal (not served here); the README lists the stand-ins.
package com.facebook.ads.internal;

/** A throwable logged with an event. */
public class ThrowableLogData {
    public final Throwable throwable;

    public ThrowableLogData(Throwable throwable) {
        this.throwable = throwable;
    }
}
