/*
 * Holds one inflated list_item_layout_gif view tree and exposes its download button, image view
 * and two RelativeLayouts as typed fields, so callers do not repeat lookups. Both inflate
 * overloads end in bind, which finds each required child by id and either builds the holder or
 * throws, naming the first id it could not find. The parentRelative field and getRoot hold the
 * same root object, cast once to RelativeLayout.
 */
package com.dalladex.echomirrormagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalladex.echomirrormagic.R;

public final class ListItemLayoutGifBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton downloadAndForward;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RelativeLayout imagesLayout;

  /**
   * Same object as rootView, because bind passes the cast root for both constructor arguments.
   */
  @NonNull
  public final RelativeLayout parentRelative;

  private ListItemLayoutGifBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton downloadAndForward, @NonNull ImageView imageView,
      @NonNull RelativeLayout imagesLayout, @NonNull RelativeLayout parentRelative) {
    this.rootView = rootView;
    this.downloadAndForward = downloadAndForward;
    this.imageView = imageView;
    this.imagesLayout = imagesLayout;
    this.parentRelative = parentRelative;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemLayoutGifBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater has no container to resolve the XML root's layout parameters
    // against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemLayoutGifBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated view rather than the parent, while the
    // parent still supplies layout params; attaching then happens through addView, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_layout_gif, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemLayoutGifBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves id naming the missing view; a
    // layout without imageView breaks at the second check and the message ends in
    // com.dalladex.echomirrormagic:id/imageView.
    missingId: {
      id = R.id.download_and_forward;
      ImageButton downloadAndForward = ViewBindings.findChildViewById(rootView, id);
      if (downloadAndForward == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imagesLayout;
      RelativeLayout imagesLayout = ViewBindings.findChildViewById(rootView, id);
      if (imagesLayout == null) {
        break missingId;
      }

      // The root itself is parentRelative, so it is cast rather than searched; findChildViewById
      // only looks among the root's descendants.
      RelativeLayout parentRelative = (RelativeLayout) rootView;

      return new ListItemLayoutGifBinding((RelativeLayout) rootView, downloadAndForward, imageView,
          imagesLayout, parentRelative);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
