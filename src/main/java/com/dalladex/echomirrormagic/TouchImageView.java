package com.dalladex.echomirrormagic;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView whose image a pinch zooms (1 shows it whole, fitted and centred, up to MAX_ZOOM)
 * and a drag pans. The scroll position is the point of the image at the view's centre, as
 * fractions of the image's width and height. The listener hears of every pan and zoom the user
 * makes; setZoom and setScrollPosition, which the partner panels call, do not report back.
 */
public class TouchImageView extends AppCompatImageView {
    public static final float MAX_ZOOM = 4f;

    public interface OnTouchImageViewListener {
        void onMove();
    }

    private float zoom = 1f;
    /**
     * Fractions of the image's width and height, where 0.5 is the middle.
     */
    private float centerX = 0.5f, centerY = 0.5f;
    private final PointF last = new PointF();
    private final ScaleGestureDetector scaleDetector;
    private OnTouchImageViewListener listener;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX scale type makes setImageMatrix decide the drawing.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // A pinch goes through setZoom for clamping. Unlike a direct setZoom call, it then
                // reports the move.
                setZoom(zoom * detector.getScaleFactor());
                moved();
                return true;
            }
        });
    }

    public void setOnTouchImageViewListener(OnTouchImageViewListener listener) {
        this.listener = listener;
    }

    public float getCurrentZoom() {
        return zoom;
    }

    public void setZoom(float zoom) {
        // Example: 5 becomes 4 and 0.5 becomes 1.
        this.zoom = Math.max(1f, Math.min(MAX_ZOOM, zoom));
        update();
    }

    public PointF getScrollPosition() {
        return new PointF(centerX, centerY);
    }

    public void setScrollPosition(float x, float y) {
        // Stored as given and clamped in update once the image and size are known.
        centerX = x;
        centerY = y;
        update();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        update();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        update();
    }

    /** The image's scale on screen: fitted to the view, times the zoom. */
    private float scale() {
        Drawable d = getDrawable();
        // Example: a 1000 x 500 view with a 2000 x 2000 image fits at min(0.5, 0.25) = 0.25. At
        // zoom 2 that is 0.5.
        return Math.min(getWidth() / (float) d.getIntrinsicWidth(), getHeight() / (float) d.getIntrinsicHeight()) * zoom;
    }

    /** Keeps the centre where the image covers the view (the middle where it does not) and draws. */
    private void update() {
        Drawable d = getDrawable();
        // Nothing is drawn until both the image and the size are known. setImageDrawable and
        // onSizeChanged call update again.
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0 || getWidth() == 0 || getHeight() == 0) return;
        float s = scale();
        float w = d.getIntrinsicWidth() * s, h = d.getIntrinsicHeight() * s;
        // Half the view as a fraction of the image's on-screen width.
        centerX = clamp(centerX, getWidth() / 2f / w);
        centerY = clamp(centerY, getHeight() / 2f / h);
        Matrix m = new Matrix();
        m.setScale(s, s);
        // Shifts the image so the point at (centerX, centerY) lands on the view's centre.
        m.postTranslate(getWidth() / 2f - centerX * w, getHeight() / 2f - centerY * h);
        setImageMatrix(m);
    }

    private static float clamp(float center, float halfView) {
        // An image no wider than the view stays centred. Example: a 1000 px image in a 600 px view
        // gives 0.3, so the centre stays within 0.3 to 0.7.
        if (halfView >= 0.5f) return 0.5f;
        return Math.max(halfView, Math.min(1 - halfView, center));
    }

    private void moved() {
        if (listener != null) listener.onMove();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first, so pinches register even when no image is set.
        scaleDetector.onTouchEvent(event);
        Drawable d = getDrawable();
        if (d == null) return true;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                last.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                // Pans only with one finger and not during a pinch, so zooming does not also drag.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    float s = scale();
                    // Dragging right moves the centre left. Example: 100 px on a 1000 px wide
                    // image subtracts 0.1.
                    setScrollPosition(centerX - (event.getX() - last.x) / (d.getIntrinsicWidth() * s),
                            centerY - (event.getY() - last.y) / (d.getIntrinsicHeight() * s));
                    moved();
                }
                // Updated on every move, even skipped ones, so a pan after a pinch starts without
                // a jump.
                last.set(event.getX(), event.getY());
                break;
            default:
                break;
        }
        return true;
    }
}
