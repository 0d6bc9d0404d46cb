/*
 * Fills the headline, body and call-to-action views of an inflated NativeAdView with the ad's
 * text, then attaches the ad, all inside the constructor.
 */
package com.dalladex.echomirrormagic.Ads;

import android.widget.Button;
import android.widget.TextView;

import com.dalladex.echomirrormagic.R;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

/** Binds a native ad's assets to the views of layout ad_unified_layout and hands the ad to it. */
public class PopulateUnifiedNativeAdView {

    public PopulateUnifiedNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        // The casts below expect ad_headline and ad_body to be TextViews and ad_call_to_action to
        // be a Button.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // Called last, after every asset view is registered and filled.
        adView.setNativeAd(nativeAd);
    }
}
