// Stand-in for Google Mobile Ads' AdRequest (see AdsStandIn).
package com.google.android.gms.ads;

import android.content.Context;

public class AdRequest {
    private AdRequest() {}

    /**
     * Always false here, unlike the real check.
     */
    public boolean isTestDevice(Context context) {
        return false;
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
