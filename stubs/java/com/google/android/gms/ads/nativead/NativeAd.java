// Stand-in for Google Mobile Ads' native ad (see AdsStandIn): the assets of a delivered test ad.
package com.google.android.gms.ads.nativead;

public class NativeAd {
    private final String headline;

    public NativeAd(String headline) {
        this.headline = headline;
    }

    public String getHeadline() { return headline; }

    public String getBody() { return headline + " body"; }

    /**
     * Fixed here, not from a served ad.
     */
    public String getCallToAction() { return "Install"; }

    public void destroy() {}

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
