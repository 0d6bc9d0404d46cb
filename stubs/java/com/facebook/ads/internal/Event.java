// Stand-in for an Audience Network internal (not served here); the README lists the stand-ins.
package com.facebook.ads.internal;

/** An event that EventDispatcher delivers; callers hand in their own. */
public interface Event {
}
