/*
 * Holds the inflated tab_view_layout tree, a LinearLayout root with an ImageView icon and a
 * TextView iconTextview, as typed fields. The inflate overloads create the tree and call bind,
 * which finds icon first and iconTextview second. It returns the holder only if both exist and
 * otherwise throws with the resource name of the one missing.
 */
package com.dalladex.echomirrormagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalladex.echomirrormagic.R;

public final class TabViewLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView iconTextview;

  private TabViewLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextView iconTextview) {
    this.rootView = rootView;
    this.icon = icon;
    this.iconTextview = iconTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach=false makes the call return the inflated view itself; attaching is done afterwards by
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.tab_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabViewLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // Reached only once icon is found; if iconTextview is missing, id now names it, so the
      // message reports icon_textview.
      id = R.id.icon_textview;
      TextView iconTextview = ViewBindings.findChildViewById(rootView, id);
      if (iconTextview == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast, matching the type getRoot returns.
      return new TabViewLayoutBinding((LinearLayout) rootView, icon, iconTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
