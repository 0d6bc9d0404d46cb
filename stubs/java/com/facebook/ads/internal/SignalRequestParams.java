// Stand-in for an Audience Network internal (not served here); the README lists the stand-ins.
package com.facebook.ads.internal;

import java.util.HashMap;
import java.util.Map;

/** Parameters added to each signal request. */
public class SignalRequestParams {
    public final Map<String, String> params = new HashMap<>();
}
