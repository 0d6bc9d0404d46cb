/*
 * Builds a mirrored-copies photo effect: a photo saved by an earlier screen is fitted to the
 * display, passed to a segmentation helper, and the resulting cut-out mask is shown many times
 * over a chosen background in one of fourteen frame layouts. onCreate loads the photo and
 * background and posts processImage after 200 ms. imageProcessed, the ProcessedListener callback,
 * builds maskBitmap and runs loadViesInitilization, which binds the frame views, fills them and
 * builds the background and sticker strips. Flip, the eraser result and background picks replace
 * the shared bitmap fields, and onDestroy recycles them. Save draws screen_short_layout into a PNG
 * in shared pictures and opens a share screen.
 */
package com.dalladex.echomirrormagic.EditActivities;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dalladex.echomirrormagic.Ads.FacebookNativeAd;
import com.dalladex.echomirrormagic.Ads.PopulateUnifiedNativeAdView;
import com.dalladex.echomirrormagic.EditActivities.DataBaseClasses.DataBaseBgImages;
import com.dalladex.echomirrormagic.ImageEraserActivity;
import com.dalladex.echomirrormagic.LayoutZoomDitto;
import com.dalladex.echomirrormagic.MainActivity;
import com.dalladex.echomirrormagic.MyViewClass;
import com.dalladex.echomirrormagic.R;
import com.dalladex.echomirrormagic.ShareImage;
import com.dalladex.echomirrormagic.StickerImageViewNew;
import com.example.selfiesegmentation.util.ProcessedListener;
import com.example.selfiesegmentation.util.SegmentHelper;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;

/**
 * Implements ProcessedListener so that the SegmentHelper created with this activity can report
 * back through imageProcessed once the photo has been processed.
 */
public class DittoEdit extends AppCompatActivity implements ProcessedListener {
    /**
     * Created in onCreate with this activity as its listener; processImage is called on
     * sourceBitmap, and generateMaskImage is called later in imageProcessed to get the cut-out.
     */
    SegmentHelper segmentHelper;
    /**
     * Created when the activity is constructed, so its runnables run on the thread that built the
     * activity; only the delayed start of segmentation uses it, since saveImage declares its own
     * local Handler.
     */
    Handler handler = new Handler();
    /**
     * Each ProgressDialog.show call in onCreate, the eraser click and saveImage replaces this
     * field, and the delayed runnables dismiss whatever it holds at that moment, so the most
     * recently shown dialog is the one closed.
     */
    ProgressDialog progressDialog;
    /**
     * Passed to startActivityForResult when the eraser opens and matched again in
     * onActivityResult, so 200 ties the eraser's answer to this screen.
     */
    public int Request_Code = 200;
    /**
     * Alias of this activity, used by the sticker code for resource lookups by name.
     */
    final Context context = this;
    /**
     * Holds the directory path returned by saveToInternalStorage, not a file path; it stays null
     * until a mask exists, and the eraser click will not open the eraser while it is null.
     */
    String savedImagePath;
    /**
     * Tracks whether the frames currently show the mirrored mask; onActivityResult reads it to put
     * a returned erased image back into the same orientation.
     */
    boolean isFlipped;
    /**
     * Pixel size of the display, read once in onCreate and used as the bounds for fitting the
     * photo and backgrounds, and as the base for sticker button size.
     */
    int screenWidth, screenHeight;
    /**
     * Name prefix of the two bundled backgrounds (categoryName_1, categoryName_2) and the key for
     * the database rows that make up the background strip.
     */
    String categoryName;
    String echoType;
    /**
     * Taken from the intent with 0 as default; a value below 3 means imageName names a bundled
     * drawable, otherwise imageName is looked up in the background database.
     */
    int selectedPosition;
    String imageName;
    /**
     * Filled from SeasonImagesSize in EchoBgImageButtons; the shown code reads only its size,
     * which sets how many database buttons the background strip gets.
     */
    ArrayList seasonImages = new ArrayList<>();
    /**
     * Names of the database backgrounds in strip order; button tag i, for i of 3 or more, maps to
     * entry i - 3.
     */
    ArrayList imageNames = new ArrayList();
    /**
     * Display density factor that turns dp values into pixels, for example 84 dp at density 2.0
     * gives 168 px.
     */
    float screenDensity;

    /**
     * Static, so it belongs to the class rather than to one screen; setCurrentEdit swaps it to the
     * newest sticker, and saveImage takes it out of edit mode before the capture.
     */
    public static StickerImageViewNew mCurrentViewStickerDitto;
    /**
     * Number of stickers on screen, raised in addSelectedImage, lowered by a sticker's delete
     * click and set back to 0 in onDestroy; addSelectedImage refuses new ones at 5.
     */
    int stickerCount = 0;
    /**
     * The sticker onTop callback looks up a sticker's position in this list.
     */
    private ArrayList<View> sticker_view = new ArrayList<>();


    /**
     * Handles the eraser's answer: on RESULT_ERASED it reads erased_image.png from the directory
     * named in the erase_image_result extra, makes it the new mask, saves it again, reapplies the
     * current flip and refills all frame views. Any exception in the outer try is swallowed, so an
     * unreadable answer leaves the previous mask on screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Request_Code) {
            if (resultCode == ImageEraserActivity.RESULT_ERASED) {
                try {
                    String echoimageUri = data.getStringExtra("erase_image_result");
                    System.out.println("######### path erase_image_result  " + echoimageUri);
                    try {
                        // The extra holds a directory path; the file name inside it is fixed.
                        File file = new File(echoimageUri, "erased_image.png");
                        FileInputStream fileInputStream = new FileInputStream(file);
                        maskBitmap = BitmapFactory.decodeStream(fileInputStream);
                        fileInputStream.close();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        System.out.println("######### path echo e----------- " + echoimageUri);
                        // With no erased file the screen is left through super.onBackPressed,
                        // which skips this class's own onBackPressed and so the exit overlay.
                        super.onBackPressed();
                    }
                    // Built from the unflipped erased image, before the optional re-flip below, so
                    // the two bitmaps start as mirror images of each other.
                    flippedBitmap = flip(maskBitmap);
                    resizeImageToNewSize(maskBitmap.copy(maskBitmap.getConfig(), true), screenWidth / 3, screenHeight / 3);
                    // Stores the unflipped erased image as erase_img.png, after clearing the
                    // folder, so the next eraser session starts from the edited cut-out instead of
                    // the first mask.
                    savedImagePath = saveToInternalStorage(maskBitmap);
                    // The file handed to the eraser always holds the unflipped mask, so when flip
                    // is on the returned image is mirrored back to match the frames, and
                    // flippedBitmap is remade as its mirror to keep the pair opposite.
                    if (isFlipped) {
                        maskBitmap = flip(maskBitmap);
                        flippedBitmap = flip(maskBitmap);
                    }
                    // Pushes the new mask and its mirror into every frame view; both bitmaps must
                    // be in their final orientation before this call.
                    SetImage();
                } catch (Exception e) {
                }
            }
        }
    }


    /**
     * Recycles the four bitmaps this screen owns and nulls the fields so nothing later draws a
     * recycled bitmap, then empties the capture layout, resets the sticker count, clears the cache
     * folder and asks the runtime for finalization and garbage collection before the superclass
     * teardown.
     */
    @Override
    protected void onDestroy() {
        if (sourceBitmap != null) {
            sourceBitmap.recycle();
            sourceBitmap = null;
        }

        if (flippedBitmap != null) {
            flippedBitmap.recycle();
            flippedBitmap = null;
        }

        if (maskBitmap != null) {
            maskBitmap.recycle();
            maskBitmap = null;
        }
        if (displayBitmap != null) {
            displayBitmap.recycle();
            displayBitmap = null;
        }

        RelativeLayout mainLayout = findViewById(R.id.screen_short_layout);
        // removeAllViewsInLayout drops the children without requesting a new layout pass, which
        // suits a screen that is being destroyed.
        mainLayout.removeAllViewsInLayout();
        stickerCount = 0;
        // Deletes the app cache directory recursively through deleteDir; failures are ignored.
        deleteCache(this);
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();

        super.onDestroy();
    }

    /**
     * Writes the bitmap as erase_img.png into the app-private folder after deleting every plain
     * file already there, including temp_img100.png, and returns the folder path rather than the
     * file path. Because of that clean-up, the eraser click writes temp_img100.png after this
     * method has run, so both files are present when the eraser opens.
     */
    private String saveToInternalStorage(Bitmap bitmapImage) {
        FileOutputStream fos = null;
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        // getDir creates the private folder when it does not exist and returns the same folder on
        // later calls.
        File directory = cw.getDir("Echo Mirror Magic", Context.MODE_PRIVATE);
        File file2 = new File(directory, "erase_img.png");

        System.out.println("#### dir " + directory);
        if (directory.isDirectory()) {
            // list() gives file names only; each one is deleted, and a delete that fails, such as
            // on a non-empty subfolder, is silently ignored.
            String[] children = directory.list();
            System.out.println("#### children " + children);

            for (int i = 0; i < children.length; i++) {
                new File(directory, children[i]).delete();
            }
        }
        // Looked up again after the clean-up; getDir recreates the folder if it was removed.
        directory = cw.getDir("Echo Mirror Magic", Context.MODE_PRIVATE);
        file2 = new File(directory, "erase_img.png");

        try {
            fos = new FileOutputStream(file2);
            // PNG keeps the transparent area around the cut-out; the quality argument of 100 has
            // no effect for this lossless format.
            bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Callers append the fixed file name themselves, so only the folder path is returned.
        return directory.getAbsolutePath();
    }

    /**
     * Writes the fitted source photo as temp_img100.png into the same private folder without
     * clearing it, so erase_img.png stays beside it; the eraser receives this folder path as
     * image_Uri_ori.
     */
    private String saveToInternalStorageOriginal(Bitmap bitmapImage) {
        FileOutputStream fos = null;
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        File directory = cw.getDir("Echo Mirror Magic", Context.MODE_PRIVATE);
        File file = new File(directory, "temp_img100.png");
        try {
            fos = new FileOutputStream(file);
            bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return directory.getAbsolutePath();
    }


    /**
     * Asks ActivityManager for the single top task and returns true when its top activity belongs
     * to another package. An empty task list or any exception gives false, so callers then behave
     * as if the app were in front.
     */
    public boolean isApplicationSentToBackground(final Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            if (!tasks.isEmpty()) {
                ComponentName topActivity = tasks.get(0).topActivity;
                if (!topActivity.getPackageName().equals(context.getPackageName())) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Copies of the cut-out: frameNImageK is the K-th view inside frame layout N; InitilizeViews
     * binds them and SetImage fills them.
     */
    ImageView frame1Image1, frame1Image2, frame1Image3, frame2Image1, frame2Image2, frame2Image3, frame3Image1, frame3Image2;
    ImageView frame3Image3, frame4Image1, frame4Image2, frame4Image3, frame5Image1, frame5Image2;
    ImageView frame5Image3, frame6Image1, frame6Image2, frame6Image3, frame6Image4, frame7Image1;
    ImageView frame7Image2, frame7Image3, frame7Image4;
    ImageView frame7Image5, frame7Image6, frame7Image7, frame7Image8, frame8Image1, frame8Image2;
    ImageView frame9Image1, frame9Image2, frame10Image1, frame10Image2, frame11Image1, frame11Image2;
    ImageView frame12Image1, frame12Image2, frame12Image3, frame13Image1, frame13Image2, frame13Image3, frame13Image4, frame13Image5;
    ImageView frame14Image1, frame14Image2, frame14Image3, frame14Image4, frame14Image5;


    /**
     * Sized seasonImages.size() + 3 by EchoBgImageButtons, whose loop starts at 1, so index 0
     * stays null.
     */
    ImageButton[] backgroundButtons;


    /**
     * Called from imageProcessed once segmentation has run. A null mask returns right after hiding
     * the zoom close button, leaving the frames unbound, savedImagePath null and both strips
     * empty. Otherwise it saves the mask for the eraser, builds its mirror and then binds, fills
     * and populates in an order that matters: InitilizeViews must come before SetImage, which
     * reads the ImageView fields it sets.
     */
    public void loadViesInitilization() {
        closeZoomPanButton.setVisibility(View.GONE);
        if (maskBitmap == null) {
            return;
        }
        // Writes the fresh mask to erase_img.png and records the folder, which is what later
        // allows the eraser to open.
        savedImagePath = saveToInternalStorage(maskBitmap);
        flippedBitmap = flip(maskBitmap);

        frame1Layout = findViewById(R.id.ditto_frame1);
        frame1Layout.setVisibility(View.INVISIBLE);

        InitilizeViews();
        SetImage();
        EchoBgImageButtons();
        EchoStickerButtons();
    }

    /**
     * Looks up all fourteen frame layouts, shows only frame 1 and hides the rest, then highlights
     * the frame 1 picker button and keeps it in frameButton so OnClickFrames can reset its colour
     * on the next pick. Finally it binds every frame ImageView field; SetImage depends on all of
     * them being found.
     */
    public void InitilizeViews() {

        frame1Layout = findViewById(R.id.ditto_frame1);
        frame2Layout = findViewById(R.id.ditto_frame2);
        frame3Layout = findViewById(R.id.ditto_frame3);
        frame4Layout = findViewById(R.id.ditto_frame4);
        frame5Layout = findViewById(R.id.ditto_frame5);
        frame6Layout = findViewById(R.id.ditto_frame6);
        frame7Layout = findViewById(R.id.ditto_frame7);
        frame8Layout = findViewById(R.id.ditto_frame8);
        frame9Layout = findViewById(R.id.ditto_frame9);
        frame10Layout = findViewById(R.id.ditto_frame10);
        frame11Layout = findViewById(R.id.ditto_frame11);
        frame12Layout = findViewById(R.id.ditto_frame12);
        frame13Layout = findViewById(R.id.ditto_frame13);
        frame14Layout = findViewById(R.id.ditto_frame14);


        frame1Layout.setVisibility(View.VISIBLE);
        frame2Layout.setVisibility(View.GONE);
        frame3Layout.setVisibility(View.GONE);
        frame4Layout.setVisibility(View.GONE);
        frame5Layout.setVisibility(View.GONE);
        frame6Layout.setVisibility(View.GONE);
        frame7Layout.setVisibility(View.GONE);
        frame8Layout.setVisibility(View.GONE);
        frame9Layout.setVisibility(View.GONE);
        frame10Layout.setVisibility(View.GONE);
        frame11Layout.setVisibility(View.GONE);
        frame12Layout.setVisibility(View.GONE);
        frame13Layout.setVisibility(View.GONE);
        frame14Layout.setVisibility(View.GONE);


        frameButton = findViewById(R.id.frame1);
        frameButton.setColorFilter(getResources().getColor(R.color.colourBackground));

        frame1Image1 = findViewById(R.id.ditto_imageView_f1_1);
        frame1Image2 = findViewById(R.id.ditto_imageView_f1_2);
        frame1Image3 = findViewById(R.id.ditto_imageView_f1_3);
        frame2Image1 = findViewById(R.id.ditto_imageView_f2_1);
        frame2Image2 = findViewById(R.id.ditto_imageView_f2_2);
        frame2Image3 = findViewById(R.id.ditto_imageView_f2_3);
        frame3Image1 = findViewById(R.id.ditto_imageView_f3_1);
        frame3Image2 = findViewById(R.id.ditto_imageView_f3_2);
        frame3Image3 = findViewById(R.id.ditto_imageView_f3_3);
        frame4Image1 = findViewById(R.id.ditto_imageView_f4_1);
        frame4Image2 = findViewById(R.id.ditto_imageView_f4_2);
        frame4Image3 = findViewById(R.id.ditto_imageView_f4_3);
        frame5Image1 = findViewById(R.id.ditto_imageView_f5_1);
        frame5Image2 = findViewById(R.id.ditto_imageView_f5_2);
        frame5Image3 = findViewById(R.id.ditto_imageView_f5_3);
        frame6Image1 = findViewById(R.id.ditto_imageView_f6_1);
        frame6Image2 = findViewById(R.id.ditto_imageView_f6_2);
        frame6Image3 = findViewById(R.id.ditto_imageView_f6_3);
        frame6Image4 = findViewById(R.id.ditto_imageView_f6_4);
        frame7Image1 = findViewById(R.id.ditto_imageView_f7_1);
        frame7Image2 = findViewById(R.id.ditto_imageView_f7_2);
        frame7Image3 = findViewById(R.id.ditto_imageView_f7_3);
        frame7Image4 = findViewById(R.id.ditto_imageView_f7_4);
        frame7Image5 = findViewById(R.id.ditto_imageView_f7_5);
        frame7Image6 = findViewById(R.id.ditto_imageView_f7_6);
        frame7Image7 = findViewById(R.id.ditto_imageView_f7_7);
        frame7Image8 = findViewById(R.id.ditto_imageView_f7_8);
        frame8Image1 = findViewById(R.id.ditto_imageView_f8_1);
        frame8Image2 = findViewById(R.id.ditto_imageView_f8_2);
        frame9Image1 = findViewById(R.id.ditto_imageView_f9_1);
        frame9Image2 = findViewById(R.id.ditto_imageView_f9_2);
        frame10Image1 = findViewById(R.id.ditto_imageView_f10_1);
        frame10Image2 = findViewById(R.id.ditto_imageView_f10_2);
        frame11Image1 = findViewById(R.id.ditto_imageView_f11_1);
        frame11Image2 = findViewById(R.id.ditto_imageView_f11_2);
        frame12Image1 = findViewById(R.id.ditto_imageView_f12_1);
        frame12Image2 = findViewById(R.id.ditto_imageView_f12_2);
        frame12Image3 = findViewById(R.id.ditto_imageView_f12_3);
        frame13Image1 = findViewById(R.id.ditto_imageView_f13_1);
        frame13Image2 = findViewById(R.id.ditto_imageView_f13_2);
        frame13Image3 = findViewById(R.id.ditto_imageView_f13_3);
        frame13Image4 = findViewById(R.id.ditto_imageView_f13_4);
        frame13Image5 = findViewById(R.id.ditto_imageView_f13_5);
        frame14Image1 = findViewById(R.id.ditto_imageView_f14_1);
        frame14Image2 = findViewById(R.id.ditto_imageView_f14_2);
        frame14Image3 = findViewById(R.id.ditto_imageView_f14_3);
        frame14Image4 = findViewById(R.id.ditto_imageView_f14_4);
        frame14Image5 = findViewById(R.id.ditto_imageView_f14_5);

    }


    /**
     * Shows the current mask in every frame view, except that frame 12 puts flippedBitmap in its
     * first and third views so the mirrored copies sit on either side of the unflipped middle one.
     * It is called after each mask change: first load, flip and eraser result.
     */
    public void SetImage() {


        frame1Image1.setImageBitmap(maskBitmap);
        frame1Image2.setImageBitmap(maskBitmap);
        frame1Image3.setImageBitmap(maskBitmap);
        frame2Image1.setImageBitmap(maskBitmap);
        frame2Image2.setImageBitmap(maskBitmap);
        frame2Image3.setImageBitmap(maskBitmap);
        frame3Image1.setImageBitmap(maskBitmap);
        frame3Image2.setImageBitmap(maskBitmap);
        frame3Image3.setImageBitmap(maskBitmap);
        frame4Image1.setImageBitmap(maskBitmap);
        frame4Image2.setImageBitmap(maskBitmap);
        frame4Image3.setImageBitmap(maskBitmap);
        frame5Image1.setImageBitmap(maskBitmap);
        frame5Image2.setImageBitmap(maskBitmap);
        frame5Image3.setImageBitmap(maskBitmap);
        frame6Image1.setImageBitmap(maskBitmap);
        frame6Image2.setImageBitmap(maskBitmap);
        frame6Image3.setImageBitmap(maskBitmap);
        frame6Image4.setImageBitmap(maskBitmap);
        frame7Image1.setImageBitmap(maskBitmap);
        frame7Image2.setImageBitmap(maskBitmap);
        frame7Image3.setImageBitmap(maskBitmap);
        frame7Image4.setImageBitmap(maskBitmap);
        frame7Image5.setImageBitmap(maskBitmap);
        frame7Image6.setImageBitmap(maskBitmap);
        frame7Image7.setImageBitmap(maskBitmap);
        frame7Image8.setImageBitmap(maskBitmap);
        frame8Image1.setImageBitmap(maskBitmap);
        frame8Image2.setImageBitmap(maskBitmap);
        frame9Image1.setImageBitmap(maskBitmap);
        frame9Image2.setImageBitmap(maskBitmap);
        frame10Image1.setImageBitmap(maskBitmap);
        frame10Image2.setImageBitmap(maskBitmap);
        frame11Image1.setImageBitmap(maskBitmap);
        frame11Image2.setImageBitmap(maskBitmap);
        frame12Image1.setImageBitmap(flippedBitmap);
        frame12Image2.setImageBitmap(maskBitmap);
        frame12Image3.setImageBitmap(flippedBitmap);
        frame13Image1.setImageBitmap(maskBitmap);
        frame13Image2.setImageBitmap(maskBitmap);
        frame13Image3.setImageBitmap(maskBitmap);
        frame13Image4.setImageBitmap(maskBitmap);
        frame13Image5.setImageBitmap(maskBitmap);
        frame14Image1.setImageBitmap(maskBitmap);
        frame14Image2.setImageBitmap(maskBitmap);
        frame14Image3.setImageBitmap(maskBitmap);
        frame14Image4.setImageBitmap(maskBitmap);
        frame14Image5.setImageBitmap(maskBitmap);

    }

    /**
     * One frame layout per arrangement; InitilizeViews and OnClickFrames keep exactly one of them
     * visible.
     */
    RelativeLayout frame1Layout, frame2Layout, frame3Layout, frame4Layout, frame5Layout, frame6Layout, frame7Layout;
    RelativeLayout frame8Layout, frame9Layout, frame10Layout, frame11Layout, frame12Layout, frame13Layout, frame14Layout;

    /**
     * frameButton always points at the frame picker button that is currently highlighted, so the
     * next pick can reset it.
     */
    ImageButton eraserButton, flipButton, mirrorButton, backgroundButton, echoStickerButton, frameButton;
    ImageButton saveButton;
    /**
     * watermarkText is emptied in onCreate when the stored preference is true.
     */
    TextView saveText, eraserText, flipText, mirrorText, backgroundText, echoStickerText, watermarkText;
    /**
     * The mirror, sticker, background, eraser and save handlers each hide the strips they do not
     * open, so at most one of these three strips is visible at a time.
     */
    HorizontalScrollView framesScroll, echoStickerScroll, backgroundFramesScroll;
    /**
     * screenShotLayout is the view drawn into the saved image, stickers are added to rootLayout,
     * and exitLayout is the leave-confirmation overlay.
     */
    RelativeLayout rootLayout, screenShotLayout, exitLayout;


    Button yesButton, noButton;

    /**
     * Back does not leave the screen; it shows the confirmation overlay and loads an ad into its
     * placeholder, and only the overlay's yes button actually goes back.
     */
    @Override
    public void onBackPressed() {
        exitLayout.setVisibility(View.VISIBLE);
        AdmobNativeAddLoad2();
    }


    /**
     * Sets up a fullscreen landscape screen, reads the intent extras, loads the source photo and
     * the starting background, starts segmentation behind a progress dialog and wires every
     * toolbar listener. The frame views are not bound here; that waits for imageProcessed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature has to be requested before setContentView, so this order is required.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_ditto_edit);
        MainActivity.App_Open_Ads_MainActivity = true;

        this.setRequestedOrientation(SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

        progressDialog = new ProgressDialog(this);

        dataBaseBgImages = new DataBaseBgImages(this);
        segmentHelper = new SegmentHelper(this);
        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
        screenWidth = displaymetrics.widthPixels;
        screenHeight = displaymetrics.heightPixels;
        screenDensity = getResources().getDisplayMetrics().density;

        echoBgImageView = findViewById(R.id.echo_bgImageView);

        zoomPanLayout = findViewById(R.id.ZoomPan_Layout);
        closeZoomPanButton = findViewById(R.id.close_zoom_pan_layout);
        closeZoomPanButton.setVisibility(View.VISIBLE);

        closeZoomPanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeZoomPanButton.setVisibility(View.GONE);
            }
        });
        // resultUri is a folder path that holds temp_img.png from the previous screen, not a
        // content URI.
        resultUri = getIntent().getStringExtra("resultUri");
        categoryName = getIntent().getStringExtra("categoryName");
        imageName = getIntent().getStringExtra("imageName");
        selectedPosition = getIntent().getIntExtra("selectedPosition", 0);
        echoType = getIntent().getStringExtra("echoType");


        try {
            File file = new File(resultUri, "temp_img.png");
            FileInputStream fileInputStream = new FileInputStream(file);
            sourceBitmap = BitmapFactory.decodeStream(fileInputStream);
            fileInputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // finish() only schedules the close and the rest of onCreate keeps running;
        // resizeImageToNewSize hands a null back through its catch, and the null check before
        // segmentation keeps processImage from running.
        if (sourceBitmap == null) {
            super.finish();
            Toast.makeText(this, "gallery image missing, please select again",
                    Toast.LENGTH_SHORT).show();
        }
        // Fits the photo inside the screen keeping its ratio: 4000x3000 into 2400x1080 takes the
        // smaller scale, min(0.6, 0.36) = 0.36, giving 1440x1080.
        sourceBitmap = resizeImageToNewSize(sourceBitmap, screenWidth, screenHeight);

        // Positions 0, 1 and 2 are bundled drawables found by name; any other position reads the
        // image bytes from the background database by the same name.
        if (selectedPosition < 3) {
            int im_res = getApplicationContext().getResources().getIdentifier(imageName,
                    "drawable", getApplication().getPackageName());
            backgroundBitmap = BitmapFactory.decodeResource(getResources(), im_res);
        } else {
            byte[] array = dataBaseBgImages.RetrieveBgImageFromDB(imageName);
            backgroundBitmap = convertToBitmap(array);
        }

        // A null background stays null here, because the resize catch returns its input, and that
        // leads to the toast branch below.
        backgroundBitmap = resizeImageToNewSize(backgroundBitmap, screenWidth, screenHeight);
        if (backgroundBitmap != null) {
            echoBgImageView.setImageBitmap(backgroundBitmap);
        } else {
            Toast.makeText(this, "Background image missing, please select again",
                    Toast.LENGTH_SHORT).show();

            // super.onBackPressed leaves directly, without the exit overlay that this class's
            // override would show.
            super.onBackPressed();
        }


        if (sourceBitmap != null) {
            // The dialog stays up until imageProcessed dismisses it.
            progressDialog = ProgressDialog.show(DittoEdit.this,
                    "Please Wait",
                    "Image is processing");

            // Posting with a 200 ms delay lets onCreate return and the dialog appear before
            // processImage is called.
            handler.postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            segmentHelper.processImage(sourceBitmap);
                        }
                    }
                    , 200);
        }

        // Confirmation overlay: no hides it; yes hides it and leaves through
        // DittoEdit.super.onBackPressed, since calling the overridden onBackPressed would only
        // show the overlay again.
        noButton = findViewById(R.id.no);
        yesButton = findViewById(R.id.yes);
        exitLayout = findViewById(R.id.exit_layout);
        exitLayout.setVisibility(View.INVISIBLE);

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitLayout.setVisibility(View.INVISIBLE);
                new FacebookNativeAd(DittoEdit.this);
            }
        });
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitLayout.setVisibility(View.INVISIBLE);
                new FacebookNativeAd(DittoEdit.this);
                DittoEdit.super.onBackPressed();
            }
        });



        watermarkText = findViewById(R.id.watermark_text_echo);
        // When the stored preference is true the watermark text is emptied.
        if (RetrievedSharedPreference()) {
            watermarkText.setText("");
        }
        new LayoutZoomDitto(this, screenWidth, screenHeight);


        rootLayout = findViewById(R.id.rootRelative);
        screenShotLayout = findViewById(R.id.screen_short_layout);

        saveButton = findViewById(R.id.save);
        eraserButton = findViewById(R.id.eraser);
        flipButton = findViewById(R.id.flip);
        mirrorButton = findViewById(R.id.mirror);
        backgroundButton = findViewById(R.id.backgrond_button);
        echoStickerButton = findViewById(R.id.echo_sticker);

        saveText = findViewById(R.id.save_text);
        eraserText = findViewById(R.id.eraser_text);
        flipText = findViewById(R.id.flip_text);
        mirrorText = findViewById(R.id.mirror_text);
        backgroundText = findViewById(R.id.bg_text);
        echoStickerText = findViewById(R.id.echo_sticker_text);


        framesScroll = findViewById(R.id.Frames_Scroll);
        // The background strip starts visible and the other two start hidden, which matches
        // EchoBgImageButtons highlighting the background button.
        framesScroll.setVisibility(View.INVISIBLE);

        echoStickerScroll = findViewById(R.id.echo_sticker_scroll);
        echoStickerScroll.setVisibility(View.INVISIBLE);

        backgroundFramesScroll = findViewById(R.id.echo_bg_frames_scroll);
        backgroundFramesScroll.setVisibility(View.VISIBLE);

        // Eraser: hides the other strips, highlights the button and shows a dialog; after 500 ms
        // it writes the source photo to temp_img100.png and opens ImageEraserActivity with the
        // mask folder and source folder. The answer arrives in onActivityResult, and the button
        // colours are reset on both paths.
        eraserButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ResetButtonColors();
                echoStickerScroll.setVisibility(View.INVISIBLE);
                framesScroll.setVisibility(View.INVISIBLE);
                eraserButton.setColorFilter(getResources().getColor(R.color.colourBackground));
                eraserText.setTextColor(getResources().getColor(R.color.colourBackground));

                progressDialog = ProgressDialog.show(DittoEdit.this,
                        "Please Wait",
                        "Image is processing");

                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        String originalPath = saveToInternalStorageOriginal(sourceBitmap);
                        // The eraser is not opened while another app is on top.
                        boolean app_in_background = isApplicationSentToBackground(getApplicationContext());
                        // savedImagePath is set only once a mask exists; without one the eraser
                        // does not open.
                        if (!app_in_background && savedImagePath != null) {
                            Intent i = new Intent(DittoEdit.this, ImageEraserActivity.class);
                            i.putExtra("image_Uri", savedImagePath);
                            i.putExtra("image_Uri_ori", originalPath);
                            startActivityForResult(i, Request_Code);
                            eraserButton.setColorFilter(getResources().getColor(R.color.unselected));
                            eraserText.setTextColor(getResources().getColor(R.color.unselected));
                            progressDialog.dismiss();
                            progressDialog = null;

                        } else {
                            eraserButton.setColorFilter(getResources().getColor(R.color.unselected));
                            eraserText.setTextColor(getResources().getColor(R.color.unselected));
                            progressDialog.dismiss();

                        }
                    }
                }, 500);


            }
        });

        // Toggles the frame picker strip; a second tap hides it and resets all toolbar colours.
        mirrorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ResetButtonColors();
                echoStickerScroll.setVisibility(View.INVISIBLE);
                backgroundFramesScroll.setVisibility(View.INVISIBLE);

                // Visibility is the toggle state: INVISIBLE means closed, so this tap opens the
                // strip.
                if (framesScroll.getVisibility() == View.INVISIBLE) {
                    framesScroll.setVisibility(View.VISIBLE);
                    mirrorButton.setColorFilter(getResources().getColor(R.color.colourBackground));
                    mirrorText.setTextColor(getResources().getColor(R.color.colourBackground));
                } else {
                    framesScroll.setVisibility(View.INVISIBLE);
                    ResetButtonColors();
                }
            }
        });
        // Toggles the sticker strip the same way the mirror button toggles the frame strip.
        echoStickerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ResetButtonColors();
                backgroundFramesScroll.setVisibility(View.INVISIBLE);
                framesScroll.setVisibility(View.INVISIBLE);

                if (echoStickerScroll.getVisibility() == View.INVISIBLE) {
                    echoStickerScroll.setVisibility(View.VISIBLE);
                    echoStickerButton.setColorFilter(getResources().getColor(R.color.colourBackground));
                    echoStickerText.setTextColor(getResources().getColor(R.color.colourBackground));
                } else {
                    echoStickerScroll.setVisibility(View.INVISIBLE);
                    ResetButtonColors();
                }
            }
        });
        // Toggles the background strip the same way.
        backgroundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ResetButtonColors();
                echoStickerScroll.setVisibility(View.INVISIBLE);
                framesScroll.setVisibility(View.INVISIBLE);

                if (backgroundFramesScroll.getVisibility() == View.INVISIBLE) {
                    backgroundFramesScroll.setVisibility(View.VISIBLE);
                    backgroundButton.setColorFilter(getResources().getColor(R.color.colourBackground));
                    backgroundText.setTextColor(getResources().getColor(R.color.colourBackground));
                } else {
                    backgroundFramesScroll.setVisibility(View.INVISIBLE);
                    ResetButtonColors();
                }
            }
        });


        // Every new screen starts with the unflipped mask and the default flip icon.
        isFlipped = false;
        flipButton.setOnClickListener(new View.OnClickListener() {
            // Mirrors the mask in every frame. The highlight is switched off again after 200 ms,
            // so the button only flashes; the icon and isFlipped alternate on each tap.
            @Override
            public void onClick(View view) {
                // Without a mask there is nothing to flip.
                if (maskBitmap == null) return;

                flipButton.setColorFilter(getResources().getColor(R.color.colourBackground));
                flipText.setTextColor(getResources().getColor(R.color.colourBackground));
                backgroundButton.setColorFilter(getResources().getColor(R.color.unselected));
                backgroundText.setTextColor(getResources().getColor(R.color.unselected));
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        flipButton.setColorFilter(getResources().getColor(R.color.unselected));
                        flipText.setTextColor(getResources().getColor(R.color.unselected));
                    }
                }, 200);
                System.out.println("@@@@@@@@@@@@@@@ flip_button " + isFlipped);

                if (!isFlipped) {
                    isFlipped = true;
                    System.out.println("@@@@@@@@@@@@@@@ flip_button==false " + isFlipped);
                    flipButton.setImageResource(R.drawable.flip_2);
                } else {
                    isFlipped = false;
                    System.out.println("@@@@@@@@@@@@@@@ flip_button==true " + isFlipped);
                    flipButton.setImageResource(R.drawable.flip);
                }

                // Both bitmaps are mirrored, so flippedBitmap remains the mirror of maskBitmap and
                // frame 12 keeps its outer copies facing the other way from the middle one.
                maskBitmap = flip(maskBitmap);
                flippedBitmap = flip(flippedBitmap);
                SetImage();


            }
        });

        // These lookups and listeners repeat the ones set earlier; setOnClickListener replaces the
        // previous listener, so the later ones are those in effect.
        noButton = findViewById(R.id.no);
        yesButton = findViewById(R.id.yes);
        exitLayout = findViewById(R.id.exit_layout);
        exitLayout.setVisibility(View.INVISIBLE);

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitLayout.setVisibility(View.INVISIBLE);
                new FacebookNativeAd(DittoEdit.this);
            }
        });
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitLayout.setVisibility(View.INVISIBLE);
                new FacebookNativeAd(DittoEdit.this);
                DittoEdit.super.onBackPressed();
            }
        });

        // Closes the frame and sticker strips, starts saveImage and keeps the save button
        // highlighted until the save runnable resets it.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ResetButtonColors();
                framesScroll.setVisibility(View.INVISIBLE);
                echoStickerScroll.setVisibility(View.INVISIBLE);
                echoStickerScroll.setVisibility(View.INVISIBLE);
                saveImage();

                saveButton.setColorFilter(getResources().getColor(R.color.colourBackground));
                saveText.setTextColor(getResources().getColor(R.color.colourBackground));

            }
        });
    }


    // The orientation timer of the latest resume, cancelled when the screen pauses.
    private Timer timer;

    /**
     * Cancelling stops the orientation task while the screen is away; a cancelled Timer cannot
     * schedule again, which is why onResume builds a new one each time.
     */
    @Override
    protected void onPause() {
        if (timer != null) timer.cancel();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // On API 27 and up, landscape is set again every 300 ms until the screen pauses.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            // A Timer runs its task on its own background thread, so setRequestedOrientation is
            // called from that thread and not from the main one.
            timer = new Timer();
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    DittoEdit.this.setRequestedOrientation(
                            SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                }
            }, 0, 300);
            System.out.println("%%%%%%%%%%% RESUME landscape");

        }
        super.onResume();

    }


    /**
     * Runs once segmentation has finished: makes the cut-out from the fitted source photo, closes
     * the processing dialog and then loads and fills the views, which need the mask first.
     */
    @Override
    public void imageProcessed() {
        maskBitmap = segmentHelper.generateMaskImage(sourceBitmap);
        progressDialog.dismiss();

        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        loadViesInitilization();

    }

    ImageView echoBgImageView;


    ImageButton closeZoomPanButton;
    RelativeLayout zoomPanLayout;

    /**
     * Hides every frame layout; OnClickFrames then shows the one that was picked.
     */
    public void FrameVisibilityGone() {
        frame1Layout.setVisibility(View.GONE);
        frame2Layout.setVisibility(View.GONE);
        frame3Layout.setVisibility(View.GONE);
        frame4Layout.setVisibility(View.GONE);
        frame5Layout.setVisibility(View.GONE);
        frame6Layout.setVisibility(View.GONE);
        frame7Layout.setVisibility(View.GONE);
        frame8Layout.setVisibility(View.GONE);
        frame9Layout.setVisibility(View.GONE);
        frame10Layout.setVisibility(View.GONE);
        frame11Layout.setVisibility(View.GONE);
        frame12Layout.setVisibility(View.GONE);
        frame13Layout.setVisibility(View.GONE);
        frame14Layout.setVisibility(View.GONE);
    }

    /**
     * Takes the clicked view, which must be an ImageButton because it is cast. It resets the
     * previously highlighted picker to button_default, hides all frames, shows the frame matching
     * the clicked id and highlights the clicked button. An id outside frame1 to frame14 leaves all
     * frames hidden but still highlights and remembers the clicked button.
     */
    public void OnClickFrames(View v) {
        FrameVisibilityGone();
        if (frameButton != null) {
            frameButton.setColorFilter(getResources().getColor(R.color.button_default));
        }
        frameButton = (ImageButton) v;
        switch (v.getId()) {
            case R.id.frame1:
                frame1Layout.setVisibility(View.VISIBLE);
                break;
            case R.id.frame2:
                frame2Layout.setVisibility(View.VISIBLE);
                break;
            case R.id.frame3:
                frame3Layout.setVisibility(View.VISIBLE);
                break;
            case R.id.frame4:
                frame4Layout.setVisibility(View.VISIBLE);
                break;
            case R.id.frame5:
                frame5Layout.setVisibility(View.VISIBLE);
                break;
            case R.id.frame6:
                frame6Layout.setVisibility(View.VISIBLE);
                break;
            case R.id.frame7:
                frame7Layout.setVisibility(View.VISIBLE);
                break;
            case R.id.frame8:
                frame8Layout.setVisibility(View.VISIBLE);
                break;
            case R.id.frame9:
                frame9Layout.setVisibility(View.VISIBLE);
                break;
            case R.id.frame10:
                frame10Layout.setVisibility(View.VISIBLE);
                break;
            case R.id.frame11:
                frame11Layout.setVisibility(View.VISIBLE);
                break;
            case R.id.frame12:
                frame12Layout.setVisibility(View.VISIBLE);
                break;
            case R.id.frame13:
                frame13Layout.setVisibility(View.VISIBLE);
                break;
            case R.id.frame14:
                frame14Layout.setVisibility(View.VISIBLE);
                break;
            default:
                frameButton.setColorFilter(getResources().getColor(R.color.colourBackground));
                return;
        }
        frameButton.setColorFilter(getResources().getColor(R.color.colourBackground));
    }

    /**
     * Sets the save, eraser, mirror, background and sticker buttons and their labels to the
     * unselected colour; the flip button and the frame picker highlight are left alone.
     */
    public void ResetButtonColors() {
        saveButton.setColorFilter(getResources().getColor(R.color.unselected));
        saveText.setTextColor(getResources().getColor(R.color.unselected));
        eraserButton.setColorFilter(getResources().getColor(R.color.unselected));
        eraserText.setTextColor(getResources().getColor(R.color.unselected));
        mirrorButton.setColorFilter(getResources().getColor(R.color.unselected));
        mirrorText.setTextColor(getResources().getColor(R.color.unselected));
        backgroundButton.setColorFilter(getResources().getColor(R.color.unselected));
        backgroundText.setTextColor(getResources().getColor(R.color.unselected));
        echoStickerButton.setColorFilter(getResources().getColor(R.color.unselected));
        echoStickerText.setTextColor(getResources().getColor(R.color.unselected));
    }


    /**
     * Copies the layout's drawing cache only to get its size, then draws the layout into a new
     * ARGB_8888 bitmap of that size, so the result holds the frames, background and anything else
     * inside screen_short_layout.
     */
    public Bitmap getScreenShot1() {
        View view = findViewById(R.id.screen_short_layout);
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);

        Bitmap screenshotBitmap = Bitmap.createBitmap(
                bitmap.getWidth(), bitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screenshotBitmap);
        view.draw(canvas);
        return screenshotBitmap;
    }


    /**
     * Shows a saving dialog and takes the current sticker out of edit mode, then after one second
     * captures and saves the layout. When the app is in front it opens ShareImage with the saved
     * URI; otherwise it deletes the just-saved image on a background thread and rescans its path.
     */
    public void saveImage() {
        progressDialog = ProgressDialog.show(DittoEdit.this,
                "Please Wait",
                "Image is saving");

        Handler handler = new Handler();
        if (mCurrentViewStickerDitto != null) {
            mCurrentViewStickerDitto.setInEdit(false);
        }

        // The one-second delay gives the dialog and the sticker's changed edit state time to
        // redraw before the capture.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                final Uri SavedUri = SaveBitmap(DittoEdit.this, getScreenShot1());
                boolean app_in_background = isApplicationSentToBackground(getApplicationContext());

                if (!app_in_background) {
                    Intent i = new Intent(DittoEdit.this, ShareImage.class);
                    // The URI is passed as a string under imageToShare-uri; it is a content URI on
                    // Android Q and later and a file URI before that.
                    i.putExtra("imageToShare-uri", SavedUri.toString());
                    startActivity(i);

                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } else {
                    final File file = new File(SavedUri.getPath());
                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... voids) {
                            String path2 = SavedUri.getPath();
                            // On Q and later the file is reached only through its MediaStore row.
                            if (ContentResolver.SCHEME_CONTENT.equals(SavedUri.getScheme())) {
                                getContentResolver().delete(SavedUri, null, null);
                            }
                            file.delete();
                            if (file.exists()) {
                                file.delete();
                            }
                            // The path is rescanned after the delete so the media index drops its
                            // entry for the removed file.
                            MediaScannerConnection.scanFile(getApplicationContext(), new String[]{path2}, null, null);
                            return null;
                        }
                    }.execute();
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
                saveButton.setColorFilter(getResources().getColor(R.color.unselected));
                saveText.setTextColor(getResources().getColor(R.color.unselected));
            }
        }, 1000);
    }


    /**
     * Empties the app cache folder, ignoring any exception.
     */
    public void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
        }
    }

    /**
     * Deletes depth-first, since File.delete removes only empty folders. For cache/a/b.png it
     * deletes b.png, then a, then cache, and it stops and returns false at the first delete that
     * fails. A null or non-existing path returns false.
     */
    public boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    /**
     * One listener shared by every sticker strip button; the button's tag carries its number.
     */
    View.OnClickListener stickerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            addSelectedImage(v);
        }
    };

    /**
     * Adds the sticker whose number is the tapped button's tag, up to 5 at a time. The drawable
     * name here has an underscore, echosticker_N, unlike the strip icons echosticker1 to
     * echosticker30, so the placed image is a separate drawable from its button icon.
     */
    public void addSelectedImage(View v) {
        if (stickerCount >= 5) {
            Toast.makeText(getApplicationContext(), "Please delete old stickers to add new stickers", Toast.LENGTH_LONG).show();
        } else {
            int im_res = context.getResources().getIdentifier("echosticker_" + v.getTag(), "drawable", context.getPackageName());
            final StickerImageViewNew sticker = new StickerImageViewNew(getApplicationContext());
            sticker.setImageResource(im_res);
            // Delete removes the sticker and frees a slot; edit moves the edit marker to the
            // touched sticker and raises it above its siblings.
            sticker.setOperationListener(new StickerImageViewNew.OperationListener() {
                @Override
                public void onDeleteClick() {
                    rootLayout.removeView(sticker);
                    stickerCount--;
                }

                @Override
                public void onEdit(StickerImageViewNew stickerImageView) {
                    // Needs a current sticker, which setCurrentEdit has set by the time any
                    // sticker exists to be touched.
                    mCurrentViewStickerDitto.setInEdit(false);
                    mCurrentViewStickerDitto = stickerImageView;
                    mCurrentViewStickerDitto.setInEdit(true);
                    mCurrentViewStickerDitto.bringToFront();
                }


                @Override
                public void onTop(StickerImageViewNew stickerImageView) {
                    int position = sticker_view.indexOf(stickerImageView);
                    if (position == sticker_view.size() - 1) {
                        return;
                    }
                }
            });
            // Each sticker fills rootLayout; the new one becomes the current edit target right
            // after.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rootLayout.addView(sticker, layoutParams);
            setCurrentEdit(sticker);

            stickerCount++;
            // After each addition the cache folder is cleared and garbage collection is requested.
            deleteCache(this);
            Runtime.getRuntime().runFinalization();
            Runtime.getRuntime().gc();
        }
    }

    /**
     * Opened in onCreate; supplies background names and image bytes by category and by name.
     */
    public DataBaseBgImages dataBaseBgImages;

    /**
     * Builds the background strip: tags 1 and 2 use bundled drawables categoryName_1 and
     * categoryName_2, and tags from 3 on use database images imageNames[i - 3]. For 4 database
     * images the array has 7 slots and buttons 1 to 6 are made, tags 3 to 6 reading imageNames 0
     * to 3, so imageNames must be at least as long as seasonImages.
     */
    public void EchoBgImageButtons() {
        seasonImages = dataBaseBgImages.SeasonImagesSize(categoryName);
        imageNames = dataBaseBgImages.getImageNames(categoryName);
        // Highlights the background button because the background strip is the one shown at start.
        backgroundButton.setColorFilter(getResources().getColor(R.color.selected_color));
        backgroundText.setTextColor(getResources().getColor(R.color.selected_color));

        LinearLayout ll = new LinearLayout(this);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ll.setBackgroundColor(Color.TRANSPARENT);
        ll.setLayoutParams(params);
        backgroundButtons = new ImageButton[seasonImages.size() + 3];
        for (int i = 1; i < (seasonImages.size() + 3); i++) {
            Bitmap mbitmap;
            if (i <= 2) {
                System.out.println("$$$$$$$$$ i<2 " + i);
                int im_res = getApplicationContext().getResources().getIdentifier(categoryName + "_" + i,
                        "drawable", getApplication().getPackageName());
                mbitmap = BitmapFactory.decodeResource(getResources(), im_res);
            } else {
                System.out.println("$$$$$$$$$ i>2  db_images_list.size() " + imageNames.get(i - 3));
                byte[] array = dataBaseBgImages.RetrieveBgImageFromDB((String) imageNames.get(i - 3));
                mbitmap = convertToBitmap(array);
            }

            // Each thumbnail is fitted within 240x144 dp, which is 480x288 px at density 2;
            // displayBitmap is overwritten per button, so afterwards it holds the last thumbnail.
            displayBitmap = resizeImageToNewSize(mbitmap, (int) (240 * screenDensity), (int) (144 * screenDensity));


            // Every button is 84x52 dp with a 2 dp margin on each side.
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams((int) (84 * screenDensity), (int) (52 * screenDensity));
            params2.setMargins((int) (2 * screenDensity), (int) (2 * screenDensity), (int) (2 * screenDensity), (int) (2 * screenDensity));
            backgroundButtons[i] = new ImageButton(getApplicationContext());
            System.out.print("$$$$$$$$$ D_width," + screenWidth + " height " + screenHeight);
            backgroundButtons[i].setLayoutParams(params2);
            backgroundButtons[i].setScaleType(ImageButton.ScaleType.CENTER_CROP);
            backgroundButtons[i].setBackgroundColor(Color.TRANSPARENT);
            // The tag carries the index that backgroundClickListener reads back to load the
            // full-size image.
            backgroundButtons[i].setTag(i);
            backgroundButtons[i].setId(i);
            backgroundButtons[i].setImageBitmap(displayBitmap);
            backgroundButtons[i].setOnClickListener(backgroundClickListener);
            ll.addView(backgroundButtons[i]);

        }
        // A HorizontalScrollView accepts one direct child, so this method may run only once per
        // screen.
        backgroundFramesScroll.addView(ll);
    }

    /**
     * displayBitmap holds the last thumbnail or the last picked background; maskBitmap is the
     * cut-out, flippedBitmap its mirror and sourceBitmap the fitted photo.
     */
    Bitmap backgroundBitmap, displayBitmap;
    Bitmap sourceBitmap, flippedBitmap, maskBitmap;
    /**
     * Folder path from the intent in which the previous screen left temp_img.png.
     */
    String resultUri;

    /**
     * Loads the full image for the tapped background button, using the same tag mapping as the
     * strip, fits it to the screen and shows it; backgroundBitmap keeps the starting background.
     */
    View.OnClickListener backgroundClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {


                ImageButton image = (ImageButton) v;
                // The tag was set as an Integer; it is turned into a string and parsed back to get
                // the index.
                int i = Integer.parseInt(String.valueOf(image.getTag()));
                if (i <= 2) {
                    System.out.println("$$$$$$$$$ i<2 " + i);
                    int im_res = getApplicationContext().getResources().getIdentifier(categoryName + "_" + i,
                            "drawable", getApplication().getPackageName());
                    displayBitmap = resizeImageToNewSize(BitmapFactory.decodeResource(getResources(), im_res), screenWidth, screenHeight);


                } else {
                    System.out.println("$$$$$$$$$ i>2  db_images_list.size() " + imageNames.get(i - 3));
                    byte[] array = dataBaseBgImages.RetrieveBgImageFromDB((String) imageNames.get(i - 3));
                    displayBitmap = resizeImageToNewSize(convertToBitmap(array), screenWidth, screenHeight);
                }
                echoBgImageView.setImageBitmap(displayBitmap);


        }
    };

    /**
     * Decodes stored image bytes. A null array throws at array.length, and bytes BitmapFactory
     * cannot decode give a null bitmap that throws at getWidth.
     */
    private static Bitmap convertToBitmap(byte[] array) {
        System.out.println("#### byteArray " + array.length);
        Bitmap bitmap = BitmapFactory.decodeByteArray(array, 0, array.length);
        System.out.println("#### bitmap wi DataBase " + bitmap.getWidth() + " he " + bitmap.getHeight());
        return bitmap;
    }

    /**
     * Fits the image inside w by h keeping its ratio, enlarging as well as shrinking. For 1000x500
     * into 300x300 the scales are 0.3 and 0.6, the smaller wins and the result is 300x150; 100x50
     * into the same box scales by 3 to 300x150. A null image or a zero target size throws inside
     * the try, and the input is returned unchanged.
     */
    public Bitmap resizeImageToNewSize(Bitmap image, int w, int h) {
        try {
            int width = image.getWidth();
            int height = image.getHeight();
            float W = w;
            float H = h;
            if (height != h || width != w) {
                // fit inside the target size, keeping the aspect ratio
                float scaleWidth = W / width;
                float scaleHeight = H / height;
                float scale = scaleWidth < scaleHeight ? scaleWidth : scaleHeight;
                H = height * scale;
                W = width * scale;
            }
            // The float sizes are truncated, so 1440.7 becomes 1440.
            return Bitmap.createScaledBitmap(image, (int) W, (int) H, true);
        } catch (Exception e) {
            return image;
        }
    }

    /**
     * Uses the native ad held in MyViewClass.unifiedNativeAd when there is one: it inflates the ad
     * layout, fills it and swaps it into fl_adplaceholder2, ignoring any failure. Without one it
     * asks FacebookNativeAd to load an ad instead.
     */
    public void AdmobNativeAddLoad2() {
        System.out.println("!!!!!!!!!!! ------------------------ ");

        if (MyViewClass.unifiedNativeAd != null) {
            System.out.println("!!!!!!!!!!! nativeAppInstallAd " + MyViewClass.unifiedNativeAd);
            try {
                FrameLayout adHolder = findViewById(R.id.fl_adplaceholder2);

                NativeAdView adView = (NativeAdView) getLayoutInflater()
                        .inflate(R.layout.ad_unified_layout, null);

                new PopulateUnifiedNativeAdView(MyViewClass.unifiedNativeAd, adView);


                adHolder.removeAllViews();
                adHolder.addView(adView);
            } catch (Exception e) {
            }
        } else {
            System.out.println("!!!!!!!!!!! Admob Ad NOT  loded in imageselection ");
            new FacebookNativeAd(this).AdmobNativeAddLoad(this);

        }
    }


    ImageButton[] mSticker;

    /**
     * Builds the sticker strip from drawables echosticker1 to echosticker30; index 0 of the
     * 31-slot array stays null. Each square button is screenWidth / 9.9 px wide, so 2400 px gives
     * 242.
     */
    public void EchoStickerButtons() {
        LinearLayout ll = new LinearLayout(this);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ll.setBackgroundColor(Color.TRANSPARENT);
        ll.setLayoutParams(params);
        mSticker = new ImageButton[31];
        for (int i = 1; i < 31; i++) {
            String vn = "echosticker" + i;
            int im_res = context.getResources().getIdentifier(vn, "drawable", context.getPackageName());

            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                    (int) (screenWidth / 9.9), (int) (screenWidth / 9.9));
            mSticker[i] = new ImageButton(getApplicationContext());
            System.out.print("$$$$$$$$$ D_width," + screenWidth + " height " + screenHeight);
            mSticker[i].setLayoutParams(params2);
            mSticker[i].setScaleType(ImageButton.ScaleType.CENTER_INSIDE);
            mSticker[i].setBackgroundColor(Color.parseColor("#00ffffff"));
            mSticker[i].setBackgroundColor(Color.TRANSPARENT);
            // The tag is the number addSelectedImage uses to pick the sticker drawable.
            mSticker[i].setTag(i);
            mSticker[i].setId(i);
            mSticker[i].setImageResource(im_res);
            System.out.println("********************* id  " + im_res);
            mSticker[i].setOnClickListener(stickerClickListener);
            ll.addView(mSticker[i]);

        }
        // Like the background strip, this scroll view takes one child, so the method runs once per
        // screen.
        echoStickerScroll.addView(ll);
    }

    /**
     * Reads the boolean key_name from the MyPref preferences, false when it is absent; true
     * empties the watermark text in onCreate.
     */
    public boolean RetrievedSharedPreference() {
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        return prefs.getBoolean("key_name", false);
    }

    /**
     * Saves the PNG with a random 0 to 9999 suffix. On Android Q and later it inserts a MediaStore
     * row under Pictures and writes through the resolver, returning a content URI. Earlier
     * versions write a file under external storage, register it by path and return a file URI.
     * saveImage checks the scheme to tell which case it got.
     */
    public Uri SaveBitmap(Context context, Bitmap bitmap) {
        Uri savedImageUri;

        Random r = new Random();
        // Generate a random number
        int randomNumber = r.nextInt(10000);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "echo_mirror_magic" + randomNumber + ".png");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            // RELATIVE_PATH places the image in an app subfolder of Pictures without needing a
            // file path.
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "Echo Mirror Magic" + File.separator + "Echo");
            savedImageUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            System.out.println("#### savedImageUri >Q " + savedImageUri);

            try {
                FileOutputStream fos = (FileOutputStream) context.getContentResolver().openOutputStream(Objects.requireNonNull(savedImageUri));
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                Objects.requireNonNull(fos);
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // Before Q the folder tree is created when absent, and the file is written directly by
            // path.
            File directory = new File(Environment.getExternalStorageDirectory() + "/Echo Mirror Magic/Echo");
            if (!directory.exists()) {
                directory.mkdirs();
            }
            File file = new File(directory, String.format("%s_%d.png", "echo_mirror_magic", randomNumber));

            try {
                FileOutputStream fos = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.close();
            } catch (Exception ignored) {
            }

            ContentValues values = new ContentValues(3);
            values.put(MediaStore.Images.Media.TITLE, "echo_mirror_magic");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/*");
            values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
            // The returned URI is the file URI; the MediaStore row inserted below only registers
            // the file for the gallery.
            savedImageUri = Uri.fromFile(file.getAbsoluteFile());
            context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            System.out.println("#### savedImageUri <Q " + savedImageUri);
        }
        return savedImageUri;
    }

    /**
     * Takes the previous sticker out of edit mode and makes the given one the current edit target.
     */
    private void setCurrentEdit(StickerImageViewNew sticker) {
        if (mCurrentViewStickerDitto != null) {
            mCurrentViewStickerDitto.setInEdit(false);
        }
        mCurrentViewStickerDitto = sticker;
        mCurrentViewStickerDitto.setInEdit(true);
    }

    /**
     * Returns a new horizontally mirrored bitmap and leaves the input as it is, so flipping twice
     * gives back the first orientation. The density is set to the default 160 dpi on the copy, and
     * filtering is off because a -1 scale maps pixels one to one.
     */
    public Bitmap flip(Bitmap src) {
        Matrix matrix = new Matrix();
        // Setting pre scale to -1 will flip horizontally
        matrix.preScale(-1f, 1f);
        // return a bitmap, source bimap with matrix object
        Bitmap newBitmap = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, false);
        newBitmap.setDensity(DisplayMetrics.DENSITY_DEFAULT);
        return newBitmap;
    }

}
