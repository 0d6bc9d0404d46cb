/*
 * Binds the views of the activity_main_activity layout to typed fields so an activity can reach
 * them without repeated lookups. Either inflate overload builds the view tree and hands its root
 * to bind. bind then finds each required child by resource id in a fixed order. If every child is
 * found, bind builds one immutable holder; the first child it cannot find stops the process with
 * an exception naming that id.
 */
package com.dalladex.echomirrormagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.dalladex.echomirrormagic.R;
import com.google.android.gms.ads.AdView;

import pl.droidsonroids.gif.GifImageView;

/**
 * Instances come only from the private constructor, which only bind calls once every lookup has
 * succeeded, so no field here is ever null.
 */
public final class ActivityMainActivityBinding implements ViewBinding {
  /**
   * Same object as activityMain; it is kept separately so getRoot can return it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout SplashScreen;

  /**
   * Not found by lookup: bind fills this with the root view itself, cast to RelativeLayout.
   */
  @NonNull
  public final RelativeLayout activityMain;

  @NonNull
  public final RelativeLayout adLayout;

  @NonNull
  public final LinearLayout adlayout1;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final ImageButton appId1;

  @NonNull
  public final ImageButton appId2;

  @NonNull
  public final ImageButton appId3;

  @NonNull
  public final TextView appName1;

  @NonNull
  public final TextView appName2;

  @NonNull
  public final TextView appName3;

  @NonNull
  public final TextView appname;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final FrameLayout flAdplaceholder;

  @NonNull
  public final ImageView frontScreen;

  @NonNull
  public final RelativeLayout gif;

  @NonNull
  public final GifImageView gifimage;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final AdView madView;

  @NonNull
  public final TextView moreAppsAds;

  @NonNull
  public final Button privacyPolicy;

  @NonNull
  public final ImageButton start;

  @NonNull
  public final TextView t;

  @NonNull
  public final RelativeLayout topMostLayout;

  @NonNull
  public final ImageButton watermark;

  @NonNull
  public final TextView watermarkText;

  /**
   * Stores each already-resolved view unchanged; all validation happens in bind before this runs.
   */
  private ActivityMainActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout SplashScreen, @NonNull RelativeLayout activityMain,
      @NonNull RelativeLayout adLayout, @NonNull LinearLayout adlayout1,
      @NonNull LottieAnimationView animationView, @NonNull ImageButton appId1,
      @NonNull ImageButton appId2, @NonNull ImageButton appId3, @NonNull TextView appName1,
      @NonNull TextView appName2, @NonNull TextView appName3, @NonNull TextView appname,
      @NonNull CardView cardView, @NonNull FrameLayout flAdplaceholder,
      @NonNull ImageView frontScreen, @NonNull RelativeLayout gif, @NonNull GifImageView gifimage,
      @NonNull ImageView imageView, @NonNull AdView madView, @NonNull TextView moreAppsAds,
      @NonNull Button privacyPolicy, @NonNull ImageButton start, @NonNull TextView t,
      @NonNull RelativeLayout topMostLayout, @NonNull ImageButton watermark,
      @NonNull TextView watermarkText) {
    this.rootView = rootView;
    this.SplashScreen = SplashScreen;
    this.activityMain = activityMain;
    this.adLayout = adLayout;
    this.adlayout1 = adlayout1;
    this.animationView = animationView;
    this.appId1 = appId1;
    this.appId2 = appId2;
    this.appId3 = appId3;
    this.appName1 = appName1;
    this.appName2 = appName2;
    this.appName3 = appName3;
    this.appname = appname;
    this.cardView = cardView;
    this.flAdplaceholder = flAdplaceholder;
    this.frontScreen = frontScreen;
    this.gif = gif;
    this.gifimage = gifimage;
    this.imageView = imageView;
    this.madView = madView;
    this.moreAppsAds = moreAppsAds;
    this.privacyPolicy = privacyPolicy;
    this.start = start;
    this.t = t;
    this.topMostLayout = topMostLayout;
    this.watermark = watermark;
    this.watermarkText = watermarkText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the view that was passed to bind, which is also the object held in activityMain.
    return rootView;
  }

  @NonNull
  public static ActivityMainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add getRoot() to a container
    // or set it as the content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is requested, so root is the layout's
    // own top view and not the parent; when parent is non-null it still supplies layout params.
    View root = inflater.inflate(R.layout.activity_main_activity, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The inflated root goes through the same lookup and validation as a view bound directly.
    return bind(root);
  }

  @NonNull
  public static ActivityMainActivityBinding bind(@NonNull View rootView) {
    // Always holds the id being looked up, so after a break it names the view that was missing;
    // for example, a missing adlayout1 leaves R.id.adlayout1 here.
    int id;
    // Any break out of this labeled block skips the constructor and falls through to the exception
    // below; a successful run returns from inside the block.
    missingId: {
      id = R.id.SplashScreen;
      // findChildViewById returns null when no match exists, which is what each null check relies
      // on.
      RelativeLayout SplashScreen = ViewBindings.findChildViewById(rootView, id);
      if (SplashScreen == null) {
        break missingId;
      }

      // A plain cast with no null check; a root that is not a RelativeLayout throws
      // ClassCastException here instead of the missing-id exception.
      RelativeLayout activityMain = (RelativeLayout) rootView;

      // The lookups run in a fixed order, so when several views are missing only the first one in
      // this sequence is reported.
      id = R.id.adLayout;
      RelativeLayout adLayout = ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.adlayout1;
      LinearLayout adlayout1 = ViewBindings.findChildViewById(rootView, id);
      if (adlayout1 == null) {
        break missingId;
      }

      id = R.id.animation_view;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.app_id1;
      ImageButton appId1 = ViewBindings.findChildViewById(rootView, id);
      if (appId1 == null) {
        break missingId;
      }

      id = R.id.app_id2;
      ImageButton appId2 = ViewBindings.findChildViewById(rootView, id);
      if (appId2 == null) {
        break missingId;
      }

      id = R.id.app_id3;
      ImageButton appId3 = ViewBindings.findChildViewById(rootView, id);
      if (appId3 == null) {
        break missingId;
      }

      id = R.id.app_name1;
      TextView appName1 = ViewBindings.findChildViewById(rootView, id);
      if (appName1 == null) {
        break missingId;
      }

      id = R.id.app_name2;
      TextView appName2 = ViewBindings.findChildViewById(rootView, id);
      if (appName2 == null) {
        break missingId;
      }

      id = R.id.app_name3;
      TextView appName3 = ViewBindings.findChildViewById(rootView, id);
      if (appName3 == null) {
        break missingId;
      }

      id = R.id.appname;
      TextView appname = ViewBindings.findChildViewById(rootView, id);
      if (appname == null) {
        break missingId;
      }

      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.fl_adplaceholder;
      FrameLayout flAdplaceholder = ViewBindings.findChildViewById(rootView, id);
      if (flAdplaceholder == null) {
        break missingId;
      }

      id = R.id.front_screen;
      ImageView frontScreen = ViewBindings.findChildViewById(rootView, id);
      if (frontScreen == null) {
        break missingId;
      }

      id = R.id.gif;
      RelativeLayout gif = ViewBindings.findChildViewById(rootView, id);
      if (gif == null) {
        break missingId;
      }

      id = R.id.gifimage;
      GifImageView gifimage = ViewBindings.findChildViewById(rootView, id);
      if (gifimage == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The ad view is required like every other child; a layout without it fails binding instead
      // of leaving the field null.
      id = R.id.madView;
      AdView madView = ViewBindings.findChildViewById(rootView, id);
      if (madView == null) {
        break missingId;
      }

      id = R.id.more_apps_ads;
      TextView moreAppsAds = ViewBindings.findChildViewById(rootView, id);
      if (moreAppsAds == null) {
        break missingId;
      }

      id = R.id.privacy_policy;
      Button privacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.start;
      ImageButton start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.t;
      TextView t = ViewBindings.findChildViewById(rootView, id);
      if (t == null) {
        break missingId;
      }

      id = R.id.topMostLayout;
      RelativeLayout topMostLayout = ViewBindings.findChildViewById(rootView, id);
      if (topMostLayout == null) {
        break missingId;
      }

      id = R.id.watermark;
      ImageButton watermark = ViewBindings.findChildViewById(rootView, id);
      if (watermark == null) {
        break missingId;
      }

      id = R.id.watermark_text;
      TextView watermarkText = ViewBindings.findChildViewById(rootView, id);
      if (watermarkText == null) {
        break missingId;
      }

      // Reached only when every lookup has succeeded; rootView is cast again for the private root
      // field, so rootView and activityMain end up as the same object.
      return new ActivityMainActivityBinding((RelativeLayout) rootView, SplashScreen, activityMain,
          adLayout, adlayout1, animationView, appId1, appId2, appId3, appName1, appName2, appName3,
          appname, cardView, flAdplaceholder, frontScreen, gif, gifimage, imageView, madView,
          moreAppsAds, privacyPolicy, start, t, topMostLayout, watermark, watermarkText);
    }
    // getResourceName gives the full package:type/entry form; a missing adlayout1 would appear as
    // com.dalladex.echomirrormagic:id/adlayout1.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, so callers of inflate or bind get no checked
    // exception to handle; a layout that lacks a view fails when it is first bound.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
