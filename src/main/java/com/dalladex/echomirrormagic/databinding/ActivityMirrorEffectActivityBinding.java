/*
 * Binds the views of the activity_mirror_effect_activity layout to typed, final fields, so callers
 * reach each widget without repeated lookups. A caller either inflates the layout through one of
 * the two inflate overloads, both of which end in bind, or passes an existing view tree straight
 * to bind. bind resolves every required ID under the given root in a fixed order and only then
 * calls the private constructor, so a finished binding never holds a null field. If any ID is
 * absent, no binding is built and a NullPointerException names the first missing resource.
 */
package com.dalladex.echomirrormagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalladex.echomirrormagic.R;
import com.facebook.ads.NativeAdLayout;

/**
 * The generic getRoot of ViewBinding is narrowed here to RelativeLayout, so the layout's root must
 * be a RelativeLayout. Otherwise the cast in bind throws ClassCastException, and it does so only
 * after every ID lookup has succeeded.
 */
public final class ActivityMirrorEffectActivityBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same object that bind received.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout adLayout2;

  @NonNull
  public final FrameLayout bannerAdAdapting;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final RelativeLayout effectbtnLayout;

  @NonNull
  public final ImageButton effectsMain;

  @NonNull
  public final TextView effectsText;

  @NonNull
  public final RelativeLayout exitLayout;

  @NonNull
  public final FrameLayout flAdplaceholder2;

  @NonNull
  public final RelativeLayout frameContainer;

  @NonNull
  public final TextView iconMirrorText;

  @NonNull
  public final TextView info;

  /**
   * The fields mirror1 through mirror22 are declared in string order, not numeric order (mirror1,
   * mirror10 to mirror19, mirror2, mirror20 to mirror22, mirror3 and on), and bind looks them up
   * in that same order.
   */
  @NonNull
  public final ImageButton mirror1;

  @NonNull
  public final ImageButton mirror10;

  @NonNull
  public final ImageButton mirror11;

  @NonNull
  public final ImageButton mirror12;

  @NonNull
  public final ImageButton mirror13;

  @NonNull
  public final ImageButton mirror14;

  @NonNull
  public final ImageButton mirror15;

  @NonNull
  public final ImageButton mirror16;

  @NonNull
  public final ImageButton mirror17;

  @NonNull
  public final ImageButton mirror18;

  @NonNull
  public final ImageButton mirror19;

  @NonNull
  public final ImageButton mirror2;

  @NonNull
  public final ImageButton mirror20;

  @NonNull
  public final ImageButton mirror21;

  @NonNull
  public final ImageButton mirror22;

  @NonNull
  public final ImageButton mirror3;

  @NonNull
  public final ImageButton mirror4;

  @NonNull
  public final ImageButton mirror5;

  @NonNull
  public final ImageButton mirror6;

  @NonNull
  public final ImageButton mirror7;

  @NonNull
  public final ImageButton mirror8;

  @NonNull
  public final ImageButton mirror9;

  @NonNull
  public final ImageButton mirrorMain;

  @NonNull
  public final HorizontalScrollView mirrorScroll;

  @NonNull
  public final RelativeLayout mirrorbtnLayout;

  /**
   * The view found at this ID is assigned to a NativeAdLayout variable in bind. If the layout puts
   * a different view type there, the assignment throws ClassCastException, the same as for every
   * other typed field.
   */
  @NonNull
  public final NativeAdLayout nativeAdContainer2;

  @NonNull
  public final Button no;

  @NonNull
  public final ImageButton saveMain;

  @NonNull
  public final TextView saveText;

  @NonNull
  public final RelativeLayout savebtnLayout;

  @NonNull
  public final Button yes;

  /**
   * Only bind calls this constructor. Many parameters share the type ImageButton, so a reordered
   * argument list would still compile but would wire the wrong button to a field. The call in bind
   * must therefore follow this parameter order exactly.
   */
  private ActivityMirrorEffectActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout adLayout2, @NonNull FrameLayout bannerAdAdapting,
      @NonNull LinearLayout buttonLayout, @NonNull RelativeLayout effectbtnLayout,
      @NonNull ImageButton effectsMain, @NonNull TextView effectsText,
      @NonNull RelativeLayout exitLayout, @NonNull FrameLayout flAdplaceholder2,
      @NonNull RelativeLayout frameContainer, @NonNull TextView iconMirrorText,
      @NonNull TextView info, @NonNull ImageButton mirror1, @NonNull ImageButton mirror10,
      @NonNull ImageButton mirror11, @NonNull ImageButton mirror12, @NonNull ImageButton mirror13,
      @NonNull ImageButton mirror14, @NonNull ImageButton mirror15, @NonNull ImageButton mirror16,
      @NonNull ImageButton mirror17, @NonNull ImageButton mirror18, @NonNull ImageButton mirror19,
      @NonNull ImageButton mirror2, @NonNull ImageButton mirror20, @NonNull ImageButton mirror21,
      @NonNull ImageButton mirror22, @NonNull ImageButton mirror3, @NonNull ImageButton mirror4,
      @NonNull ImageButton mirror5, @NonNull ImageButton mirror6, @NonNull ImageButton mirror7,
      @NonNull ImageButton mirror8, @NonNull ImageButton mirror9, @NonNull ImageButton mirrorMain,
      @NonNull HorizontalScrollView mirrorScroll, @NonNull RelativeLayout mirrorbtnLayout,
      @NonNull NativeAdLayout nativeAdContainer2, @NonNull Button no,
      @NonNull ImageButton saveMain, @NonNull TextView saveText,
      @NonNull RelativeLayout savebtnLayout, @NonNull Button yes) {
    this.rootView = rootView;
    this.adLayout2 = adLayout2;
    this.bannerAdAdapting = bannerAdAdapting;
    this.buttonLayout = buttonLayout;
    this.effectbtnLayout = effectbtnLayout;
    this.effectsMain = effectsMain;
    this.effectsText = effectsText;
    this.exitLayout = exitLayout;
    this.flAdplaceholder2 = flAdplaceholder2;
    this.frameContainer = frameContainer;
    this.iconMirrorText = iconMirrorText;
    this.info = info;
    this.mirror1 = mirror1;
    this.mirror10 = mirror10;
    this.mirror11 = mirror11;
    this.mirror12 = mirror12;
    this.mirror13 = mirror13;
    this.mirror14 = mirror14;
    this.mirror15 = mirror15;
    this.mirror16 = mirror16;
    this.mirror17 = mirror17;
    this.mirror18 = mirror18;
    this.mirror19 = mirror19;
    this.mirror2 = mirror2;
    this.mirror20 = mirror20;
    this.mirror21 = mirror21;
    this.mirror22 = mirror22;
    this.mirror3 = mirror3;
    this.mirror4 = mirror4;
    this.mirror5 = mirror5;
    this.mirror6 = mirror6;
    this.mirror7 = mirror7;
    this.mirror8 = mirror8;
    this.mirror9 = mirror9;
    this.mirrorMain = mirrorMain;
    this.mirrorScroll = mirrorScroll;
    this.mirrorbtnLayout = mirrorbtnLayout;
    this.nativeAdContainer2 = nativeAdContainer2;
    this.no = no;
    this.saveMain = saveMain;
    this.saveText = saveText;
    this.savebtnLayout = savebtnLayout;
    this.yes = yes;
  }

  /**
   * Returns the root passed at construction, not a fresh lookup, so repeated calls give the same
   * view.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the inflated root gets no layout params from a parent and
   * stays detached until the caller adds it somewhere.
   */
  @NonNull
  public static ActivityMirrorEffectActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, since the parent is
   * dereferenced to add the view.
   */
  @NonNull
  public static ActivityMirrorEffectActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false. The parent, if given, only supplies layout params,
    // and the attaching is done explicitly below, so inflate returns the layout's own root rather
    // than the parent.
    View root = inflater.inflate(R.layout.activity_mirror_effect_activity, parent, false);
    if (attachToParent) {
      // The view is added before bind runs. If bind then throws for a missing ID, the view stays
      // attached to the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree whose root and descendants carry the required IDs and types. It does
   * not need the tree to come from the inflate methods above.
   */
  @NonNull
  public static ActivityMirrorEffectActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is overwritten before each lookup, so when a lookup breaks out of this block, id still
    // holds the ID that failed. The break skips the return and falls through to the throw below.
    missingId: {
      // findChildViewById searches below rootView and yields null when no view carries the ID,
      // which is what each null check tests.
      id = R.id.adLayout2;
      LinearLayout adLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (adLayout2 == null) {
        break missingId;
      }

      id = R.id.banner_ad_adapting;
      FrameLayout bannerAdAdapting = ViewBindings.findChildViewById(rootView, id);
      if (bannerAdAdapting == null) {
        break missingId;
      }

      id = R.id.button_layout;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.effectbtn_layout;
      RelativeLayout effectbtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (effectbtnLayout == null) {
        break missingId;
      }

      id = R.id.effects_main;
      ImageButton effectsMain = ViewBindings.findChildViewById(rootView, id);
      if (effectsMain == null) {
        break missingId;
      }

      id = R.id.effects_text;
      TextView effectsText = ViewBindings.findChildViewById(rootView, id);
      if (effectsText == null) {
        break missingId;
      }

      id = R.id.exit_layout;
      RelativeLayout exitLayout = ViewBindings.findChildViewById(rootView, id);
      if (exitLayout == null) {
        break missingId;
      }

      id = R.id.fl_adplaceholder2;
      FrameLayout flAdplaceholder2 = ViewBindings.findChildViewById(rootView, id);
      if (flAdplaceholder2 == null) {
        break missingId;
      }

      id = R.id.frame_container;
      RelativeLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.icon_mirror_text;
      TextView iconMirrorText = ViewBindings.findChildViewById(rootView, id);
      if (iconMirrorText == null) {
        break missingId;
      }

      id = R.id.info;
      TextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      // Lookups stop at the first miss. For example, if mirror10 is absent but mirror1 is present,
      // the error names mirror10, and the later IDs from mirror11 to yes are never checked.
      id = R.id.mirror1;
      ImageButton mirror1 = ViewBindings.findChildViewById(rootView, id);
      if (mirror1 == null) {
        break missingId;
      }

      id = R.id.mirror10;
      ImageButton mirror10 = ViewBindings.findChildViewById(rootView, id);
      if (mirror10 == null) {
        break missingId;
      }

      id = R.id.mirror11;
      ImageButton mirror11 = ViewBindings.findChildViewById(rootView, id);
      if (mirror11 == null) {
        break missingId;
      }

      id = R.id.mirror12;
      ImageButton mirror12 = ViewBindings.findChildViewById(rootView, id);
      if (mirror12 == null) {
        break missingId;
      }

      id = R.id.mirror13;
      ImageButton mirror13 = ViewBindings.findChildViewById(rootView, id);
      if (mirror13 == null) {
        break missingId;
      }

      id = R.id.mirror14;
      ImageButton mirror14 = ViewBindings.findChildViewById(rootView, id);
      if (mirror14 == null) {
        break missingId;
      }

      id = R.id.mirror15;
      ImageButton mirror15 = ViewBindings.findChildViewById(rootView, id);
      if (mirror15 == null) {
        break missingId;
      }

      id = R.id.mirror16;
      ImageButton mirror16 = ViewBindings.findChildViewById(rootView, id);
      if (mirror16 == null) {
        break missingId;
      }

      id = R.id.mirror17;
      ImageButton mirror17 = ViewBindings.findChildViewById(rootView, id);
      if (mirror17 == null) {
        break missingId;
      }

      id = R.id.mirror18;
      ImageButton mirror18 = ViewBindings.findChildViewById(rootView, id);
      if (mirror18 == null) {
        break missingId;
      }

      id = R.id.mirror19;
      ImageButton mirror19 = ViewBindings.findChildViewById(rootView, id);
      if (mirror19 == null) {
        break missingId;
      }

      id = R.id.mirror2;
      ImageButton mirror2 = ViewBindings.findChildViewById(rootView, id);
      if (mirror2 == null) {
        break missingId;
      }

      id = R.id.mirror20;
      ImageButton mirror20 = ViewBindings.findChildViewById(rootView, id);
      if (mirror20 == null) {
        break missingId;
      }

      id = R.id.mirror21;
      ImageButton mirror21 = ViewBindings.findChildViewById(rootView, id);
      if (mirror21 == null) {
        break missingId;
      }

      id = R.id.mirror22;
      ImageButton mirror22 = ViewBindings.findChildViewById(rootView, id);
      if (mirror22 == null) {
        break missingId;
      }

      id = R.id.mirror3;
      ImageButton mirror3 = ViewBindings.findChildViewById(rootView, id);
      if (mirror3 == null) {
        break missingId;
      }

      id = R.id.mirror4;
      ImageButton mirror4 = ViewBindings.findChildViewById(rootView, id);
      if (mirror4 == null) {
        break missingId;
      }

      id = R.id.mirror5;
      ImageButton mirror5 = ViewBindings.findChildViewById(rootView, id);
      if (mirror5 == null) {
        break missingId;
      }

      id = R.id.mirror6;
      ImageButton mirror6 = ViewBindings.findChildViewById(rootView, id);
      if (mirror6 == null) {
        break missingId;
      }

      id = R.id.mirror7;
      ImageButton mirror7 = ViewBindings.findChildViewById(rootView, id);
      if (mirror7 == null) {
        break missingId;
      }

      id = R.id.mirror8;
      ImageButton mirror8 = ViewBindings.findChildViewById(rootView, id);
      if (mirror8 == null) {
        break missingId;
      }

      id = R.id.mirror9;
      ImageButton mirror9 = ViewBindings.findChildViewById(rootView, id);
      if (mirror9 == null) {
        break missingId;
      }

      id = R.id.mirror_main;
      ImageButton mirrorMain = ViewBindings.findChildViewById(rootView, id);
      if (mirrorMain == null) {
        break missingId;
      }

      id = R.id.mirror_scroll;
      HorizontalScrollView mirrorScroll = ViewBindings.findChildViewById(rootView, id);
      if (mirrorScroll == null) {
        break missingId;
      }

      id = R.id.mirrorbtn_layout;
      RelativeLayout mirrorbtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (mirrorbtnLayout == null) {
        break missingId;
      }

      id = R.id.native_ad_container2;
      NativeAdLayout nativeAdContainer2 = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdContainer2 == null) {
        break missingId;
      }

      id = R.id.no;
      Button no = ViewBindings.findChildViewById(rootView, id);
      if (no == null) {
        break missingId;
      }

      id = R.id.save_main;
      ImageButton saveMain = ViewBindings.findChildViewById(rootView, id);
      if (saveMain == null) {
        break missingId;
      }

      id = R.id.save_text;
      TextView saveText = ViewBindings.findChildViewById(rootView, id);
      if (saveText == null) {
        break missingId;
      }

      id = R.id.savebtn_layout;
      RelativeLayout savebtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (savebtnLayout == null) {
        break missingId;
      }

      id = R.id.yes;
      Button yes = ViewBindings.findChildViewById(rootView, id);
      if (yes == null) {
        break missingId;
      }

      // This is reached only when all lookups returned non-null. The cast here is where a root of
      // the wrong type fails.
      return new ActivityMirrorEffectActivityBinding((RelativeLayout) rootView, adLayout2,
          bannerAdAdapting, buttonLayout, effectbtnLayout, effectsMain, effectsText, exitLayout,
          flAdplaceholder2, frameContainer, iconMirrorText, info, mirror1, mirror10, mirror11,
          mirror12, mirror13, mirror14, mirror15, mirror16, mirror17, mirror18, mirror19, mirror2,
          mirror20, mirror21, mirror22, mirror3, mirror4, mirror5, mirror6, mirror7, mirror8,
          mirror9, mirrorMain, mirrorScroll, mirrorbtnLayout, nativeAdContainer2, no, saveMain,
          saveText, savebtnLayout, yes);
    }
    // Turns the numeric ID into its full resource name, in the form package:type/entry, for
    // example com.dalladex.echomirrormagic:id/mirror10.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports a missing view as a NullPointerException carrying that resource name, so the failing
    // ID is named rather than only numbered.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
