package com.dalladex.echomirrormagic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;

/**
 * EchoEdit's zoomView: a two-finger pinch zooms what it holds (1 to MAX_ZOOM) and the fingers'
 * centre pans it, kept within the screen size last given to the (Context, int, int) constructor.
 * One-finger touches go on to the views inside.
 */
public class ZoomLayout extends FrameLayout {
    public static final float MAX_ZOOM = 4f;
    /**
     * Static, so every instance shares the last size given. Both are 0 until that constructor
     * runs.
     */
    static int screenWidth, screenHeight;

    private final ScaleGestureDetector scaleDetector;
    private float zoom = 1f, panX, panY;
    private float lastX, lastY;

    public ZoomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoom = Math.max(1f, Math.min(MAX_ZOOM, zoom * detector.getScaleFactor()));
                apply();
                return true;
            }
        });
    }

    /** Records the screen size that bounds the pan. */
    public ZoomLayout(Context context, int screenWidth, int screenHeight) {
        this(context, (AttributeSet) null);
        ZoomLayout.screenWidth = screenWidth;
        ZoomLayout.screenHeight = screenHeight;
    }

    public float getZoom() {
        return zoom;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Only multi-finger gestures are taken from the children. One finger still reaches them.
        return event.getPointerCount() > 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // The pan follows the fingers' average position.
        float x = 0, y = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            x += event.getX(i) / event.getPointerCount();
            y += event.getY(i) / event.getPointerCount();
        }
        int action = event.getActionMasked();
        // Pans only while two or more fingers move. lastX and lastY follow every event, so adding
        // or lifting a finger does not jump.
        if (action == MotionEvent.ACTION_MOVE && event.getPointerCount() > 1) {
            panX += x - lastX;
            panY += y - lastY;
            apply();
        }
        lastX = x;
        lastY = y;
        return true;
    }

    /** Scales the content about its centre and pans it, no further than its zoomed margin. */
    private void apply() {
        View content = getChildAt(0);
        if (content == null) return;
        // Example: content 1000 px wide, screen 1080, zoom 2 gives at most 540 px either way.
        float maxX = (Math.max(content.getWidth(), screenWidth) * (zoom - 1)) / 2f;
        float maxY = (Math.max(content.getHeight(), screenHeight) * (zoom - 1)) / 2f;
        // At zoom 1 both limits are 0, so the content cannot be panned.
        panX = Math.max(-maxX, Math.min(maxX, panX));
        panY = Math.max(-maxY, Math.min(maxY, panY));
        content.setScaleX(zoom);
        content.setScaleY(zoom);
        content.setTranslationX(panX);
        content.setTranslationY(panY);
    }
}
