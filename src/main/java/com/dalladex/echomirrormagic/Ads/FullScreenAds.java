/*
 * Starts one interstitial load for the interstitial_ad ad unit and keeps the result in the shared
 * static mInterstitialAd. The field is null from construction until the load succeeds, and it goes
 * back to null if the load fails.
 */
package com.dalladex.echomirrormagic.Ads;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.dalladex.echomirrormagic.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Loads an interstitial into mInterstitialAd. The screens show it and construct FullScreenAds
 * again from its callbacks to have the next one ready.
 */
public class FullScreenAds {
    /**
     * Static, so all screens share one slot; a caller that finds it null has no ad ready right
     * now.
     */
    public static InterstitialAd mInterstitialAd;

    public FullScreenAds(Context context) {
        // Cleared before the load starts, so an earlier ad is dropped even while the new one is
        // still loading.
        mInterstitialAd = null;
        InterstitialAd.load(context, context.getString(R.string.interstitial_ad), new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.d("FullScreenAds", loadAdError.getMessage());
                        mInterstitialAd = null;
                    }
                });
    }
}
