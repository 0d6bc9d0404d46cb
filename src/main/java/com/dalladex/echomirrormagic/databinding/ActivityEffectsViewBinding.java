/*
 * Maps the views of the activity_effects_view layout to typed final fields, so an activity can
 * reach them without repeated id lookups. Callers go through one of the inflate overloads, which
 * inflate the layout and hand its root to bind, or call bind directly on a view tree they already
 * hold. bind looks up every required id under the root in a fixed order. It then either builds the
 * instance through the private constructor or throws, naming the first id it could not find. Once
 * built, the object holds only references; it adds no listeners and keeps no other state.
 */
package com.dalladex.echomirrormagic.databinding;

import android.opengl.GLSurfaceView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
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
 * Holds one reference per identified view in the layout, with the root kept separately; instances
 * never change and, because the constructor is private, come only from bind. Most of the layout is
 * twenty-two groups, each a RelativeLayout container plus an ImageView and a TextView whose names
 * append image and text to the container's name, such as sepia, sepiaimage and sepiatext. A dozen
 * other controls and ad containers sit alongside these groups.
 */
public final class ActivityEffectsViewBinding implements ViewBinding {
  /**
   * The inflated root itself, kept private and exposed only through getRoot; bind casts the passed
   * view to RelativeLayout, so the layout's top element must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Field names follow the layout ids in camel case: this one is looked up under R.id.adLayout2 as
   * written, while snake_case ids such as exit_layout, fl_adplaceholder2, native_ad_container2 and
   * top_layout become exitLayout, flAdplaceholder2, nativeAdContainer2 and topLayout.
   */
  @NonNull
  public final LinearLayout adLayout2;

  /**
   * First of the container, image and text triplets; bind checks each of the three separately, so
   * a layout that drops only the image or only the text of a group still fails to bind.
   */
  @NonNull
  public final RelativeLayout autofix;

  @NonNull
  public final ImageView autofiximage;

  @NonNull
  public final TextView autofixtext;

  @NonNull
  public final RelativeLayout brightness;

  @NonNull
  public final ImageView brightnessimage;

  @NonNull
  public final TextView brightnesstext;

  @NonNull
  public final RelativeLayout bw;

  @NonNull
  public final ImageView bwimage;

  @NonNull
  public final TextView bwtext;

  @NonNull
  public final RelativeLayout contrast;

  @NonNull
  public final ImageView contrastimage;

  @NonNull
  public final TextView contrasttext;

  @NonNull
  public final RelativeLayout crossprocess;

  @NonNull
  public final ImageView crossprocessimage;

  @NonNull
  public final TextView crossprocesstext;

  @NonNull
  public final RelativeLayout documentary;

  @NonNull
  public final ImageView documentaryimage;

  @NonNull
  public final TextView documentarytext;

  @NonNull
  public final RelativeLayout duotone;

  @NonNull
  public final ImageView duotoneimage;

  @NonNull
  public final TextView duotonetext;

  /**
   * Declared as ImageButton to match the layout element; if that element's tag changes, this type
   * and the matching local in bind must change with it.
   */
  @NonNull
  public final ImageButton effectdone;

  @NonNull
  public final RelativeLayout effectscreenlayout;

  /**
   * Horizontal scroller taken from the layout; the binding records it but sets neither its content
   * nor its scroll position.
   */
  @NonNull
  public final HorizontalScrollView effectscroll;

  /**
   * GLSurfaceView held as found; this class sets no renderer or render mode on it.
   */
  @NonNull
  public final GLSurfaceView effectsview;

  /**
   * Looked up under exit_layout, so searches of the layout file need the snake_case form.
   */
  @NonNull
  public final RelativeLayout exitLayout;

  @NonNull
  public final RelativeLayout filllight;

  @NonNull
  public final ImageView filllightimage;

  @NonNull
  public final TextView filllighttext;

  @NonNull
  public final RelativeLayout fisheye;

  @NonNull
  public final ImageView fisheyeimage;

  @NonNull
  public final TextView fisheyetext;

  /**
   * FrameLayout found under fl_adplaceholder2; like every public field it is non-null once bind
   * returns.
   */
  @NonNull
  public final FrameLayout flAdplaceholder2;

  @NonNull
  public final RelativeLayout grain;

  @NonNull
  public final ImageView grainimage;

  @NonNull
  public final TextView graintext;

  @NonNull
  public final RelativeLayout grayscale;

  @NonNull
  public final ImageView grayscaleimage;

  @NonNull
  public final TextView grayscaletext;

  /**
   * Stand-alone TextView that belongs to none of the triplets.
   */
  @NonNull
  public final TextView info;

  @NonNull
  public final RelativeLayout lomoish;

  @NonNull
  public final ImageView lomoishimage;

  @NonNull
  public final TextView lomoishtext;

  @NonNull
  public final RelativeLayout myeffect;

  @NonNull
  public final ImageView myeffectimage;

  @NonNull
  public final TextView myeffecttext;

  /**
   * Typed with the ad library's NativeAdLayout class and found under native_ad_container2; bind
   * assigns it without checking its type first.
   */
  @NonNull
  public final NativeAdLayout nativeAdContainer2;

  @NonNull
  public final RelativeLayout negative;

  @NonNull
  public final ImageView negativeimage;

  @NonNull
  public final TextView negativetext;

  @NonNull
  public final Button no;

  /**
   * Container of the none triplet; the name is a layout id like the others and gets no special
   * handling here.
   */
  @NonNull
  public final RelativeLayout none;

  @NonNull
  public final ImageView noneimage;

  @NonNull
  public final TextView nonetext;

  @NonNull
  public final RelativeLayout posterize;

  @NonNull
  public final ImageView posterizeimage;

  @NonNull
  public final TextView posterizetext;

  @NonNull
  public final RelativeLayout saturate;

  @NonNull
  public final ImageView saturateimage;

  @NonNull
  public final TextView saturatetext;

  @NonNull
  public final RelativeLayout sepia;

  @NonNull
  public final ImageView sepiaimage;

  @NonNull
  public final TextView sepiatext;

  @NonNull
  public final RelativeLayout sharpen;

  @NonNull
  public final ImageView sharpenimage;

  @NonNull
  public final TextView sharpentext;

  @NonNull
  public final RelativeLayout temperature;

  @NonNull
  public final ImageView temperatureimage;

  @NonNull
  public final TextView temperaturetext;

  @NonNull
  public final RelativeLayout tint;

  @NonNull
  public final ImageView tintimage;

  @NonNull
  public final TextView tinttext;

  /**
   * Mapped from top_layout; only the field name is camel case, and bind still looks up
   * R.id.top_layout.
   */
  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final RelativeLayout vignette;

  @NonNull
  public final ImageView vignetteimage;

  @NonNull
  public final TextView vignettetext;

  /**
   * Last id checked in bind; if every earlier view is present but this one is absent, the
   * exception message names yes.
   */
  @NonNull
  public final Button yes;

  /**
   * Private, so the only path to an instance is bind, which has already shown each argument to be
   * non-null; parameters follow the same order as the fields and the lookups.
   */
  private ActivityEffectsViewBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout adLayout2, @NonNull RelativeLayout autofix,
      @NonNull ImageView autofiximage, @NonNull TextView autofixtext,
      @NonNull RelativeLayout brightness, @NonNull ImageView brightnessimage,
      @NonNull TextView brightnesstext, @NonNull RelativeLayout bw, @NonNull ImageView bwimage,
      @NonNull TextView bwtext, @NonNull RelativeLayout contrast, @NonNull ImageView contrastimage,
      @NonNull TextView contrasttext, @NonNull RelativeLayout crossprocess,
      @NonNull ImageView crossprocessimage, @NonNull TextView crossprocesstext,
      @NonNull RelativeLayout documentary, @NonNull ImageView documentaryimage,
      @NonNull TextView documentarytext, @NonNull RelativeLayout duotone,
      @NonNull ImageView duotoneimage, @NonNull TextView duotonetext,
      @NonNull ImageButton effectdone, @NonNull RelativeLayout effectscreenlayout,
      @NonNull HorizontalScrollView effectscroll, @NonNull GLSurfaceView effectsview,
      @NonNull RelativeLayout exitLayout, @NonNull RelativeLayout filllight,
      @NonNull ImageView filllightimage, @NonNull TextView filllighttext,
      @NonNull RelativeLayout fisheye, @NonNull ImageView fisheyeimage,
      @NonNull TextView fisheyetext, @NonNull FrameLayout flAdplaceholder2,
      @NonNull RelativeLayout grain, @NonNull ImageView grainimage, @NonNull TextView graintext,
      @NonNull RelativeLayout grayscale, @NonNull ImageView grayscaleimage,
      @NonNull TextView grayscaletext, @NonNull TextView info, @NonNull RelativeLayout lomoish,
      @NonNull ImageView lomoishimage, @NonNull TextView lomoishtext,
      @NonNull RelativeLayout myeffect, @NonNull ImageView myeffectimage,
      @NonNull TextView myeffecttext, @NonNull NativeAdLayout nativeAdContainer2,
      @NonNull RelativeLayout negative, @NonNull ImageView negativeimage,
      @NonNull TextView negativetext, @NonNull Button no, @NonNull RelativeLayout none,
      @NonNull ImageView noneimage, @NonNull TextView nonetext, @NonNull RelativeLayout posterize,
      @NonNull ImageView posterizeimage, @NonNull TextView posterizetext,
      @NonNull RelativeLayout saturate, @NonNull ImageView saturateimage,
      @NonNull TextView saturatetext, @NonNull RelativeLayout sepia, @NonNull ImageView sepiaimage,
      @NonNull TextView sepiatext, @NonNull RelativeLayout sharpen, @NonNull ImageView sharpenimage,
      @NonNull TextView sharpentext, @NonNull RelativeLayout temperature,
      @NonNull ImageView temperatureimage, @NonNull TextView temperaturetext,
      @NonNull RelativeLayout tint, @NonNull ImageView tintimage, @NonNull TextView tinttext,
      @NonNull RelativeLayout topLayout, @NonNull RelativeLayout vignette,
      @NonNull ImageView vignetteimage, @NonNull TextView vignettetext, @NonNull Button yes) {
    // Plain assignments with no checks; every reference points into the tree under rootView, so
    // holding this object keeps that whole view tree reachable.
    this.rootView = rootView;
    this.adLayout2 = adLayout2;
    this.autofix = autofix;
    this.autofiximage = autofiximage;
    this.autofixtext = autofixtext;
    this.brightness = brightness;
    this.brightnessimage = brightnessimage;
    this.brightnesstext = brightnesstext;
    this.bw = bw;
    this.bwimage = bwimage;
    this.bwtext = bwtext;
    this.contrast = contrast;
    this.contrastimage = contrastimage;
    this.contrasttext = contrasttext;
    this.crossprocess = crossprocess;
    this.crossprocessimage = crossprocessimage;
    this.crossprocesstext = crossprocesstext;
    this.documentary = documentary;
    this.documentaryimage = documentaryimage;
    this.documentarytext = documentarytext;
    this.duotone = duotone;
    this.duotoneimage = duotoneimage;
    this.duotonetext = duotonetext;
    this.effectdone = effectdone;
    this.effectscreenlayout = effectscreenlayout;
    this.effectscroll = effectscroll;
    this.effectsview = effectsview;
    this.exitLayout = exitLayout;
    this.filllight = filllight;
    this.filllightimage = filllightimage;
    this.filllighttext = filllighttext;
    this.fisheye = fisheye;
    this.fisheyeimage = fisheyeimage;
    this.fisheyetext = fisheyetext;
    this.flAdplaceholder2 = flAdplaceholder2;
    this.grain = grain;
    this.grainimage = grainimage;
    this.graintext = graintext;
    this.grayscale = grayscale;
    this.grayscaleimage = grayscaleimage;
    this.grayscaletext = grayscaletext;
    this.info = info;
    this.lomoish = lomoish;
    this.lomoishimage = lomoishimage;
    this.lomoishtext = lomoishtext;
    this.myeffect = myeffect;
    this.myeffectimage = myeffectimage;
    this.myeffecttext = myeffecttext;
    this.nativeAdContainer2 = nativeAdContainer2;
    this.negative = negative;
    this.negativeimage = negativeimage;
    this.negativetext = negativetext;
    this.no = no;
    this.none = none;
    this.noneimage = noneimage;
    this.nonetext = nonetext;
    this.posterize = posterize;
    this.posterizeimage = posterizeimage;
    this.posterizetext = posterizetext;
    this.saturate = saturate;
    this.saturateimage = saturateimage;
    this.saturatetext = saturatetext;
    this.sepia = sepia;
    this.sepiaimage = sepiaimage;
    this.sepiatext = sepiatext;
    this.sharpen = sharpen;
    this.sharpenimage = sharpenimage;
    this.sharpentext = sharpentext;
    this.temperature = temperature;
    this.temperatureimage = temperatureimage;
    this.temperaturetext = temperaturetext;
    this.tint = tint;
    this.tintimage = tintimage;
    this.tinttext = tinttext;
    this.topLayout = topLayout;
    this.vignette = vignette;
    this.vignetteimage = vignetteimage;
    this.vignettetext = vignettetext;
    this.yes = yes;
  }

  /**
   * Returns the RelativeLayout root, narrowing ViewBinding's View return type so callers can use
   * layout-specific methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Form with no parent: the root gets no layout params from a parent and is not attached, so the
   * caller must add it to a window or container itself.
   */
  @NonNull
  public static ActivityEffectsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent may be null only when attachToParent is false, because the attach branch calls
   * addView on it directly.
   */
  @NonNull
  public static ActivityEffectsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attaching, so LayoutInflater returns the
    // layout's own root rather than the parent; passing the parent still lets the inflater build
    // the root's layout params from it.
    View root = inflater.inflate(R.layout.activity_effects_view, parent, false);
    // Attaching by hand after inflating keeps root pointing at the layout root, which bind needs
    // both to find the child ids and to cast to RelativeLayout.
    if (attachToParent) {
      parent.addView(root);
    }
    // Leaves all lookups to bind, so a missing id surfaces from inflate as the same exception.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds every required id; the view itself must be a
   * RelativeLayout, and a mismatch throws ClassCastException only after all the lookups have
   * succeeded.
   */
  @NonNull
  public static ActivityEffectsViewBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id of the view that was not
    // found.
    int id;
    // Labeled block: any failed lookup breaks past the return to the error code below, and normal
    // flow always leaves through that return. Java keeps labels and variables in separate
    // namespaces, so the later String missingId does not clash with this label.
    missingId: {
      // Lookups run alphabetically by field name and stop at the first miss; if a layout lacks
      // both contrast and tint, for example, the message names only contrast because it is checked
      // first.
      id = R.id.adLayout2;
      // findChildViewById searches the whole subtree of rootView and returns null when the id is
      // absent; its generic result is assigned to the declared type, so a view of the wrong class
      // throws ClassCastException here instead of yielding null.
      LinearLayout adLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (adLayout2 == null) {
        break missingId;
      }

      // Each remaining block repeats the pattern: set id, look up, break on null; setting id ahead
      // of the lookup is what keeps the error message accurate.
      id = R.id.autofix;
      RelativeLayout autofix = ViewBindings.findChildViewById(rootView, id);
      if (autofix == null) {
        break missingId;
      }

      id = R.id.autofiximage;
      ImageView autofiximage = ViewBindings.findChildViewById(rootView, id);
      if (autofiximage == null) {
        break missingId;
      }

      id = R.id.autofixtext;
      TextView autofixtext = ViewBindings.findChildViewById(rootView, id);
      if (autofixtext == null) {
        break missingId;
      }

      id = R.id.brightness;
      RelativeLayout brightness = ViewBindings.findChildViewById(rootView, id);
      if (brightness == null) {
        break missingId;
      }

      id = R.id.brightnessimage;
      ImageView brightnessimage = ViewBindings.findChildViewById(rootView, id);
      if (brightnessimage == null) {
        break missingId;
      }

      id = R.id.brightnesstext;
      TextView brightnesstext = ViewBindings.findChildViewById(rootView, id);
      if (brightnesstext == null) {
        break missingId;
      }

      id = R.id.bw;
      RelativeLayout bw = ViewBindings.findChildViewById(rootView, id);
      if (bw == null) {
        break missingId;
      }

      id = R.id.bwimage;
      ImageView bwimage = ViewBindings.findChildViewById(rootView, id);
      if (bwimage == null) {
        break missingId;
      }

      id = R.id.bwtext;
      TextView bwtext = ViewBindings.findChildViewById(rootView, id);
      if (bwtext == null) {
        break missingId;
      }

      id = R.id.contrast;
      RelativeLayout contrast = ViewBindings.findChildViewById(rootView, id);
      if (contrast == null) {
        break missingId;
      }

      id = R.id.contrastimage;
      ImageView contrastimage = ViewBindings.findChildViewById(rootView, id);
      if (contrastimage == null) {
        break missingId;
      }

      id = R.id.contrasttext;
      TextView contrasttext = ViewBindings.findChildViewById(rootView, id);
      if (contrasttext == null) {
        break missingId;
      }

      id = R.id.crossprocess;
      RelativeLayout crossprocess = ViewBindings.findChildViewById(rootView, id);
      if (crossprocess == null) {
        break missingId;
      }

      id = R.id.crossprocessimage;
      ImageView crossprocessimage = ViewBindings.findChildViewById(rootView, id);
      if (crossprocessimage == null) {
        break missingId;
      }

      id = R.id.crossprocesstext;
      TextView crossprocesstext = ViewBindings.findChildViewById(rootView, id);
      if (crossprocesstext == null) {
        break missingId;
      }

      id = R.id.documentary;
      RelativeLayout documentary = ViewBindings.findChildViewById(rootView, id);
      if (documentary == null) {
        break missingId;
      }

      id = R.id.documentaryimage;
      ImageView documentaryimage = ViewBindings.findChildViewById(rootView, id);
      if (documentaryimage == null) {
        break missingId;
      }

      id = R.id.documentarytext;
      TextView documentarytext = ViewBindings.findChildViewById(rootView, id);
      if (documentarytext == null) {
        break missingId;
      }

      id = R.id.duotone;
      RelativeLayout duotone = ViewBindings.findChildViewById(rootView, id);
      if (duotone == null) {
        break missingId;
      }

      id = R.id.duotoneimage;
      ImageView duotoneimage = ViewBindings.findChildViewById(rootView, id);
      if (duotoneimage == null) {
        break missingId;
      }

      id = R.id.duotonetext;
      TextView duotonetext = ViewBindings.findChildViewById(rootView, id);
      if (duotonetext == null) {
        break missingId;
      }

      // The only lookup typed as ImageButton; if the layout used another class here, it would fail
      // at this assignment, not at the null check.
      id = R.id.effectdone;
      ImageButton effectdone = ViewBindings.findChildViewById(rootView, id);
      if (effectdone == null) {
        break missingId;
      }

      id = R.id.effectscreenlayout;
      RelativeLayout effectscreenlayout = ViewBindings.findChildViewById(rootView, id);
      if (effectscreenlayout == null) {
        break missingId;
      }

      id = R.id.effectscroll;
      HorizontalScrollView effectscroll = ViewBindings.findChildViewById(rootView, id);
      if (effectscroll == null) {
        break missingId;
      }

      // Found like any other view; the binding neither starts nor configures its rendering.
      id = R.id.effectsview;
      GLSurfaceView effectsview = ViewBindings.findChildViewById(rootView, id);
      if (effectsview == null) {
        break missingId;
      }

      // The id is exit_layout while the field is exitLayout; the error message uses the resource
      // name, so it shows the snake_case form.
      id = R.id.exit_layout;
      RelativeLayout exitLayout = ViewBindings.findChildViewById(rootView, id);
      if (exitLayout == null) {
        break missingId;
      }

      id = R.id.filllight;
      RelativeLayout filllight = ViewBindings.findChildViewById(rootView, id);
      if (filllight == null) {
        break missingId;
      }

      id = R.id.filllightimage;
      ImageView filllightimage = ViewBindings.findChildViewById(rootView, id);
      if (filllightimage == null) {
        break missingId;
      }

      id = R.id.filllighttext;
      TextView filllighttext = ViewBindings.findChildViewById(rootView, id);
      if (filllighttext == null) {
        break missingId;
      }

      id = R.id.fisheye;
      RelativeLayout fisheye = ViewBindings.findChildViewById(rootView, id);
      if (fisheye == null) {
        break missingId;
      }

      id = R.id.fisheyeimage;
      ImageView fisheyeimage = ViewBindings.findChildViewById(rootView, id);
      if (fisheyeimage == null) {
        break missingId;
      }

      id = R.id.fisheyetext;
      TextView fisheyetext = ViewBindings.findChildViewById(rootView, id);
      if (fisheyetext == null) {
        break missingId;
      }

      id = R.id.fl_adplaceholder2;
      FrameLayout flAdplaceholder2 = ViewBindings.findChildViewById(rootView, id);
      if (flAdplaceholder2 == null) {
        break missingId;
      }

      id = R.id.grain;
      RelativeLayout grain = ViewBindings.findChildViewById(rootView, id);
      if (grain == null) {
        break missingId;
      }

      id = R.id.grainimage;
      ImageView grainimage = ViewBindings.findChildViewById(rootView, id);
      if (grainimage == null) {
        break missingId;
      }

      id = R.id.graintext;
      TextView graintext = ViewBindings.findChildViewById(rootView, id);
      if (graintext == null) {
        break missingId;
      }

      id = R.id.grayscale;
      RelativeLayout grayscale = ViewBindings.findChildViewById(rootView, id);
      if (grayscale == null) {
        break missingId;
      }

      id = R.id.grayscaleimage;
      ImageView grayscaleimage = ViewBindings.findChildViewById(rootView, id);
      if (grayscaleimage == null) {
        break missingId;
      }

      id = R.id.grayscaletext;
      TextView grayscaletext = ViewBindings.findChildViewById(rootView, id);
      if (grayscaletext == null) {
        break missingId;
      }

      id = R.id.info;
      TextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.lomoish;
      RelativeLayout lomoish = ViewBindings.findChildViewById(rootView, id);
      if (lomoish == null) {
        break missingId;
      }

      id = R.id.lomoishimage;
      ImageView lomoishimage = ViewBindings.findChildViewById(rootView, id);
      if (lomoishimage == null) {
        break missingId;
      }

      id = R.id.lomoishtext;
      TextView lomoishtext = ViewBindings.findChildViewById(rootView, id);
      if (lomoishtext == null) {
        break missingId;
      }

      id = R.id.myeffect;
      RelativeLayout myeffect = ViewBindings.findChildViewById(rootView, id);
      if (myeffect == null) {
        break missingId;
      }

      id = R.id.myeffectimage;
      ImageView myeffectimage = ViewBindings.findChildViewById(rootView, id);
      if (myeffectimage == null) {
        break missingId;
      }

      id = R.id.myeffecttext;
      TextView myeffecttext = ViewBindings.findChildViewById(rootView, id);
      if (myeffecttext == null) {
        break missingId;
      }

      // Uses the ad library's NativeAdLayout type; as with every lookup, only a null result breaks
      // out.
      id = R.id.native_ad_container2;
      NativeAdLayout nativeAdContainer2 = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdContainer2 == null) {
        break missingId;
      }

      id = R.id.negative;
      RelativeLayout negative = ViewBindings.findChildViewById(rootView, id);
      if (negative == null) {
        break missingId;
      }

      id = R.id.negativeimage;
      ImageView negativeimage = ViewBindings.findChildViewById(rootView, id);
      if (negativeimage == null) {
        break missingId;
      }

      id = R.id.negativetext;
      TextView negativetext = ViewBindings.findChildViewById(rootView, id);
      if (negativetext == null) {
        break missingId;
      }

      // R.id.no is checked just before none, so a layout missing both reports no.
      id = R.id.no;
      Button no = ViewBindings.findChildViewById(rootView, id);
      if (no == null) {
        break missingId;
      }

      id = R.id.none;
      RelativeLayout none = ViewBindings.findChildViewById(rootView, id);
      if (none == null) {
        break missingId;
      }

      id = R.id.noneimage;
      ImageView noneimage = ViewBindings.findChildViewById(rootView, id);
      if (noneimage == null) {
        break missingId;
      }

      id = R.id.nonetext;
      TextView nonetext = ViewBindings.findChildViewById(rootView, id);
      if (nonetext == null) {
        break missingId;
      }

      id = R.id.posterize;
      RelativeLayout posterize = ViewBindings.findChildViewById(rootView, id);
      if (posterize == null) {
        break missingId;
      }

      id = R.id.posterizeimage;
      ImageView posterizeimage = ViewBindings.findChildViewById(rootView, id);
      if (posterizeimage == null) {
        break missingId;
      }

      id = R.id.posterizetext;
      TextView posterizetext = ViewBindings.findChildViewById(rootView, id);
      if (posterizetext == null) {
        break missingId;
      }

      id = R.id.saturate;
      RelativeLayout saturate = ViewBindings.findChildViewById(rootView, id);
      if (saturate == null) {
        break missingId;
      }

      id = R.id.saturateimage;
      ImageView saturateimage = ViewBindings.findChildViewById(rootView, id);
      if (saturateimage == null) {
        break missingId;
      }

      id = R.id.saturatetext;
      TextView saturatetext = ViewBindings.findChildViewById(rootView, id);
      if (saturatetext == null) {
        break missingId;
      }

      id = R.id.sepia;
      RelativeLayout sepia = ViewBindings.findChildViewById(rootView, id);
      if (sepia == null) {
        break missingId;
      }

      id = R.id.sepiaimage;
      ImageView sepiaimage = ViewBindings.findChildViewById(rootView, id);
      if (sepiaimage == null) {
        break missingId;
      }

      id = R.id.sepiatext;
      TextView sepiatext = ViewBindings.findChildViewById(rootView, id);
      if (sepiatext == null) {
        break missingId;
      }

      id = R.id.sharpen;
      RelativeLayout sharpen = ViewBindings.findChildViewById(rootView, id);
      if (sharpen == null) {
        break missingId;
      }

      id = R.id.sharpenimage;
      ImageView sharpenimage = ViewBindings.findChildViewById(rootView, id);
      if (sharpenimage == null) {
        break missingId;
      }

      id = R.id.sharpentext;
      TextView sharpentext = ViewBindings.findChildViewById(rootView, id);
      if (sharpentext == null) {
        break missingId;
      }

      id = R.id.temperature;
      RelativeLayout temperature = ViewBindings.findChildViewById(rootView, id);
      if (temperature == null) {
        break missingId;
      }

      id = R.id.temperatureimage;
      ImageView temperatureimage = ViewBindings.findChildViewById(rootView, id);
      if (temperatureimage == null) {
        break missingId;
      }

      id = R.id.temperaturetext;
      TextView temperaturetext = ViewBindings.findChildViewById(rootView, id);
      if (temperaturetext == null) {
        break missingId;
      }

      id = R.id.tint;
      RelativeLayout tint = ViewBindings.findChildViewById(rootView, id);
      if (tint == null) {
        break missingId;
      }

      id = R.id.tintimage;
      ImageView tintimage = ViewBindings.findChildViewById(rootView, id);
      if (tintimage == null) {
        break missingId;
      }

      id = R.id.tinttext;
      TextView tinttext = ViewBindings.findChildViewById(rootView, id);
      if (tinttext == null) {
        break missingId;
      }

      id = R.id.top_layout;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.vignette;
      RelativeLayout vignette = ViewBindings.findChildViewById(rootView, id);
      if (vignette == null) {
        break missingId;
      }

      id = R.id.vignetteimage;
      ImageView vignetteimage = ViewBindings.findChildViewById(rootView, id);
      if (vignetteimage == null) {
        break missingId;
      }

      id = R.id.vignettetext;
      TextView vignettetext = ViewBindings.findChildViewById(rootView, id);
      if (vignettetext == null) {
        break missingId;
      }

      // Final lookup; reaching the return below means all seventy-eight required child views were
      // found.
      id = R.id.yes;
      Button yes = ViewBindings.findChildViewById(rootView, id);
      if (yes == null) {
        break missingId;
      }

      // Every local is non-null here, and the cast of rootView is the one check left. The
      // arguments must stay in constructor parameter order, because many share a type and a swap
      // would compile without error.
      return new ActivityEffectsViewBinding((RelativeLayout) rootView, adLayout2, autofix,
          autofiximage, autofixtext, brightness, brightnessimage, brightnesstext, bw, bwimage,
          bwtext, contrast, contrastimage, contrasttext, crossprocess, crossprocessimage,
          crossprocesstext, documentary, documentaryimage, documentarytext, duotone, duotoneimage,
          duotonetext, effectdone, effectscreenlayout, effectscroll, effectsview, exitLayout,
          filllight, filllightimage, filllighttext, fisheye, fisheyeimage, fisheyetext,
          flAdplaceholder2, grain, grainimage, graintext, grayscale, grayscaleimage, grayscaletext,
          info, lomoish, lomoishimage, lomoishtext, myeffect, myeffectimage, myeffecttext,
          nativeAdContainer2, negative, negativeimage, negativetext, no, none, noneimage, nonetext,
          posterize, posterizeimage, posterizetext, saturate, saturateimage, saturatetext, sepia,
          sepiaimage, sepiatext, sharpen, sharpenimage, sharpentext, temperature, temperatureimage,
          temperaturetext, tint, tintimage, tinttext, topLayout, vignette, vignetteimage,
          vignettetext, yes);
    }
    // Reached only through a break; getResourceName turns the integer id into its full
    // package:type/entry name, so the message reads like com.dalladex.echomirrormagic:id/contrast
    // rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never receive a partly bound object; both
    // inflate overloads pass the exception through unchanged.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
