/*
 * Lets the user erase, restore or colour-remove parts of a cut-out bitmap on screen, with zoom and
 * pan, and keeps an undo and redo history. The cut-out is copied into mEditImage through
 * mEditCanvas. Touches are mapped into bitmap coordinates and applied at an offset circle above
 * the finger, so a stroke is built in mPath and committed to mEditImage when the finger lifts. The
 * public state flags pick which touch handler runs, and setMode, called at the start of every
 * touch, sets up the paints. After each committed change a SaveEditBitmap task stores a Base64 PNG
 * of the edit bitmap on UndoArray, and undo and redo rebuild the edit bitmap from those strings
 * through OriginalImage and init().
 */
package com.dalladex.echomirrormagic.EditActivities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.AsyncTask;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.dalladex.echomirrormagic.ImageEraserActivity;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class EraserView extends View implements View.OnTouchListener{

    /**
     * Replaced by initPaint() in the constructor and again after every committed stroke, so
     * settings put on it last only until the next setMode call.
     */
    Paint mEraserPaint = new Paint();
    Path mPath = new Path();
    Paint mEditPaint = new Paint();
    Paint mCroppedPaint = new Paint();
    /**
     * Markers drawn in onDraw: cirle is the dot under the finger, cirle_offset the ring where
     * strokes land, and auto_erase_circle the crosshair used for auto-erase sampling.
     */
    private Paint  cirle, cirle_offset, auto_erase_circle;

    /**
     * Paint mode passed to setMode: 0 erases, 1 repairs from the photo, 2 only hides the photo;
     * other values change nothing.
     */
    int mMode;
    private int mStrokeWidth = 30;
    /**
     * Brush size as set by the slider, in screen terms; mStrokeWidth is this value divided by the
     * zoom factor.
     */
    private int  resizeBeush = 30;
    float mCircleRadius = 5;

    /**
     * Centre of the offset circle in bitmap coordinates: mOffset pixels above the touch point, and
     * the point where strokes and colour samples are taken.
     */
    int mCircleX = 100;
    int mCircleY = 100;
    int mTouchX = 100;
    int mTouchY = 200;
    /**
     * mOffsetBase is the slider distance; mOffset is that distance divided by the zoom factor, so
     * the gap looks the same on screen at any zoom.
     */
    int mOffset = 100  ;
    int mOffsetBase = 100;
    int mSmoothness = 5;
    /**
     * Half-width of the per-channel colour box used by auto-erase.
     */
    int mThreshold = 20;

    /**
     * Each entry is a Base64 PNG of the whole edit bitmap. The last entry is the state now shown;
     * the first is the state captured by the constructor.
     */
    public ArrayList<String> UndoArray    = new ArrayList<String>() ;
    public ArrayList<String> RedoArray    = new ArrayList<String>() ;

    private float scalePointX;
    private float scalePointY;
    private static final float TOUCH_TOLERANCE = 4;
    private float mLastTouchX;
    private float mLastTouchY;
    private float mPosX;
    private float mPosY;

    private float cX;
    private float cY;

    private ScaleGestureDetector mScaleDetector;
    private float mScaleFactor = 1.f;

    public boolean
            eraserState         = false,
            autoeraserState     = false ,
            repairState         = false,
            zoomState           = false
            ;

    /**
     * Visible region of the canvas in bitmap coordinates, taken in onDraw after the zoom and pan
     * transforms. onTouch ignores events until the first draw has set it.
     */
    Rect mClipBounds;
    ImageEraserActivity mActivity;
    /**
     * Source that init() copies into mEditImage. Auto-erase, undo and redo replace it before
     * calling init().
     */
    public Bitmap OriginalImage;
    public Bitmap mBitmap, CroppedImage;
    Canvas mEditCanvas;
    /**
     * Working bitmap that strokes are committed to and that snapshots are taken from.
     */
    public Bitmap mEditImage;

    int mEditWidth, mEditHeight;
    int mViewWidth, mViewHeight;
    int mScaledWidth, mScaledHeight;
    int[] mPixels;

    // auto -erase
    int
            mRedMin,
            mRedMax,
            mGreenMin,
            mGreenMax,
            mBlueMin,
            mBlueMax;

    Paint   mRepairPaint = new Paint();
    private int mX, mY;

    /**
     * The context is cast to ImageEraserActivity, so the view can only be created by that
     * activity. The cutOut bitmap is what gets edited, and photo is the image that repair strokes
     * paint back from.
     */
    public EraserView(Context context,Bitmap cutOut, Bitmap photo)
    {
        super (context);
        setFocusable(true);
        setFocusableInTouchMode(true);
        this.setOnTouchListener(this);
        mActivity = ((ImageEraserActivity) context);
        mBitmap = cutOut;
        OriginalImage = mBitmap;
        CroppedImage = photo;

        mEditCanvas = new Canvas();
        // Makes this view draw through a software layer, where the eraser paint's CLEAR mode and
        // blur mask filter apply to the stroke preview.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // initPaint must come before init(), which draws OriginalImage with mEraserPaint.
        initPaint();
        init();

        mRepairPaint.setStyle(Paint.Style.STROKE);
        mRepairPaint.setStrokeJoin(Paint.Join.ROUND);
        mRepairPaint.setStrokeCap(Paint.Cap.ROUND);
        mRepairPaint.setXfermode(null);
        mRepairPaint.setAntiAlias(true);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());

        // Queued after init() has filled mEditImage, so the first undo entry is the starting image
        // that undo never removes.
        new SaveEditBitmap().execute();

        cirle = new Paint();
        cirle.setAntiAlias(true);
        cirle.setColor(Color.RED);
        cirle.setStrokeWidth(5f);
        cirle.setStyle(Paint.Style.FILL);
        cirle.setStrokeJoin(Paint.Join.ROUND);
        cirle.setStrokeCap(Paint.Cap.ROUND);

        cirle_offset = new Paint();
        cirle_offset.setColor(Color.BLUE);
        cirle_offset.setAntiAlias(true);
        cirle_offset.setStyle(Paint.Style.STROKE);
        cirle_offset.setStrokeJoin(Paint.Join.ROUND);
        cirle_offset.setStrokeCap(Paint.Cap.ROUND);

        auto_erase_circle = new Paint();

        auto_erase_circle.setColor(Color.RED);
        auto_erase_circle.setAntiAlias(true);
        auto_erase_circle.setStrokeWidth(2);
        auto_erase_circle.setStyle(Paint.Style.STROKE);
        auto_erase_circle.setStrokeJoin(Paint.Join.ROUND);
        auto_erase_circle.setStrokeCap(Paint.Cap.ROUND);

        // Hides the photo under the cut-out until repair mode raises its alpha.
        mCroppedPaint.setAlpha(0);
        invalidate();

    }

    /**
     * Sets both the base distance and the live offset, then rescales the offset for the current
     * zoom.
     */
    public void OffsetDistance(int i) {
        mOffset = i;
        mOffsetBase = i;

        mCircleX = mTouchX  ;
        mCircleY = mTouchY-i;
        ResizeDustanceOffset();
        invalidate();
    }

    public void ResizeDustanceOffset()
    {
        // Integer division truncates: a base of 100 at zoom 3.0 gives an offset of 33 bitmap
        // pixels, about 100 on screen.
        mOffset = (int) (mOffsetBase / mScaleFactor);
        mCircleY = mTouchY - mOffset;
        invalidate();
    }



    /**
     * On true, shows the sliders for the active state, with auto-erase checked first. Auto-erase
     * shows threshold and offset, eraser shows offset and smoothness, and repair shows offset
     * only. With no state set, the sliders are left as they are. On false, all three sliders are
     * hidden.
     */
    public void SeekBarVisibility(boolean visibility)
    {
        if (visibility){
            if (autoeraserState) {
                mActivity.threshold_layout.setVisibility(View.VISIBLE);
                mActivity.brush_offset_layout.setVisibility(View.VISIBLE);
            }
            else if (eraserState ) {
                mActivity.threshold_layout.setVisibility(View.INVISIBLE);
                mActivity.brush_offset_layout.setVisibility(View.VISIBLE);
                mActivity.smoothness_layout.setVisibility(View.VISIBLE);
                return;
            }
            else if (repairState) {
                mActivity.threshold_layout.setVisibility(View.INVISIBLE);
                mActivity.brush_offset_layout.setVisibility(View.VISIBLE);
            } else return;
        }
        else {
            mActivity.threshold_layout.setVisibility(View.INVISIBLE);
            mActivity.brush_offset_layout.setVisibility(View.INVISIBLE);
        }
        mActivity.smoothness_layout.setVisibility(View.INVISIBLE);
    }

    /**
     * With b true, only the offset ring and the touch dot show. Otherwise the ring is hidden, and
     * the dot and crosshair show only when manual is true.
     */
    public void UpdateCategoryBrush(boolean b , boolean manual ) {
        if (b) {
            cirle_offset.setColor(Color.BLUE);
            cirle.setColor(Color.RED);
            auto_erase_circle.setColor(Color.TRANSPARENT);
        }
        else {
            cirle_offset.setColor(Color.TRANSPARENT);
            cirle.setColor(manual? Color.RED : Color.TRANSPARENT);
            auto_erase_circle.setColor(manual? Color.RED : Color.TRANSPARENT);
        }
        invalidate();
    }

    /**
     * Returns null if decoding throws.
     */
    public Bitmap decodeBase64(String input)
    {
        try {
            byte[] decodedByte = Base64.decode(input, Base64.DEFAULT);
            return BitmapFactory
                    .decodeByteArray(decodedByte, 0, decodedByte.length);
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
    }

    /**
     * Encodes as lossless PNG, so undo restores exact pixels, alpha included. Returns null if
     * compressing or encoding throws.
     */
    public String encodeTobase64(Bitmap image)
    {
        try{
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            image.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
            byte[] byte_arr = byteArrayOutputStream.toByteArray();
            return Base64.encodeToString(byte_arr, Base64.DEFAULT);
        }
        catch (Exception e) {
            e.getMessage();
            return null;
        }
    }


    /**
     * Snapshot pipeline: pixels are copied in onPreExecute, encoded in doInBackground and appended
     * to UndoArray in onPostExecute.
     */
    public class SaveEditBitmap extends AsyncTask<Void, Void, Void> {
        private Bitmap snapshot;
        private String encoded;

        @Override
        protected void onPreExecute() {
            // A new edit ends what redo could bring back. The pixels are copied here, on the UI
            // thread that draws them, so no stroke is caught half drawn.
            RedoArray.clear();
            snapshot = getBitmap();
        }

        @Override
        protected Void doInBackground(Void... params){

            // Only the copy is encoded here; the lists are touched on the UI thread alone.
            encoded = encodeTobase64(snapshot);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // AsyncTask.execute runs tasks one at a time on its default serial executor, so
            // entries are appended in the order the edits were made.
            UndoArray.add(encoded);
            System.out.println("%%%%%% AutoErase_undo.size " + UndoArray.size());
        }
    }

    /**
     * Copies the pixels through an int array, so later strokes on mEditImage do not change the
     * copy. A 1000 by 1000 image needs a 4 MB array. The fields set here are also read elsewhere.
     */
    public Bitmap getBitmap()
    {
        if(mEditImage == null) return null;

        mEditWidth = mEditImage.getWidth();
        mEditHeight = mEditImage.getHeight();

        mPixels = new int[mEditWidth * mEditHeight];

        mEditImage.getPixels(mPixels, 0, mEditWidth, 0, 0, mEditWidth, mEditHeight);

        return Bitmap.createBitmap(mPixels, mEditWidth, mEditHeight, Bitmap.Config.ARGB_8888);
    }

    /**
     * Each call makes a new mutable bitmap the size of OriginalImage and points mEditCanvas at it,
     * dropping the old edit bitmap.
     */
    public void init() {
        mEditImage = Bitmap.createBitmap(OriginalImage.getWidth(), OriginalImage.getHeight(), Bitmap.Config.ARGB_8888);
        mEditCanvas.setBitmap(mEditImage);
        mEditCanvas.drawBitmap(OriginalImage, 0, 0, mEraserPaint);
        invalidate();
    }

    public void initPaint()
    {
        // A fresh Paint object: any xfermode, mask filter or shader set by setMode is dropped
        // until setMode runs again.
        mEraserPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mEraserPaint.setAlpha(0);
        mEraserPaint.setColor(Color.WHITE);
        mEraserPaint.setStrokeWidth(mStrokeWidth);
        mEraserPaint.setStyle(Paint.Style.STROKE);
        mEraserPaint.setStrokeJoin(Paint.Join.ROUND);
        mEraserPaint.setStrokeCap(Paint.Cap.ROUND);
        mEraserPaint.setAntiAlias(true);
    }


    @Override
    protected void onDraw(Canvas canvas) {

        // Scaled size of the edit bitmap, used as the pivot for zoom and as the bound for panning
        // in onTouch.
        mScaledWidth    = mEditImage.getScaledWidth(canvas);
        mScaledHeight   = mEditImage.getScaledHeight(canvas);

        // Zoom is applied before the pan, so mPosX and mPosY are in zoomed units and the canvas
        // works in bitmap coordinates from here on.
        canvas.scale(mScaleFactor, mScaleFactor, mScaledWidth / 2, mScaledHeight / 2);
        canvas.translate(mPosX, mPosY);

        // The photo is drawn first and is visible only when setMode 1 raises mCroppedPaint's
        // alpha.
        canvas.drawBitmap(CroppedImage, 0, 0, mCroppedPaint);
        canvas.drawBitmap(mEditImage, 0, 0, mEditPaint);
        // Captured before the markers are drawn, from the transformed canvas, so left and top are
        // the bitmap coordinates of the view's top-left corner.
        mClipBounds = canvas.getClipBounds();
        // Preview of the stroke in progress; it is only committed to mEditImage on ACTION_UP.
        canvas.drawPath(mPath, mEraserPaint);
        if(autoeraserState) {
        cirle_offset.setColor(Color.TRANSPARENT);
            // Crosshair made of four segments that leave a 2-pixel gap on each side of the sampled
            // point, inside a circle of the brush radius.
            canvas.drawLine(mCircleX-mStrokeWidth/2, mCircleY , mCircleX-2, mCircleY, auto_erase_circle);
            canvas.drawLine(mCircleX+2, mCircleY, mCircleX+mStrokeWidth/2, mCircleY, auto_erase_circle);
            canvas.drawLine(mCircleX , mCircleY-mStrokeWidth/2, mCircleX, mCircleY-2, auto_erase_circle);
            canvas.drawLine(mCircleX , mCircleY+2, mCircleX, mCircleY+mStrokeWidth/2, auto_erase_circle);

            canvas.drawCircle(mCircleX, mCircleY, mStrokeWidth / 2, auto_erase_circle);
        }
        canvas.drawCircle(mTouchX, mTouchY, mCircleRadius, cirle);
        canvas.drawCircle(mCircleX, mCircleY, mStrokeWidth / 2, cirle_offset);

        mViewWidth = getWidth();
        mViewHeight = getHeight();
    }

    @Override
    public boolean onTouch(View arg0, MotionEvent event) {
        // Restores the paint setup that initPaint() dropped after the last stroke, before any
        // drawing happens.
        setMode(mMode);

        if(mClipBounds == null)return false;
        // Dividing by the zoom and adding the clip origin maps a view point into the bitmap: at
        // zoom 2 with clip left 50, a touch at x 300 gives 150 + 50 = 200.
        mTouchX = (int) (event.getX() / mScaleFactor + mClipBounds.left);
        mTouchY = (int) (event.getY() / mScaleFactor + mClipBounds.top);

        mCircleX = mTouchX;
        mCircleY = mTouchY-mOffset;
        resizePontCircle_OffsetCircle();
        ResizeDustanceOffset();
        // Eraser and repair take priority over auto-erase, and auto-erase over zoom, when more
        // than one flag is set.
        if (eraserState || repairState ) {
            mEraserPaint.setStrokeWidth(mStrokeWidth);
            cirle_offset.setColor(Color.BLUE);
            cirle.setColor(Color.RED);
            auto_erase_circle.setColor(Color.TRANSPARENT);
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    SeekBarVisibility(false);
                    mPath.reset();
                    mPath.moveTo(mCircleX, mCircleY);
                    mX = mCircleX;
                    mY = mCircleY;
                    mEditCanvas.drawPath(mPath, mRepairPaint );
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Movements under 4 bitmap pixels on both axes are skipped: a move from
                    // (100,100) to (102,103) adds nothing to the path.
                    float dx = Math.abs(mCircleX - mX);
                    float dy = Math.abs(mCircleY - mY);
                    if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
                        // Curves to the midpoint, using the last point as the control, which
                        // smooths the stroke between touch samples.
                        mPath.quadTo(mX, mY, (mCircleX + mX)/2, (mCircleY + mY)/2);
                        mX = mCircleX;
                        mY = mCircleY;
                        mEditCanvas.drawPath(mPath, mRepairPaint);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    SeekBarVisibility(true);
                    mPath.lineTo(mCircleX, mCircleY);
                    // Commits the stroke. In mode 0 the CLEAR xfermode makes the pixels
                    // transparent, with blurred edges. In mode 1 the shader paints the photo's
                    // pixels at the same coordinates, since both bitmaps are drawn at the origin.
                    mEditCanvas.drawPath(mPath, mEraserPaint );
                    initPaint();
                    mPath.reset();
                    // The snapshot is taken after the stroke is committed and the path is cleared.
                    new SaveEditBitmap().execute();
                    break;
                default:
                    // Other actions, such as cancel or extra pointers, are not consumed.
                    return false;
            }
            invalidate();
        }
        else if(autoeraserState) {
            cirle_offset.setColor(Color.TRANSPARENT);
            cirle.setColor(Color.RED);
            auto_erase_circle.setColor(Color.RED);
            // Down and move only move the crosshair; the sample is taken on lift.
            if ((event.getAction() == MotionEvent.ACTION_DOWN) || (event.getAction() == MotionEvent.ACTION_MOVE)){
                SeekBarVisibility(false);
                invalidate();
            }
            else if (event.getAction() == MotionEvent.ACTION_UP) {
                if(mCircleY>mEditImage.getHeight()){
                    System.out.println("     ");
                }
                try {
                    // getPixel throws when the offset circle lies outside the bitmap, for example
                    // above the top edge when mOffset is larger than mTouchY. The catch then drops
                    // the tap and shows the sliders again.
                    int color = mEditImage.getPixel(mCircleX, mCircleY);
                    int r = Color.red(color);
                    int g = Color.green(color);
                    int b = Color.blue(color);
                    System.out.println("### r g b " + r + " " + g + " " + b  );

                    // The box can run past 0 or 255; channels outside it simply never match. With
                    // a sample of (200,120,40) and a threshold of 20, red must lie in 180 to 220,
                    // green in 100 to 140 and blue in 20 to 60.
                    mRedMin = r - mThreshold;
                    mRedMax = r + mThreshold;
                    mGreenMin = g - mThreshold;
                    mGreenMax = g + mThreshold;
                    mBlueMin = b - mThreshold;
                    mBlueMax = b + mThreshold;

                    // A sample with all colour channels at zero, such as an already-cleared pixel,
                    // makes no change and queues no snapshot.
                    if (r != 0 || g != 0 || b != 0) {
                        // The result becomes the new source, and init() redraws the edit bitmap
                        // from it.
                        OriginalImage = repleceIntervalColor(mEditImage,
                                mRedMin, mRedMax, mGreenMin, mGreenMax, mBlueMin, mBlueMax,
                                0);
                        mEraserPaint.setXfermode(null);
                        init();
                        mEditPaint.setAlpha(255);
                        mEditCanvas.drawBitmap(mEditImage, 0, 0, mEditPaint);
                        // The snapshot is queued once init() has redrawn the edit bitmap.
                        new SaveEditBitmap().execute();
                        invalidate();
                    }
                    SeekBarVisibility(true);
                } catch (Exception e) {
                    SeekBarVisibility(true);
                }

            }
        }
        else if(zoomState) {
            mScaleDetector.onTouchEvent(event);
            float newx;
            float newy;
            // Masking the action keeps only the action type, so pointer-down and pointer-up from a
            // second finger fall through every case.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    newx = (event.getX() - scalePointX) / mScaleFactor;
                    newy = (event.getY() - scalePointY) / mScaleFactor;
                    cX = newx - mPosX + scalePointX;
                    cY = newy - mPosY + scalePointY;
                    mLastTouchX = newx;
                    mLastTouchY = newy;
                    break;
                case MotionEvent.ACTION_MOVE:

                    newx = (event.getX() - scalePointX) / mScaleFactor;
                    newy = (event.getY() - scalePointY) / mScaleFactor;
                    cX = newx - mPosX + scalePointX;
                    cY = newy - mPosY + scalePointY;
                    // Panning is skipped while a pinch is running. The delta is divided by the
                    // zoom, so a 40-pixel drag at zoom 2 moves the image by 20.
                    if (!mScaleDetector.isInProgress()) {
                        float dx = newx - mLastTouchX;
                        float dy = newy - mLastTouchY;
                        mPosX += dx;
                        mPosY += dy;

                        // The image may move left or up by at most half its scaled size, and right
                        // by at most half the view width.
                        if (mPosX <= -mScaledWidth * 0.5) mPosX = -(float) (mScaledWidth * 0.5);
                        if (mPosY <= -mScaledHeight * 0.5) mPosY = -(float) (mScaledHeight * 0.5);

                        if (mPosX >= mViewWidth * 0.5) mPosX = (float) (mViewWidth * 0.5);

                        //  re position image Y after zoom if larger scale zoom image
                        if (mScaleFactor > 2.2) {
                            if (mPosY >= mViewHeight * 0.35) mPosY = (float) (mViewHeight * 0.35);
                        } else {
                            if (mPosY >= mViewHeight * 0.55) mPosY = (float) (mViewHeight * 0.55);
                        }
                        invalidate();
                    }
                    // Updated even during a pinch, so the first pan after it starts from the
                    // current finger position.
                    mLastTouchX = newx;
                    mLastTouchY = newy;
                    break;

                case MotionEvent.ACTION_UP:
                    newx = (event.getX() - scalePointX) / mScaleFactor;
                    newy = (event.getY() - scalePointY) / mScaleFactor;
                    cX = newx - mPosX + scalePointX;
                    cY = newy - mPosY + scalePointY;
                    mLastTouchX = 0;
                    mLastTouchY = 0;
                    invalidate();
                    break;
            }
        }
        invalidate();
        return true;
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {

            mScaleFactor *= detector.getScaleFactor();  // Don't let the object get too small or too large.
            // Clamped to the range 1 to 5: a factor of 4 times a gesture factor of 1.5 gives 6,
            // which becomes 5.
            mScaleFactor = Math.max(1.0f, Math.min(mScaleFactor, 5.0f));

            invalidate();
            return true;
        }
    }

    public void undo() {
        System.out.println("%%%%%% AutoErase_undo.size() " + UndoArray.size());
        // Requires at least two entries, so the first snapshot stays as the base state.
        if (UndoArray.size() > 1) {
            // The newest state moves to the redo list, and the entry below it is decoded and
            // shown.
            String bitmapto_base64 = UndoArray.remove(UndoArray.size()-1);
            System.out.println("%%%%%% AutoErase_undo.size()-1  ==  " + UndoArray.size());
            RedoArray.add(bitmapto_base64);
            if (UndoArray.size() > 0) {
                String bitmapto_base64_show = UndoArray.get(UndoArray.size()-1);
                System.out.println("%%%%%% AutoErase_undo.size()-1 show  ==  " + (UndoArray.size()-1));
                OriginalImage = decodeBase64(bitmapto_base64_show);
                mEraserPaint.setXfermode(null);
                init();
                mEditPaint.setAlpha(255);
                // mEditImage is drawn onto its own canvas here, after init() has already copied
                // OriginalImage into it.
                mEditCanvas.drawBitmap(mEditImage, 0, 0, mEditPaint);
                invalidate();
            }
        }
    }

    public void redo() {

        System.out.println("%%%%%% AutoErase_redo.size() " + RedoArray.size());
        if (RedoArray.size() > 0) {
            String bitmapto_base64 = RedoArray.remove(RedoArray.size() - 1);
            System.out.println("%%%%%% AutoErase_redo.size()-1  ==  " + RedoArray.size());
            // The restored state goes back on the undo stack, so undo and redo keep moving one
            // entry between the two lists. A new edit clears RedoArray.
            UndoArray.add(bitmapto_base64);
            System.out.println("%%%%%% AutoErase_redo.size()-1 show ==  " + (RedoArray.size()-1));
            OriginalImage = decodeBase64(bitmapto_base64);
            mEraserPaint.setXfermode(null);
            init();
            mEditPaint.setAlpha(255);
            mEditCanvas.drawBitmap(mEditImage, 0, 0, mEditPaint);
            invalidate();
        }
    }

    /**
     * Replaces every pixel whose red, green and blue each lie inside their inclusive range with
     * fromInterval; alpha is not checked. Passing 0 makes the matched pixels fully transparent.
     * Returns a new bitmap and leaves the input unchanged.
     */
    public Bitmap repleceIntervalColor(Bitmap bitmap, int startRed, int endRed, int startGreen, int endGreen, int startBule, int endBule, int fromInterval)
    {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < height; ++i) {
            for (int j = 0; j < width; ++j) {
                int index = i * width + j;
                if( Color.red(pixels[index])>= startRed && Color.red(pixels[index])<= endRed &&
                    Color.green(pixels[index])>= startGreen && Color.green(pixels[index])<= endGreen &&
                    Color.blue(pixels[index])>= startBule && Color.blue(pixels[index])<= endBule)
                    pixels[index] = fromInterval;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    public void resizePontCircle_OffsetCircle() {
        // Keeps the markers and brush the same size on screen: a slider value of 30 at zoom 3
        // gives a stroke of 10 bitmap pixels and a dot radius of about 3.3.
        mCircleRadius = 10 / mScaleFactor;
        mStrokeWidth = (int) (resizeBeush / mScaleFactor);
        mEraserPaint.setStrokeWidth(mStrokeWidth);
        invalidate();
    }

    public void setMode(int mode)
    {
        mMode = mode;
        switch (mMode){
            // Erase: the CLEAR xfermode removes pixels, and the blur radius is the smoothness
            // divided by the zoom.
            case 0:
                mCroppedPaint.setAlpha(0);
                mEraserPaint.setColor(Color.WHITE);
                mEraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                mEraserPaint.setMaskFilter(new BlurMaskFilter(mSmoothness/mScaleFactor, BlurMaskFilter.Blur.NORMAL));

                mRepairPaint.setAlpha(0);
                mRepairPaint.setColor(Color.TRANSPARENT);
                break;

            case 1:
                // Repair: the photo is shown at partial alpha as a guide, and the eraser paint
                // takes its colour from the photo through a BitmapShader.
                mCroppedPaint.setAlpha(150);
                mEraserPaint.setXfermode(null);
                mEraserPaint.setMaskFilter(null);
                mRepairPaint.setAlpha(0);
                mEraserPaint.setColor(Color.WHITE);
                mEraserPaint.setShader(new BitmapShader(CroppedImage, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                break;

            case 2:
                mCroppedPaint.setAlpha(0);
                // Returns without invalidating, so the change shows on the next redraw.
                return;

            default:
                return;
        }
        invalidate();
    }

    public void setPaintStrokeWidth(int progress){
        mStrokeWidth = progress;
        // Stores the raw slider value as the base, then scales it for the current zoom.
        resizeBeush = progress;
        resizePontCircle_OffsetCircle();
        mEraserPaint.setStrokeWidth(mStrokeWidth);
        invalidate();
    }

    public void setSmoothness(int progress){
        mSmoothness = progress;

        // Rebuilt straight away so the next stroke uses the new blur; setMode recomputes it at the
        // start of each touch in mode 0.
        mEraserPaint.setMaskFilter(new BlurMaskFilter(mSmoothness/mScaleFactor, BlurMaskFilter.Blur.NORMAL));
        invalidate();
    }

    public void sethresoldSize(int size) {
        // Read on the next auto-erase lift, when the colour box is built.
        mThreshold = size;
        invalidate();
    }
}
