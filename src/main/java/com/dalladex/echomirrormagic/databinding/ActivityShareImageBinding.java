/*
 * Binds the views of the activity_share_image layout to typed, final fields in the same way as the
 * other binding. Either inflate overload ends in bind, and bind resolves all twelve required IDs
 * in a fixed order before calling the private constructor. A finished binding therefore has no
 * null fields. The first missing ID stops the lookups and is reported through a
 * NullPointerException that carries its resource name.
 */
package com.dalladex.echomirrormagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalladex.echomirrormagic.R;
import com.facebook.ads.NativeAdLayout;

/**
 * getRoot is narrowed to RelativeLayout, so the root of activity_share_image must be a
 * RelativeLayout, or the cast in bind throws ClassCastException.
 */
public final class ActivityShareImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout adLayout;

  @NonNull
  public final FrameLayout bannerAdAdapting;

  @NonNull
  public final LinearLayout buttonlayout;

  /**
   * CardView comes from the androidx cardview library, so the view at card_view must be that class
   * for the typed assignment in bind to succeed.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageButton facebook;

  @NonNull
  public final FrameLayout flAdplaceholder;

  @NonNull
  public final TextView imageSaved;

  @NonNull
  public final ImageButton instagram;

  @NonNull
  public final ImageButton multiple;

  @NonNull
  public final NativeAdLayout nativeAdContainer;

  @NonNull
  public final RelativeLayout shareAdLayout;

  @NonNull
  public final ImageButton wallpaper;

  /**
   * The argument order in bind must match this list. Four parameters are ImageButtons, so swapping
   * two of them compiles but binds the wrong buttons.
   */
  private ActivityShareImageBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout adLayout, @NonNull FrameLayout bannerAdAdapting,
      @NonNull LinearLayout buttonlayout, @NonNull CardView cardView, @NonNull ImageButton facebook,
      @NonNull FrameLayout flAdplaceholder, @NonNull TextView imageSaved,
      @NonNull ImageButton instagram, @NonNull ImageButton multiple,
      @NonNull NativeAdLayout nativeAdContainer, @NonNull RelativeLayout shareAdLayout,
      @NonNull ImageButton wallpaper) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.bannerAdAdapting = bannerAdAdapting;
    this.buttonlayout = buttonlayout;
    this.cardView = cardView;
    this.facebook = facebook;
    this.flAdplaceholder = flAdplaceholder;
    this.imageSaved = imageSaved;
    this.instagram = instagram;
    this.multiple = multiple;
    this.nativeAdContainer = nativeAdContainer;
    this.shareAdLayout = shareAdLayout;
    this.wallpaper = wallpaper;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the caller must add the root to a window or container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the parent only supplies layout params, and the explicit addView
    // below does the attaching. A true attachToParent with a null parent fails at that call.
    View root = inflater.inflate(R.layout.activity_share_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareImageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // When a lookup breaks out, id still names the view that failed, and control skips the return
    // to reach the throw.
    missingId: {
      id = R.id.adLayout;
      RelativeLayout adLayout = ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.banner_ad_adapting;
      FrameLayout bannerAdAdapting = ViewBindings.findChildViewById(rootView, id);
      if (bannerAdAdapting == null) {
        break missingId;
      }

      id = R.id.buttonlayout;
      LinearLayout buttonlayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonlayout == null) {
        break missingId;
      }

      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.facebook;
      ImageButton facebook = ViewBindings.findChildViewById(rootView, id);
      if (facebook == null) {
        break missingId;
      }

      id = R.id.fl_adplaceholder;
      FrameLayout flAdplaceholder = ViewBindings.findChildViewById(rootView, id);
      if (flAdplaceholder == null) {
        break missingId;
      }

      id = R.id.image_saved;
      TextView imageSaved = ViewBindings.findChildViewById(rootView, id);
      if (imageSaved == null) {
        break missingId;
      }

      id = R.id.instagram;
      ImageButton instagram = ViewBindings.findChildViewById(rootView, id);
      if (instagram == null) {
        break missingId;
      }

      id = R.id.multiple;
      ImageButton multiple = ViewBindings.findChildViewById(rootView, id);
      if (multiple == null) {
        break missingId;
      }

      // As with the other typed lookups, a view of another class at this ID throws
      // ClassCastException at the assignment instead of returning null.
      id = R.id.native_ad_container;
      NativeAdLayout nativeAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdContainer == null) {
        break missingId;
      }

      id = R.id.share_ad_layout;
      RelativeLayout shareAdLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareAdLayout == null) {
        break missingId;
      }

      id = R.id.wallpaper;
      ImageButton wallpaper = ViewBindings.findChildViewById(rootView, id);
      if (wallpaper == null) {
        break missingId;
      }

      return new ActivityShareImageBinding((RelativeLayout) rootView, adLayout, bannerAdAdapting,
          buttonlayout, cardView, facebook, flAdplaceholder, imageSaved, instagram, multiple,
          nativeAdContainer, shareAdLayout, wallpaper);
    }
    // Resolves the failing ID to a readable name such as com.dalladex.echomirrormagic:id/wallpaper
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
