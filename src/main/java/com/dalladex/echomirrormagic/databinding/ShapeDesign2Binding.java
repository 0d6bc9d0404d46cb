/*
 * Binds shape_design2, a FrameLayout root with two TouchImageView children, img1 and img2, and a
 * PercentRelativeLayout layout1. The inflate overloads create the view tree and hand its root to
 * bind, and bind can also wrap a tree inflated elsewhere. Lookups run img1, img2, layout1 in that
 * order and stop at the first absent one, throwing a NullPointerException whose message carries
 * that view's resource name.
 */
package com.dalladex.echomirrormagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalladex.echomirrormagic.R;
import com.dalladex.echomirrormagic.TouchImageView;

public final class ShapeDesign2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TouchImageView img1;

  @NonNull
  public final TouchImageView img2;

  @NonNull
  public final PercentRelativeLayout layout1;

  private ShapeDesign2Binding(@NonNull FrameLayout rootView, @NonNull TouchImageView img1,
      @NonNull TouchImageView img2, @NonNull PercentRelativeLayout layout1) {
    this.rootView = rootView;
    this.img1 = img1;
    this.img2 = img2;
    this.layout1 = layout1;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShapeDesign2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShapeDesign2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the call returns the inflated view, not the parent; when
    // attachToParent is true, the parent, which must then be non-null, receives it through
    // addView.
    View root = inflater.inflate(R.layout.shape_design2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShapeDesign2Binding bind(@NonNull View rootView) {
    int id;
    // break missingId skips the constructor and falls to the throw, with id holding whichever
    // lookup failed, for example R.id.img2 when img1 exists but img2 does not.
    missingId: {
      id = R.id.img1;
      TouchImageView img1 = ViewBindings.findChildViewById(rootView, id);
      if (img1 == null) {
        break missingId;
      }

      id = R.id.img2;
      TouchImageView img2 = ViewBindings.findChildViewById(rootView, id);
      if (img2 == null) {
        break missingId;
      }

      id = R.id.layout1;
      PercentRelativeLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      // The root is cast rather than looked up, because findChildViewById searches only below it.
      return new ShapeDesign2Binding((FrameLayout) rootView, img1, img2, layout1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
