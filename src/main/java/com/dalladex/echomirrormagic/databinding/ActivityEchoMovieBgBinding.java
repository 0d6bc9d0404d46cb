/*
 * Binds the views of the activity_echo_movie_bg layout into one object, so callers reach each
 * child through a typed field instead of repeated lookups. Both inflate overloads build the view
 * tree and pass its root to bind. bind finds every required child by id and only then creates an
 * instance through the private constructor. If any child is absent, bind throws before an instance
 * exists, so every public field of a returned object holds a found view. The root is cast to
 * RelativeLayout, so the layout's top element must be one.
 */
package com.dalladex.echomirrormagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalladex.echomirrormagic.R;
import com.daimajia.numberprogressbar.NumberProgressBar;

public final class ActivityEchoMovieBgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout bannerAdAdapting;

  @NonNull
  public final ImageButton closeDownloadLayout;

  @NonNull
  public final TextView countDown;

  @NonNull
  public final TextView downloadText;

  @NonNull
  public final RelativeLayout downloadingLayout;

  @NonNull
  public final FrameLayout flAdplaceholder3;

  @NonNull
  public final NumberProgressBar numberProgressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout subLayout;

  @NonNull
  public final TextView titleBar;

  /**
   * Private, so an instance comes only from bind after all ten children were found non-null.
   */
  private ActivityEchoMovieBgBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout bannerAdAdapting, @NonNull ImageButton closeDownloadLayout,
      @NonNull TextView countDown, @NonNull TextView downloadText,
      @NonNull RelativeLayout downloadingLayout, @NonNull FrameLayout flAdplaceholder3,
      @NonNull NumberProgressBar numberProgressBar, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout subLayout, @NonNull TextView titleBar) {
    this.rootView = rootView;
    this.bannerAdAdapting = bannerAdAdapting;
    this.closeDownloadLayout = closeDownloadLayout;
    this.countDown = countDown;
    this.downloadText = downloadText;
    this.downloadingLayout = downloadingLayout;
    this.flAdplaceholder3 = flAdplaceholder3;
    this.numberProgressBar = numberProgressBar;
    this.recyclerView = recyclerView;
    this.subLayout = subLayout;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEchoMovieBgBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build the root's layout params from, and
    // the caller must attach getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEchoMovieBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the inflater returns the layout's own root rather than the
    // parent. The parent still shapes the root's layout params, and when attachToParent is set the
    // root is added afterwards with addView.
    View root = inflater.inflate(R.layout.activity_echo_movie_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEchoMovieBgBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before checking the result, so breaking out of this labelled block
    // leaves id naming the first missing view. Lookups run in the order listed and stop at the
    // first failure.
    missingId: {
      id = R.id.banner_ad_adapting;
      FrameLayout bannerAdAdapting = ViewBindings.findChildViewById(rootView, id);
      if (bannerAdAdapting == null) {
        break missingId;
      }

      id = R.id.close_download_layout;
      ImageButton closeDownloadLayout = ViewBindings.findChildViewById(rootView, id);
      if (closeDownloadLayout == null) {
        break missingId;
      }

      id = R.id.count_down;
      TextView countDown = ViewBindings.findChildViewById(rootView, id);
      if (countDown == null) {
        break missingId;
      }

      id = R.id.download_text;
      TextView downloadText = ViewBindings.findChildViewById(rootView, id);
      if (downloadText == null) {
        break missingId;
      }

      id = R.id.downloading_layout;
      RelativeLayout downloadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (downloadingLayout == null) {
        break missingId;
      }

      id = R.id.fl_adplaceholder3;
      FrameLayout flAdplaceholder3 = ViewBindings.findChildViewById(rootView, id);
      if (flAdplaceholder3 == null) {
        break missingId;
      }

      id = R.id.number_progress_bar;
      NumberProgressBar numberProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (numberProgressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.sub_layout;
      RelativeLayout subLayout = ViewBindings.findChildViewById(rootView, id);
      if (subLayout == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TextView titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast throws ClassCastException if the root
      // is not a RelativeLayout.
      return new ActivityEchoMovieBgBinding((RelativeLayout) rootView, bannerAdAdapting,
          closeDownloadLayout, countDown, downloadText, downloadingLayout, flAdplaceholder3,
          numberProgressBar, recyclerView, subLayout, titleBar);
    }
    // getResourceName turns the failing numeric id into its package:type/entry name, so the
    // message says which view the layout lacks rather than showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
