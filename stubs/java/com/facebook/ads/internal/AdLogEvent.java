// Stand-in for an Audience Network internal (not served here); the README lists the stand-ins.
package com.facebook.ads.internal;

/** The kinds of event AdLogger records. */
public enum AdLogEvent {
    WEB_VIEW_ERROR
}
