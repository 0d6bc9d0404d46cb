/*
 * Inflates the activity_image_eraser layout, or wraps a view that is already inflated, and exposes
 * each of its id-tagged child views as a typed, non-null final field. Both inflate overloads lead
 * into bind, which looks up every required id under the root in a fixed order and only then calls
 * the private constructor, so a binding object exists only once every view has been found. The
 * first id that cannot be found ends the search and is reported by its resource name in a
 * NullPointerException. The root must be a RelativeLayout, and it is stored both as the value of
 * getRoot and as the rootRelative12 field.
 */
package com.dalladex.echomirrormagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalladex.echomirrormagic.R;
import com.facebook.ads.NativeAdLayout;

/**
 * Instances are immutable holders: every field is final and is set once, in the constructor, from
 * views that bind has already checked for null.
 */
public final class ActivityImageEraserBinding implements ViewBinding {
    /**
     * The same object that was passed to bind, cast to RelativeLayout; getRoot returns it, and
     * rootRelative12 refers to the same instance.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Each public view field below matches one R.id lookup in bind, and bind never builds a
     * binding while any lookup returns null, so callers can use these fields without null checks.
     */
    @NonNull
    public final ImageButton ad;

    @NonNull
    public final RelativeLayout adLayout;

    @NonNull
    public final LinearLayout adLayout2;

    @NonNull
    public final TextView adText;

    @NonNull
    public final TextView autoEraseText;

    @NonNull
    public final ImageButton autoEraser;

    @NonNull
    public final ImageButton bgColor;

    @NonNull
    public final TextView bgColorText;

    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final RelativeLayout brushLayout;

    @NonNull
    public final LinearLayout brushOffsetLayout;

    @NonNull
    public final ImageButton closeAd;

    @NonNull
    public final ImageButton doneEraser;

    @NonNull
    public final TextView doneEraserText;

    @NonNull
    public final ImageButton eraser;

    @NonNull
    public final TextView eraserText;

    @NonNull
    public final RelativeLayout exitLayout;

    @NonNull
    public final FrameLayout flAdplaceholder;

    @NonNull
    public final FrameLayout flAdplaceholder2;

    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final TextView info;

    @NonNull
    public final RelativeLayout mainLayout;

    @NonNull
    public final LinearLayout nativeAdContainer;

    /**
     * Declared with the Audience Network NativeAdLayout type, so the view under
     * native_ad_container2 must be that class or the typed lookup assignment fails with a
     * ClassCastException.
     */
    @NonNull
    public final NativeAdLayout nativeAdContainer2;

    @NonNull
    public final Button no;

    @NonNull
    public final RelativeLayout offsetLayout;

    @NonNull
    public final ImageButton redo;

    @NonNull
    public final TextView redoText;

    @NonNull
    public final ImageButton repair;

    @NonNull
    public final TextView repairText;

    /**
     * Found by searching under the root for R.id.rootLayout, so it is a view inside the root,
     * separate from rootView and rootRelative12.
     */
    @NonNull
    public final RelativeLayout rootLayout;

    /**
     * Not looked up by id: bind casts the root view itself into this field, so it is the same
     * instance that getRoot returns.
     */
    @NonNull
    public final RelativeLayout rootRelative12;

    /**
     * Each of the four SeekBar fields is paired with a TextView field of a similar name; this
     * class only holds them, and any link between a bar and its text is made by the calling code.
     */
    @NonNull
    public final SeekBar seekBrush;

    @NonNull
    public final TextView seekBrushText;

    @NonNull
    public final SeekBar seekOffset;

    @NonNull
    public final TextView seekOffsetText;

    @NonNull
    public final TextView seekSmoothText;

    @NonNull
    public final SeekBar seekSmoothness;

    @NonNull
    public final SeekBar seekThreshold;

    @NonNull
    public final TextView seekThresholdText;

    @NonNull
    public final RelativeLayout smoothnessLayout;

    @NonNull
    public final RelativeLayout thresholdLayout;

    @NonNull
    public final ImageButton undo;

    @NonNull
    public final TextView undoText;

    @NonNull
    public final Button yes;

    @NonNull
    public final ImageButton zoom;

    @NonNull
    public final TextView zoomText;

    /**
     * Convenience form for callers that have no parent container, such as setting an activity's
     * content view.
     */
    @NonNull
    public static ActivityImageEraserBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent is allowed only because attachToParent is false here, so the
        // parent is never used.
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: parent must be non-null whenever attachToParent is true, since it is then used
     * to add the inflated root.
     */
    @NonNull
    public static ActivityImageEraserBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot always false, even when the caller wants the view attached,
        // so that inflate returns the layout's own root rather than the parent, which is what bind
        // needs to work on.
        View root = inflater.inflate(R.layout.activity_image_eraser, parent, false);
        // Attaching is done by hand after inflation; with parent null and attachToParent true, the
        // call below throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // Any failure in bind, whether a missing id or a root that is not a RelativeLayout,
        // surfaces from inflate after the view may already have been added to parent.
        return bind(root);
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        // Returns the exact view given to bind, so callers can pass it to setContentView or add it
        // to a container.
        return rootView;
    }

    /**
     * Only bind calls this, after each argument has been checked for null; the argument order must
     * stay in step with the argument list of the call in bind, because many parameters share a
     * type and a swap would still compile.
     */
    private ActivityImageEraserBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton ad,
            @NonNull RelativeLayout adLayout, @NonNull LinearLayout adLayout2,
            @NonNull TextView adText, @NonNull TextView autoEraseText,
            @NonNull ImageButton autoEraser, @NonNull ImageButton bgColor,
            @NonNull TextView bgColorText, @NonNull LinearLayout bottomLayout,
            @NonNull RelativeLayout brushLayout, @NonNull LinearLayout brushOffsetLayout,
            @NonNull ImageButton closeAd, @NonNull ImageButton doneEraser,
            @NonNull TextView doneEraserText, @NonNull ImageButton eraser,
            @NonNull TextView eraserText, @NonNull RelativeLayout exitLayout,
            @NonNull FrameLayout flAdplaceholder, @NonNull FrameLayout flAdplaceholder2,
            @NonNull LinearLayout headerLayout, @NonNull TextView info,
            @NonNull RelativeLayout mainLayout, @NonNull LinearLayout nativeAdContainer,
            @NonNull NativeAdLayout nativeAdContainer2, @NonNull Button no,
            @NonNull RelativeLayout offsetLayout, @NonNull ImageButton redo,
            @NonNull TextView redoText, @NonNull ImageButton repair, @NonNull TextView repairText,
            @NonNull RelativeLayout rootLayout, @NonNull RelativeLayout rootRelative12,
            @NonNull SeekBar seekBrush, @NonNull TextView seekBrushText,
            @NonNull SeekBar seekOffset, @NonNull TextView seekOffsetText,
            @NonNull TextView seekSmoothText, @NonNull SeekBar seekSmoothness,
            @NonNull SeekBar seekThreshold, @NonNull TextView seekThresholdText,
            @NonNull RelativeLayout smoothnessLayout, @NonNull RelativeLayout thresholdLayout,
            @NonNull ImageButton undo, @NonNull TextView undoText, @NonNull Button yes,
            @NonNull ImageButton zoom, @NonNull TextView zoomText) {
        // The assignments only copy references; no view is inspected or changed here.
        this.rootView = rootView;
        this.ad = ad;
        this.adLayout = adLayout;
        this.adLayout2 = adLayout2;
        this.adText = adText;
        this.autoEraseText = autoEraseText;
        this.autoEraser = autoEraser;
        this.bgColor = bgColor;
        this.bgColorText = bgColorText;
        this.bottomLayout = bottomLayout;
        this.brushLayout = brushLayout;
        this.brushOffsetLayout = brushOffsetLayout;
        this.closeAd = closeAd;
        this.doneEraser = doneEraser;
        this.doneEraserText = doneEraserText;
        this.eraser = eraser;
        this.eraserText = eraserText;
        this.exitLayout = exitLayout;
        this.flAdplaceholder = flAdplaceholder;
        this.flAdplaceholder2 = flAdplaceholder2;
        this.headerLayout = headerLayout;
        this.info = info;
        this.mainLayout = mainLayout;
        this.nativeAdContainer = nativeAdContainer;
        this.nativeAdContainer2 = nativeAdContainer2;
        this.no = no;
        this.offsetLayout = offsetLayout;
        this.redo = redo;
        this.redoText = redoText;
        this.repair = repair;
        this.repairText = repairText;
        this.rootLayout = rootLayout;
        this.rootRelative12 = rootRelative12;
        this.seekBrush = seekBrush;
        this.seekBrushText = seekBrushText;
        this.seekOffset = seekOffset;
        this.seekOffsetText = seekOffsetText;
        this.seekSmoothText = seekSmoothText;
        this.seekSmoothness = seekSmoothness;
        this.seekThreshold = seekThreshold;
        this.seekThresholdText = seekThresholdText;
        this.smoothnessLayout = smoothnessLayout;
        this.thresholdLayout = thresholdLayout;
        this.undo = undo;
        this.undoText = undoText;
        this.yes = yes;
        this.zoom = zoom;
        this.zoomText = zoomText;
    }

    /**
     * Can be used on a view inflated elsewhere, such as a fragment's view, as long as it holds
     * every required id and its root is a RelativeLayout.
     */
    @NonNull
    public static ActivityImageEraserBinding bind(@NonNull View rootView) {
        // id keeps the last looked-up view id so a missing view can be named in the error.
        int id;
        // The labeled block lets any failed lookup jump straight to the error path below with a
        // single break, skipping the constructor call.
        missingId: {
            // id is assigned before each lookup so that, when a lookup fails, it still holds the
            // id that could not be found.
            id = R.id.ad;
            // findChildViewById searches the root's descendants and returns null when no view has
            // the id; the result is cast to the declared type of the local variable.
            ImageButton ad = ViewBindings.findChildViewById(rootView, id);
            // Lookups stop at the first null, so only one missing id is ever reported. For
            // example, if ad_text is absent, ad, ad_layout and adLayout2 are found first, id then
            // holds R.id.ad_text, and the error names that id.
            if (ad == null) {
                break missingId;
            }

            id = R.id.ad_layout;
            RelativeLayout adLayout = ViewBindings.findChildViewById(rootView, id);
            if (adLayout == null) {
                break missingId;
            }

            id = R.id.adLayout2;
            LinearLayout adLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (adLayout2 == null) {
                break missingId;
            }

            id = R.id.ad_text;
            TextView adText = ViewBindings.findChildViewById(rootView, id);
            if (adText == null) {
                break missingId;
            }

            id = R.id.auto_erase_text;
            TextView autoEraseText = ViewBindings.findChildViewById(rootView, id);
            if (autoEraseText == null) {
                break missingId;
            }

            id = R.id.auto_eraser;
            ImageButton autoEraser = ViewBindings.findChildViewById(rootView, id);
            if (autoEraser == null) {
                break missingId;
            }

            id = R.id.bg_color;
            ImageButton bgColor = ViewBindings.findChildViewById(rootView, id);
            if (bgColor == null) {
                break missingId;
            }

            id = R.id.bg_color_text;
            TextView bgColorText = ViewBindings.findChildViewById(rootView, id);
            if (bgColorText == null) {
                break missingId;
            }

            id = R.id.bottom_layout;
            LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.brush_layout;
            RelativeLayout brushLayout = ViewBindings.findChildViewById(rootView, id);
            if (brushLayout == null) {
                break missingId;
            }

            id = R.id.brush_offset_layout;
            LinearLayout brushOffsetLayout = ViewBindings.findChildViewById(rootView, id);
            if (brushOffsetLayout == null) {
                break missingId;
            }

            id = R.id.close_ad;
            ImageButton closeAd = ViewBindings.findChildViewById(rootView, id);
            if (closeAd == null) {
                break missingId;
            }

            id = R.id.done_eraser;
            ImageButton doneEraser = ViewBindings.findChildViewById(rootView, id);
            if (doneEraser == null) {
                break missingId;
            }

            id = R.id.done_eraser_text;
            TextView doneEraserText = ViewBindings.findChildViewById(rootView, id);
            if (doneEraserText == null) {
                break missingId;
            }

            id = R.id.eraser;
            ImageButton eraser = ViewBindings.findChildViewById(rootView, id);
            if (eraser == null) {
                break missingId;
            }

            id = R.id.eraser_text;
            TextView eraserText = ViewBindings.findChildViewById(rootView, id);
            if (eraserText == null) {
                break missingId;
            }

            id = R.id.exit_layout;
            RelativeLayout exitLayout = ViewBindings.findChildViewById(rootView, id);
            if (exitLayout == null) {
                break missingId;
            }

            id = R.id.fl_adplaceholder;
            FrameLayout flAdplaceholder = ViewBindings.findChildViewById(rootView, id);
            if (flAdplaceholder == null) {
                break missingId;
            }

            id = R.id.fl_adplaceholder2;
            FrameLayout flAdplaceholder2 = ViewBindings.findChildViewById(rootView, id);
            if (flAdplaceholder2 == null) {
                break missingId;
            }

            id = R.id.header_layout;
            LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = R.id.info;
            TextView info = ViewBindings.findChildViewById(rootView, id);
            if (info == null) {
                break missingId;
            }

            id = R.id.main_layout;
            RelativeLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
            if (mainLayout == null) {
                break missingId;
            }

            id = R.id.native_ad_container;
            LinearLayout nativeAdContainer = ViewBindings.findChildViewById(rootView, id);
            if (nativeAdContainer == null) {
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

            id = R.id.offset_layout;
            RelativeLayout offsetLayout = ViewBindings.findChildViewById(rootView, id);
            if (offsetLayout == null) {
                break missingId;
            }

            id = R.id.redo;
            ImageButton redo = ViewBindings.findChildViewById(rootView, id);
            if (redo == null) {
                break missingId;
            }

            id = R.id.redo_text;
            TextView redoText = ViewBindings.findChildViewById(rootView, id);
            if (redoText == null) {
                break missingId;
            }

            id = R.id.repair;
            ImageButton repair = ViewBindings.findChildViewById(rootView, id);
            if (repair == null) {
                break missingId;
            }

            id = R.id.repair_text;
            TextView repairText = ViewBindings.findChildViewById(rootView, id);
            if (repairText == null) {
                break missingId;
            }

            id = R.id.rootLayout;
            RelativeLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
            if (rootLayout == null) {
                break missingId;
            }

            // A plain cast of the root with no null check; if the root is not a RelativeLayout
            // this throws a ClassCastException rather than the missing-view error.
            RelativeLayout rootRelative12 = (RelativeLayout) rootView;

            // The lookups from here on follow the same check-then-break pattern; adding a new
            // field needs a lookup here, a constructor parameter and an argument in the call
            // below, all kept in the same order.
            id = R.id.seek_brush;
            SeekBar seekBrush = ViewBindings.findChildViewById(rootView, id);
            if (seekBrush == null) {
                break missingId;
            }

            id = R.id.seek_brush_text;
            TextView seekBrushText = ViewBindings.findChildViewById(rootView, id);
            if (seekBrushText == null) {
                break missingId;
            }

            id = R.id.seek_offset;
            SeekBar seekOffset = ViewBindings.findChildViewById(rootView, id);
            if (seekOffset == null) {
                break missingId;
            }

            id = R.id.seek_offset_text;
            TextView seekOffsetText = ViewBindings.findChildViewById(rootView, id);
            if (seekOffsetText == null) {
                break missingId;
            }

            id = R.id.seek_smooth_text;
            TextView seekSmoothText = ViewBindings.findChildViewById(rootView, id);
            if (seekSmoothText == null) {
                break missingId;
            }

            id = R.id.seek_smoothness;
            SeekBar seekSmoothness = ViewBindings.findChildViewById(rootView, id);
            if (seekSmoothness == null) {
                break missingId;
            }

            id = R.id.seek_threshold;
            SeekBar seekThreshold = ViewBindings.findChildViewById(rootView, id);
            if (seekThreshold == null) {
                break missingId;
            }

            id = R.id.seek_threshold_text;
            TextView seekThresholdText = ViewBindings.findChildViewById(rootView, id);
            if (seekThresholdText == null) {
                break missingId;
            }

            id = R.id.smoothness_layout;
            RelativeLayout smoothnessLayout = ViewBindings.findChildViewById(rootView, id);
            if (smoothnessLayout == null) {
                break missingId;
            }

            id = R.id.threshold_layout;
            RelativeLayout thresholdLayout = ViewBindings.findChildViewById(rootView, id);
            if (thresholdLayout == null) {
                break missingId;
            }

            id = R.id.undo;
            ImageButton undo = ViewBindings.findChildViewById(rootView, id);
            if (undo == null) {
                break missingId;
            }

            id = R.id.undo_text;
            TextView undoText = ViewBindings.findChildViewById(rootView, id);
            if (undoText == null) {
                break missingId;
            }

            id = R.id.yes;
            Button yes = ViewBindings.findChildViewById(rootView, id);
            if (yes == null) {
                break missingId;
            }

            id = R.id.zoom;
            ImageButton zoom = ViewBindings.findChildViewById(rootView, id);
            if (zoom == null) {
                break missingId;
            }

            id = R.id.zoom_text;
            TextView zoomText = ViewBindings.findChildViewById(rootView, id);
            if (zoomText == null) {
                break missingId;
            }

            // Reached only when none of the lookups above broke out of the block, so every
            // argument is non-null; rootView is cast again for the rootView field.
            return new ActivityImageEraserBinding((RelativeLayout) rootView, ad, adLayout,
                    adLayout2, adText, autoEraseText, autoEraser, bgColor, bgColorText,
                    bottomLayout, brushLayout, brushOffsetLayout, closeAd, doneEraser,
                    doneEraserText, eraser, eraserText, exitLayout, flAdplaceholder,
                    flAdplaceholder2, headerLayout, info, mainLayout, nativeAdContainer,
                    nativeAdContainer2, no, offsetLayout, redo, redoText, repair, repairText,
                    rootLayout, rootRelative12, seekBrush, seekBrushText, seekOffset,
                    seekOffsetText, seekSmoothText, seekSmoothness, seekThreshold,
                    seekThresholdText, smoothnessLayout, thresholdLayout, undo, undoText, yes,
                    zoom, zoomText);
        }
        // getResourceName gives the full package:type/entry name of the last id tried, so the
        // message says exactly which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException is thrown instead of returning null, so inflate and bind never
        // return a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
