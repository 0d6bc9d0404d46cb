package com.dalladex.echomirrormagic;

import android.net.Uri;

import com.google.android.gms.ads.nativead.NativeAd;

/** Values that the screens hand to each other through static fields. */
public class MyViewClass {
    /** The native ad preloaded for the exit dialogs (fl_adplaceholder2). */
    public static NativeAd unifiedNativeAd;
    /** The native ad preloaded for the download overlay (fl_adplaceholder3). */
    public static NativeAd crop_unifiedNativeAd;
    /** The directory of the last cropped image. */
    public static Uri galleryImage;
}
