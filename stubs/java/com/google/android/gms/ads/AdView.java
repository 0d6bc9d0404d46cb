// Stand-in for Google Mobile Ads' banner view (see AdsStandIn): an empty view until an ad fills.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdListener adListener;
    private AdSize adSize;
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSize(AdSize adSize) { this.adSize = adSize; }

    public AdSize getAdSize() { return adSize; }

    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }

    public String getAdUnitId() { return adUnitId; }

    public void setAdListener(AdListener adListener) { this.adListener = adListener; }

    /**
     * Unlike the real AdView, this neither requires the ad size and unit ID to be set first nor
     * fetches anything.
     */
    public void loadAd(AdRequest request) {
        AdsStandIn.post(() -> {
            if (adListener == null) return;
            if (AdsStandIn.fill) adListener.onAdLoaded();
            else adListener.onAdFailedToLoad(AdsStandIn.noFill());
        });
    }

    public void pause() {}

    public void resume() {}

    public void destroy() {
        adListener = null;
    }
}
