/*
 * Binds shape_design4, a FrameLayout root with four TouchImageViews (img1, img2, imge3, imge4) and
 * a PercentRelativeLayout layout1, exposed as final fields. Either inflate overload creates the
 * tree and passes its root to bind, which can also take a tree inflated by other code. bind checks
 * the five ids in field order and returns a holder only if all exist; otherwise it throws a
 * NullPointerException carrying the resource name of the first missing view.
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

public final class ShapeDesign4Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TouchImageView img1;

  @NonNull
  public final TouchImageView img2;

  @NonNull
  public final TouchImageView imge3;

  @NonNull
  public final TouchImageView imge4;

  @NonNull
  public final PercentRelativeLayout layout1;

  private ShapeDesign4Binding(@NonNull FrameLayout rootView, @NonNull TouchImageView img1,
      @NonNull TouchImageView img2, @NonNull TouchImageView imge3, @NonNull TouchImageView imge4,
      @NonNull PercentRelativeLayout layout1) {
    this.rootView = rootView;
    this.img1 = img1;
    this.img2 = img2;
    this.imge3 = imge3;
    this.imge4 = imge4;
    this.layout1 = layout1;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShapeDesign4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShapeDesign4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent for layout params but attach=false, so it returns the new root
    // for bind; addView then attaches it if requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.shape_design4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShapeDesign4Binding bind(@NonNull View rootView) {
    int id;
    // The label lets any of the five checks jump past the constructor to the error code, which
    // reads the id left by the step that failed.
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

      // With img1 and img2 found but imge3 missing, the break happens here and the message ends in
      // com.dalladex.echomirrormagic:id/imge3.
      id = R.id.imge3;
      TouchImageView imge3 = ViewBindings.findChildViewById(rootView, id);
      if (imge3 == null) {
        break missingId;
      }

      id = R.id.imge4;
      TouchImageView imge4 = ViewBindings.findChildViewById(rootView, id);
      if (imge4 == null) {
        break missingId;
      }

      id = R.id.layout1;
      PercentRelativeLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      // The root is cast, not searched, since findChildViewById looks only among its descendants.
      return new ShapeDesign4Binding((FrameLayout) rootView, img1, img2, imge3, imge4, layout1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
