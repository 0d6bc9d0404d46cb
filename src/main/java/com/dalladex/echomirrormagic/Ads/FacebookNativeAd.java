package com.dalladex.echomirrormagic.Ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.dalladex.echomirrormagic.MyViewClass;
import com.dalladex.echomirrormagic.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Loads the native ads that the exit dialogs (MyViewClass.unifiedNativeAd, fl_adplaceholder2)
 * and the download overlay (MyViewClass.crop_unifiedNativeAd, fl_adplaceholder3) show.
 * Constructing it preloads the exit dialogs' ad when none is cached.
 */
public class FacebookNativeAd {
    private final Context context;

    public FacebookNativeAd(Context context) {
        this.context = context;
        // Only the exit dialogs' slot is preloaded, and only while it is empty. With a null
        // activity the loaded ad is cached in MyViewClass but shown nowhere.
        if (MyViewClass.unifiedNativeAd == null) {
            load(null, false);
        }
    }

    /** Loads the exit dialogs' ad and shows it in the activity's fl_adplaceholder2. */
    public void AdmobNativeAddLoad(Activity activity) {
        load(activity, false);
    }

    /** Loads the download overlay's ad and shows it in the activity's fl_adplaceholder3. */
    public void AdmobNativeAddLoadCrop(Activity activity) {
        load(activity, true);
    }

    private void load(Activity activity, boolean crop) {
        // Both slots load from the same ad unit. The crop flag only picks which static field keeps
        // the ad and which placeholder shows it.
        AdLoader.Builder builder = new AdLoader.Builder(context, context.getString(R.string.native_main_screen_ad));
        builder.forNativeAd(nativeAd -> {
            if (crop) MyViewClass.crop_unifiedNativeAd = nativeAd;
            else MyViewClass.unifiedNativeAd = nativeAd;
            if (activity != null) show(activity, nativeAd, crop ? R.id.fl_adplaceholder3 : R.id.fl_adplaceholder2);
        });
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // A failed load leaves the cached field as it was, so an ad loaded earlier stays
                // in use.
                Log.d("FacebookNativeAd", loadAdError.getMessage());
            }
        }).build().loadAd(new AdRequest.Builder().build());
    }

    private static void show(Activity activity, NativeAd nativeAd, int placeholderId) {
        FrameLayout frameLayout = activity.findViewById(placeholderId);
        // The ad can arrive after the activity has finished or without the placeholder in its
        // layout. The ad then stays cached but is not shown.
        if (frameLayout == null || activity.isFinishing()) return;
        NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.ad_unified_layout, null);
        new PopulateUnifiedNativeAdView(nativeAd, adView);
        // Clearing first keeps a single ad view in the placeholder when the load runs again.
        frameLayout.removeAllViews();
        frameLayout.addView(adView);
    }
}
