/*
 * The bitmap's placement is kept as a centre, a scale and an angle, and a matrix is rebuilt from
 * them for every draw, hit test and corner lookup, so none of the geometry is cached. Placement
 * waits for a measured size: a centre of -1 marks the bitmap as unplaced until placeIfNeeded runs.
 * A touch picks one mode on ACTION_DOWN, moves then drag the bitmap or scale and rotate it about
 * its centre, and ACTION_UP fires the delete or top callback. Subclasses supply those callbacks
 * and decide whether the top right handle exists.
 */
package com.dalladex.echomirrormagic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

/**
 * A view filling its parent that draws a bitmap at its own centre, scale and angle. A drag on the
 * bitmap moves it; while in edit, its corner handles delete it (top left), scale and rotate it
 * (bottom right) and, where the sticker has one, duplicate it (top right). Touches elsewhere go on
 * to the views below.
 */
abstract class StickerView extends View {
    /**
     * The mode is chosen on down, read on move and up, and reset to NONE on up.
     */
    private static final int NONE = 0, DRAG = 1, SCALE_ROTATE = 2, DELETE = 3, TOP = 4;

    private Bitmap bitmap;
    /**
     * An x of -1 means not yet placed; placeIfNeeded treats any x of 0 or more as placed.
     */
    private final PointF center = new PointF(-1, -1);
    private float scale = 1f, angle;
    private boolean inEdit;
    private int mode = NONE;
    private final PointF last = new PointF();
    /**
     * Scale and angle are snapshotted on down, so each move computes from the gesture's start and
     * changes do not compound.
     */
    private float startDistance, startScale, startAngle, touchAngle;
    /**
     * 16 dp: at density 2 the drawn radius is 32 px and a touch within 48 px counts as hitting the
     * handle.
     */
    private final float handleRadius;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handle = new Paint(Paint.ANTI_ALIAS_FLAG);

    StickerView(Context context) {
        super(context);
        handleRadius = 16 * context.getResources().getDisplayMetrics().density;
        line.setColor(Color.WHITE);
        line.setStrokeWidth(2);
    }

    abstract void deleteClicked();

    abstract void edited();

    abstract void topClicked();

    /** Whether this sticker has the top right handle that fires topClicked. */
    abstract boolean hasTopHandle();

    void placeBitmap(Bitmap bitmap, boolean keepPlace) {
        this.bitmap = bitmap;
        // With keepPlace false, the next draw re-centres the bitmap and resets its scale and
        // angle; with true, all three stay.
        if (!keepPlace) center.set(-1, -1);
        invalidate();
    }

    Bitmap bitmap() {
        return bitmap;
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    boolean isInEdit() {
        return inEdit;
    }

    /** Centred, half as wide as the view, the first time it is drawn. */
    private void placeIfNeeded() {
        // getWidth is 0 before layout, so placement is put off until the view has a size.
        if (center.x >= 0 || getWidth() == 0 || bitmap == null) return;
        center.set(getWidth() / 2f, getHeight() / 2f);
        // Fits within half the view: a 1080×1920 view and a 400×300 bitmap give min(1.35, 3.2) =
        // 1.35, so it draws 540×405.
        scale = Math.min(getWidth() / 2f / bitmap.getWidth(), getHeight() / 2f / bitmap.getHeight());
        angle = 0;
    }

    /** Maps the bitmap's pixels to the view. */
    Matrix matrix() {
        placeIfNeeded();
        Matrix m = new Matrix();
        // The order matters: centring on the origin first makes the scale and rotation act about
        // the bitmap's middle rather than its top left corner.
        m.postTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
        m.postScale(scale, scale);
        m.postRotate(angle);
        m.postTranslate(center.x, center.y);
        return m;
    }

    /** The bitmap's corners on the view: top left, top right, bottom right, bottom left. */
    float[] corners() {
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        float[] pts = {0, 0, w, 0, w, h, 0, h};
        matrix().mapPoints(pts);
        return pts;
    }

    boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        matrix().invert(inverse);
        float[] p = {x, y};
        // Mapping the touch back into bitmap pixels makes the bounds test work at any angle.
        inverse.mapPoints(p);
        return p[0] >= 0 && p[1] >= 0 && p[0] <= bitmap.getWidth() && p[1] <= bitmap.getHeight();
    }

    private boolean near(float[] corners, int index, float x, float y) {
        return Math.hypot(corners[index * 2] - x, corners[index * 2 + 1] - y) <= handleRadius * 1.5f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) return;
        canvas.drawBitmap(bitmap, matrix(), paint);
        if (!inEdit) return;
        float[] c = corners();
        for (int i = 0; i < 4; i++) {
            // j wraps from 3 to 0, closing the outline.
            int j = (i + 1) % 4;
            canvas.drawLine(c[i * 2], c[i * 2 + 1], c[j * 2], c[j * 2 + 1], line);
        }
        // Red marks the top left corner, which deletes; blue marks the bottom right, which scales
        // and rotates; green marks the top right.
        drawHandle(canvas, c[0], c[1], Color.RED);
        drawHandle(canvas, c[4], c[5], Color.BLUE);
        if (hasTopHandle()) drawHandle(canvas, c[2], c[3], Color.rgb(0, 150, 0));
    }

    private void drawHandle(Canvas canvas, float x, float y, int color) {
        handle.setColor(color);
        canvas.drawCircle(x, y, handleRadius, handle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the touch fall through to the views below.
        if (bitmap == null || getWidth() == 0) return false;
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] c = corners();
                // The delete handle is checked first, so it wins when a small sticker puts it near
                // the other handles. A down that hits nothing returns false, and the view then
                // gets no further events of that gesture.
                if (inEdit && near(c, 0, x, y)) mode = DELETE;
                else if (inEdit && near(c, 2, x, y)) mode = SCALE_ROTATE;
                else if (inEdit && hasTopHandle() && near(c, 1, x, y)) mode = TOP;
                else if (contains(x, y)) mode = DRAG;
                else return false;
                // The finger's distance and angle from the centre become the reference that later
                // moves compare against.
                startDistance = (float) Math.hypot(x - center.x, y - center.y);
                startScale = scale;
                startAngle = angle;
                touchAngle = (float) Math.toDegrees(Math.atan2(y - center.y, x - center.x));
                // Only a drag reports edited on down; handle touches report on release instead.
                if (mode == DRAG) edited();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    // last holds the previous event's point, because it is updated after every
                    // event, down included.
                    center.offset(x - last.x, y - last.y);
                } else if (mode == SCALE_ROTATE && startDistance > 0) {
                    // Starting 100 px from the centre at scale 1 and moving to 150 px gives 1.5;
                    // turning from 0° to 90° adds 90 to the angle.
                    scale = startScale * (float) Math.hypot(x - center.x, y - center.y) / startDistance;
                    angle = startAngle + (float) Math.toDegrees(Math.atan2(y - center.y, x - center.x)) - touchAngle;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                int done = mode;
                mode = NONE;
                // The action fires on release wherever the finger ends, not only over the handle.
                if (done == DELETE) deleteClicked();
                else if (done == TOP) topClicked();
                break;
            default:
                break;
        }
        last.set(x, y);
        return true;
    }
}
