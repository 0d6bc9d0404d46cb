package com.dalladex.echomirrormagic;

import android.content.Context;
import android.util.AttributeSet;

/** DittoEdit's zoomView: pinch zoom and pan as ZoomLayout does. */
public class LayoutZoomDitto extends ZoomLayout {
    public LayoutZoomDitto(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Also sets the screen size that bounds every ZoomLayout's pan, because those fields are
     * static.
     */
    public LayoutZoomDitto(Context context, int screenWidth, int screenHeight) {
        super(context, screenWidth, screenHeight);
    }
}
