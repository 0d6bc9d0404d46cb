/*
 * Binds the shape_design1 layout, a FrameLayout root holding the TouchImageView img1 and the
 * RelativeLayout layout1, and exposes both as fields for direct use. Callers either inflate the
 * layout through one of the two inflate overloads or pass an existing root to bind. Both paths end
 * in bind, which resolves the two children in order and throws on the first one that is missing.
 */
package com.dalladex.echomirrormagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalladex.echomirrormagic.R;
import com.dalladex.echomirrormagic.TouchImageView;

public final class ShapeDesign1Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TouchImageView img1;

  @NonNull
  public final RelativeLayout layout1;

  private ShapeDesign1Binding(@NonNull FrameLayout rootView, @NonNull TouchImageView img1,
      @NonNull RelativeLayout layout1) {
    this.rootView = rootView;
    this.img1 = img1;
    this.layout1 = layout1;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShapeDesign1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShapeDesign1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching yields the new root itself for bind, and addView
    // below attaches it only when asked.
    View root = inflater.inflate(R.layout.shape_design1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShapeDesign1Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img1;
      TouchImageView img1 = ViewBindings.findChildViewById(rootView, id);
      if (img1 == null) {
        break missingId;
      }

      // Reached only once img1 is found; a missing layout1 leaves id as R.id.layout1, so the
      // message names layout1, not img1.
      id = R.id.layout1;
      RelativeLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a FrameLayout, matching the type getRoot
      // returns.
      return new ShapeDesign1Binding((FrameLayout) rootView, img1, layout1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
