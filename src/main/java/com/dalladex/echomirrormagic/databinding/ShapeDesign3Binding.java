/*
 * Wraps the shape_design3 layout, exposing its two TouchImageViews and its PercentRelativeLayout
 * container as final fields beside a FrameLayout root. Inflation and binding form one path: either
 * inflate overload creates the tree and calls bind, which checks img1, then img2, then layout1.
 * Any absent view stops binding with an exception naming it, so a returned holder always has all
 * three fields set.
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

public final class ShapeDesign3Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TouchImageView img1;

  @NonNull
  public final TouchImageView img2;

  @NonNull
  public final PercentRelativeLayout layout1;

  private ShapeDesign3Binding(@NonNull FrameLayout rootView, @NonNull TouchImageView img1,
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
  public static ShapeDesign3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShapeDesign3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The result must be the inflated root, not the parent, because bind casts it to FrameLayout;
    // that is why attaching is left to addView below.
    View root = inflater.inflate(R.layout.shape_design3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShapeDesign3Binding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each search, so when the block is left early, the last value
    // written is the view that was not found.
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

      // Reached only after all three lookups succeed; a root that is not a FrameLayout throws
      // ClassCastException here.
      return new ShapeDesign3Binding((FrameLayout) rootView, img1, img2, layout1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
