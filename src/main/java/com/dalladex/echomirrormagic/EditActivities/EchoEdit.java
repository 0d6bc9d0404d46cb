/*
 * Cuts the person out of a chosen photo and repeats that cut-out over a background picture, either
 * in one of 22 fixed multi-copy layouts or as up to five copies the user places by hand. onCreate
 * reads temp_img.png from the directory named by the resultUri extra, shows the chosen background
 * and posts segmentation to SegmentHelper. When the ProcessedListener callback imageProcessed
 * runs, it builds resultBitmap from the mask, and loadViesInitilization then fills either the
 * layout image views or the first hand-placed copy, plus the background picker row. Erasing goes
 * out to ImageEraserActivity through PNG files in one private app directory and comes back through
 * onActivityResult. Saving draws the screenshot layout, writes it to shared picture storage and
 * opens the share screen. resultBitmap, flippedBitmap, the two sticker counters and the two static
 * current-sticker fields are shared state that nearly every handler reads or changes.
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
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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
import com.dalladex.echomirrormagic.MainActivity;
import com.dalladex.echomirrormagic.MyViewClass;
import com.dalladex.echomirrormagic.R;
import com.dalladex.echomirrormagic.ShareImage;
import com.dalladex.echomirrormagic.StickerImageViewManualEcho;
import com.dalladex.echomirrormagic.StickerImageViewNew;
import com.dalladex.echomirrormagic.ZoomLayout;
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

public class EchoEdit extends AppCompatActivity implements ProcessedListener {
    /**
     * Decorative sticker that currently has edit mode on. It is static, so it is not tied to one
     * instance of this screen. setCurrentEdit and the onEdit callback switch the old sticker off
     * before storing the new one, so at most one decorative sticker shows as selected.
     */
    public static StickerImageViewNew mCurrentViewSticker;
    /**
     * Hand-placed copy of the cut-out that is currently selected. Erase and Duplicate act on it
     * only while CheckIsInEdit reports true. The copy's delete callback sets it back to null.
     */
    public static StickerImageViewManualEcho mCurrentViewStickerManualEcho;
    final Context context = this;
    /**
     * Request code for the eraser launch; onActivityResult accepts a result only when it matches
     * this value and the result code is ImageEraserActivity.RESULT_ERASED.
     */
    public int Request_Code = 200;
    /**
     * Set to false when the eraser or share screen is opened and in onDestroy, and back to true
     * once an eraser result has been applied.
     */
    boolean isActive = true;
    /**
     * True only when the echoType extra equals "EchoManual"; it selects hand-placed copies instead
     * of the fixed layouts, and it repurposes the mirror and flip buttons.
     */
    boolean isManualEcho = false;
    /**
     * Both counters are capped at five by addSelectedImage and ManualEchoImagesAdd. Each add
     * raises its counter and each delete callback lowers it; onDestroy resets both to zero.
     */
    int stickerCount = 0;
    int manualEchoCount = 0;
    /**
     * resultUri holds a directory path, not a file: temp_img.png is read from inside it.
     * categoryName is the prefix of the built-in background drawables, so "<category>_1" and
     * "<category>_2", and it is the key for the database lookups.
     */
    String categoryName, imageName, resultUri;
    /**
     * Directory returned by saveToInternalStorage, in which erase_img.png lives. It stays null
     * until the first mask is saved, and the eraser refuses to open while it is null.
     */
    String savedImagePath;
    String echoType;
    /**
     * Mirror state used in layout mode. The flip button toggles it, and onActivityResult applies
     * it again to the erased image.
     */
    boolean flipped;
    RelativeLayout rootLayout;
    ImageButton saveButton, eraserButton, flipButton, mirrorButton, backgroundButton, selectedFrameButton;
    ImageButton closeZoomButton;
    /**
     * Created with the activity on the main thread, so the segmentation runnable posted through it
     * runs on the main thread.
     */
    Handler handler = new Handler();
    TextView watermarkText, saveText, eraserText, flipText, mirrorText, backgroundText;
    ProgressDialog progressDialog;
    /**
     * originalBitmap is the photo scaled to the screen. resultBitmap is the cut-out, and
     * flippedBitmap is its mirror, used in the right-hand slots of some layouts. stickerBaseBitmap
     * is a one-third-size copy that seeds hand-placed copies. thumbnailBitmap holds the last
     * background decoded for a button or the preview. backgroundBitmap is the background chosen on
     * entry.
     */
    Bitmap originalBitmap, resultBitmap,
            flippedBitmap, stickerBaseBitmap, thumbnailBitmap, backgroundBitmap;
    SegmentHelper segmentHelper;
    /**
     * Screen density factor used to turn dp sizes into pixels. For example, an 84 dp button at
     * density 3 is 252 px wide.
     */
    float density;
    int screenWidth, screenHeight;
    /**
     * Index of the background picked on the previous screen. Values below 3 name a built-in
     * drawable; higher values name an image stored in the database.
     */
    int selectedPosition;
    HorizontalScrollView stickerScroll, framesScroll, backgroundFramesScroll;
    /**
     * Both button arrays are indexed from 1 to match the tags the click listeners read back; index
     * 0 is never filled.
     */
    ImageButton[] stickerButtons;
    ImageButton[] backgroundButtons;
    ImageView backgroundImageView;
    RelativeLayout zoomPanLayout;
    public DataBaseBgImages dataBaseBgImages;
    /**
     * Raw lists from DataBaseBgImages. Only the size of seasonImages is used, to count extra
     * background buttons. imageNames is read by position minus 3.
     */
    ArrayList seasonImages = new ArrayList<>();
    ArrayList imageNames = new ArrayList<>();
    private ArrayList<View> sticker_view = new ArrayList<>();
    /**
     * One container per fixed arrangement. FrameVisibilityGone and OnClickFrames keep at most one
     * of them visible at a time.
     */
    RelativeLayout frame1Layout, frame2Layout, frame3Layout, frame4Layout, frame5Layout, frame6Layout, frame7Layout,
            frame8Layout, frame9Layout, frame10Layout, frame11Layout, frame12Layout, frame13Layout, frame14Layout,
            frame15Layout, frame16Layout, frame17Layout, frame18Layout, frame19Layout, frame20Layout, frame21Layout,
            frame22Layout;
    /**
     * Every sticker thumbnail shares this listener; addSelectedImage reads the clicked button's
     * tag to choose the drawable.
     */
    View.OnClickListener stickerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            addSelectedImage(view);

        }
    };
    /**
     * Maps a background button's tag back to its source and shows it full-screen. Tags 1 and 2 are
     * built-in drawables; tags of 3 and up read imageNames at tag minus 3. For example, tag 5
     * loads imageNames.get(2) from the database. Either way the image is scaled to fit the screen
     * before it is shown.
     */
    View.OnClickListener backgroundClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ImageButton imageView = (ImageButton) view;
            int position = Integer.parseInt(String.valueOf(imageView.getTag()));

            if (position <= 2) {
                System.out.println("$$$$$$$$$ i<2 " + position);
                int imageXMLId = getApplicationContext().getResources().getIdentifier(categoryName + "_" + position, "drawable", getApplication().getPackageName());
                thumbnailBitmap = resizeImageToNewSize(BitmapFactory.decodeResource(getResources(), imageXMLId), screenWidth, screenHeight);
            } else {
                System.out.println("$$$$$$$$$ i>2  db_images_list.size() " + imageNames.get(position - 3));
                byte[] image_bytes = dataBaseBgImages.RetrieveBgImageFromDB((String) imageNames.get(position - 3));
                thumbnailBitmap = resizeImageToNewSize(convertToBitmap(image_bytes), screenWidth, screenHeight);
            }
            backgroundImageView.setImageBitmap(thumbnailBitmap);
        }
    };
    /**
     * Image slots of each layout. Slot 1 keeps full opacity, while SetImage gives many later slots
     * a lower alpha so the copies fade.
     */
    ImageView frame1Image1, frame1Image2, frame1Image3, frame1Image4, frame1Image5, frame1Image6;
    ImageView frame2Image1, frame2Image2, frame2Image3, frame2Image4, frame2Image5, frame2Image6;
    ImageView frame3Image1, frame3Image2, frame3Image3, frame3Image4, frame3Image5;
    ImageView frame4Image1, frame4Image2, frame4Image3, frame4Image4, frame4Image5;
    ImageView frame5Image1, frame5Image2, frame5Image3, frame5Image4, frame5Image5, frame5Image6, frame5Image7, frame5Image8, frame5Image9;
    ImageView frame6Image1, frame6Image2, frame6Image3;
    ImageView frame7Image1, frame7Image2, frame7Image3;
    ImageView frame8Image1, frame8Image2, frame8Image3, frame8Image4, frame8Image5, frame8Image6, frame8Image7, frame8Image8, frame8Image9;
    ImageView frame9Image1, frame9Image2, frame9Image3, frame9Image4, frame9Image5, frame9Image6;
    ImageView frame10Image1, frame10Image2, frame10Image3, frame10Image4, frame10Image5, frame10Image6;
    ImageView frame11Image1, frame11Image2, frame11Image3, frame11Image4, frame11Image5, frame11Image6, frame11Image7, frame11Image8, frame11Image9;
    ImageView frame12Image1, frame12Image2, frame12Image3, frame12Image4, frame12Image5, frame12Image6, frame12Image7, frame12Image8, frame12Image9;
    ImageView frame13Image1, frame13Image2, frame13Image3, frame13Image4, frame13Image5, frame13Image6, frame13Image7;
    ImageView frame14Image1, frame14Image2, frame14Image3, frame14Image4, frame14Image5, frame14Image6, frame14Image7, frame14Image8, frame14Image9;
    ImageView frame15Image1, frame15Image2, frame15Image3, frame15Image4, frame15Image5, frame15Image6, frame15Image7;
    ImageView frame16Image1, frame16Image2, frame16Image3, frame16Image4, frame16Image5, frame16Image6, frame16Image7, frame16Image8, frame16Image9, frame16Image10;
    ImageView frame17Image1, frame17Image2, frame17Image3, frame17Image4, frame17Image5, frame17Image6;
    ImageView frame18Image1, frame18Image2, frame18Image3, frame18Image4, frame18Image5, frame18Image6, frame18Image7;
    ImageView frame19Image1, frame19Image2, frame19Image3, frame19Image4, frame19Image5, frame19Image6, frame19Image7, frame19Image8;
    ImageView frame20Image1, frame20Image2, frame20Image3, frame20Image4, frame20Image5, frame20Image6;
    ImageView frame21Image1, frame21Image2, frame21Image3, frame21Image4, frame21Image5;
    ImageView frame22Image1;
    /**
     * Container that getScreenShot1 draws into the saved image; onDestroy removes its children.
     */
    RelativeLayout screenShotLayout;
    /**
     * Exit confirmation panel that the back key shows instead of leaving.
     */
    RelativeLayout exitLayout;
    Button noButton;
    Button yesButton;

    /**
     * Decodes compressed image bytes from the database into a Bitmap and logs the byte count and
     * size. A null array, or bytes that do not decode to a bitmap, end in a NullPointerException
     * inside this method.
     */
    private static Bitmap convertToBitmap(byte[] b) {
        System.out.println("#### byteArray " + b.length);
        Bitmap bitmap = BitmapFactory.decodeByteArray(b, 0, b.length);
        System.out.println("#### bitmap wi DataBase " + bitmap.getWidth() + " he " + bitmap.getHeight());
        return bitmap;
    }

    /**
     * Keeps a single decorative sticker in edit mode: the old one is switched off before the new
     * one is stored and switched on.
     */
    private void setCurrentEdit(StickerImageViewNew sticker) {
        if (mCurrentViewSticker != null) {
            mCurrentViewSticker.setInEdit(false);
        }
        mCurrentViewSticker = sticker;
        mCurrentViewSticker.setInEdit(true);
    }

    /**
     * Same single-selection rule for hand-placed copies, kept in its own static field, independent
     * of the decorative stickers.
     */
    private void setCurrentEdit(StickerImageViewManualEcho Manualsticker) {
        if (mCurrentViewStickerManualEcho != null) {
            mCurrentViewStickerManualEcho.setInEdit(false);
        }
        mCurrentViewStickerManualEcho = Manualsticker;
        mCurrentViewStickerManualEcho.setInEdit(true);
    }

    /**
     * If a native ad is already held in MyViewClass.unifiedNativeAd, this inflates the ad layout,
     * fills it through PopulateUnifiedNativeAdView and places it in the exit panel's placeholder.
     * Any exception while doing so is ignored. Without a held ad, loading is handed to the other
     * ad helper class.
     */
    public void AdmobNativeAddLoad2() {
        System.out.println("!!!!!!!!!!! ------------------------ ");
        NativeAdView adView;
        if (MyViewClass.unifiedNativeAd != null) {
            System.out.println("!!!!!!!!!!! nativeAppInstallAd " + MyViewClass.unifiedNativeAd);
            try {
                FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder2);
                adView = (NativeAdView) getLayoutInflater().inflate(R.layout.ad_unified_layout, null);
                new PopulateUnifiedNativeAdView(MyViewClass.unifiedNativeAd, adView);
                // Clearing the placeholder first keeps repeated back presses from stacking several
                // ad views.
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            } catch (Exception e) {

            }

        } else {
            System.out.println("!!!!!!!!!!! Admob Ad NOT  loded in imageselection ");
            new FacebookNativeAd(EchoEdit.this).AdmobNativeAddLoad(EchoEdit.this);
        }

    }

    /**
     * Empties the private "Echo Mirror Magic" app directory, then writes the bitmap there as
     * erase_img.png and returns the directory path, not the file path. Callers rebuild the file as
     * new File(path, "erase_img.png"). Because it wipes the folder, any file written there before,
     * such as temp_img100.png, is lost.
     */
    private String saveToInternalStorage(Bitmap bitmapImage) {
        ContextWrapper contextWrapper = new ContextWrapper(getApplicationContext());
        File directory = contextWrapper.getDir("Echo Mirror Magic", Context.MODE_PRIVATE);
        System.out.println("#### dir " + directory);
        // File.delete on a non-empty subdirectory fails and returns false, so only plain files and
        // empty folders are removed.
        if (directory.isDirectory()) {
            String[] children = directory.list();
            System.out.println("#### children " + children);
            for (int i = 0; i < children.length; i++) {
                new File(directory, children[i]).delete();
            }

        }

        // Create imageDir
        directory = contextWrapper.getDir("Echo Mirror Magic", Context.MODE_PRIVATE);

        // Fixed file name: each save replaces the previous mask, and the readers elsewhere in this
        // class look for this exact name.
        File mypath = new File(directory, "erase_img.png");

        FileOutputStream fos = null;
        try {

            // PNG keeps the transparent area around the cut-out; PNG is lossless, so the quality
            // argument of 100 has no effect on it.
            fos = new FileOutputStream(mypath);

            // Use the compress method on the BitMap object to write image to the OutputStream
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
        // The same path is returned even if writing failed, so a reader can find a missing or
        // partial file.
        return directory.getAbsolutePath();
    }

    /**
     * Writes the unsegmented photo as temp_img100.png in the same private directory, without
     * clearing it, and returns the directory path. The eraser receives it as "image_Uri_ori".
     */
    private String saveToInternalStorageOriginal(Bitmap bitmapImage) {
        ContextWrapper contextWrapper = new ContextWrapper(getApplicationContext());
        // Create imageDir
        File directory = contextWrapper.getDir("Echo Mirror Magic", Context.MODE_PRIVATE);
        File mypath = new File(directory, "temp_img100.png");

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(mypath);
            // Use the compress method on the BitMap object to write image to the OutputStream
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
     * Builds the background picker row: two built-in drawables first, then one button per database
     * image. With four database images the loop runs from 1 to 6, and buttons 3 to 6 read
     * imageNames 0 to 3. A HorizontalScrollView may host only one direct child, so this must run
     * once per screen, or addView throws IllegalStateException.
     */
    public void EchoBgImageButtons() {
        seasonImages = dataBaseBgImages.SeasonImagesSize(categoryName);
        imageNames = dataBaseBgImages.getImageNames(categoryName);
        // The background row is visible when the screen opens, so its tab starts in the selected
        // colour.
        backgroundButton.setColorFilter(getResources().getColor(R.color.selected_color));
        backgroundText.setTextColor(getResources().getColor(R.color.selected_color));

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.setBackgroundColor(Color.TRANSPARENT);
        layout.setLayoutParams(layoutParams);
        Bitmap bitmap;
        // Sized size + 3 so that the highest tag, size + 2, is a valid index.
        backgroundButtons = new ImageButton[seasonImages.size() + 3];
        int imageXMLId;

        for (int i = 1; i < seasonImages.size() + 3; i++) {
            if (i <= 2) {
                System.out.println("$$$$$$$$$ i<2 " + i);
                imageXMLId = getApplicationContext().getResources().getIdentifier(categoryName + "_" + i, "drawable", getApplication().getPackageName());
                bitmap = BitmapFactory.decodeResource(getResources(), imageXMLId);
                thumbnailBitmap = bitmap;
            } else {
                System.out.println("$$$$$$$$$ i>2  db_images_list.size() " + imageNames.get(i - 3));
                byte[] image_bytes = dataBaseBgImages.RetrieveBgImageFromDB((String) imageNames.get(i - 3));
                bitmap = convertToBitmap(image_bytes);
            }

            // Each thumbnail is first scaled to fit 240 × 144 dp with its aspect kept. CENTER_CROP
            // then fills the 84 × 52 dp button, cutting off whatever overflows.
            thumbnailBitmap = resizeImageToNewSize(bitmap, (int) (240 * density), (int) (144 * density));
            ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams((int) (84 * density), (int) (52 * density));
            params.setMargins((int) (2 * density), (int) (2 * density), (int) (2 * density), (int) (2 * density));//(left,top,right,bottom)

            // Tag and id both carry i; backgroundClickListener parses the tag to find the source
            // image.
            backgroundButtons[i] = new ImageButton(getApplicationContext());
            System.out.print("$$$$$$$$$ D_width," + screenWidth + " height " + screenHeight);
            backgroundButtons[i].setLayoutParams(params);

            backgroundButtons[i].setScaleType(ImageView.ScaleType.CENTER_CROP);

            backgroundButtons[i].setBackgroundColor(Color.TRANSPARENT);
            backgroundButtons[i].setTag(i);
            backgroundButtons[i].setId(i);
            backgroundButtons[i].setImageBitmap(thumbnailBitmap);
            backgroundButtons[i].setOnClickListener(backgroundClickListener);
            layout.addView(backgroundButtons[i]);

        }
        backgroundFramesScroll.addView(layout);

    }

    /**
     * Builds the sticker picker: 30 square buttons showing drawables echosticker1 to
     * echosticker30. Each side is screenWidth / 9.9, so a 1980 px wide screen gives 200 px
     * buttons. The placed sticker is looked up as "echosticker_" + tag, a different drawable name
     * from the thumbnail. As with the background row, the scroll view accepts this row only once.
     */
    public void EchoStickerButtons() {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.setBackgroundColor(Color.TRANSPARENT);
        layout.setLayoutParams(layoutParams);
        stickerButtons = new ImageButton[31];
        // Index 0 is skipped, so the tag equals the number in the drawable name.
        for (int i = 1; i < 31; i++) {
            int id = context.getResources().getIdentifier("echosticker" + i, "drawable", context.getPackageName());
            stickerButtons[i] = new ImageButton(getApplicationContext());

            System.out.print("$$$$$$$$$ D_width," + screenWidth + " height " + screenHeight);
            stickerButtons[i].setLayoutParams(new LinearLayout.LayoutParams((int) (screenWidth / 9.9), (int) (screenWidth / 9.9)));
            stickerButtons[i].setScaleType(ImageView.ScaleType.CENTER_INSIDE);

            stickerButtons[i].setBackgroundColor(Color.parseColor("#00ffffff"));
            stickerButtons[i].setBackgroundColor(Color.TRANSPARENT);
            stickerButtons[i].setTag(i);
            stickerButtons[i].setId(i);
            stickerButtons[i].setImageResource(id);
            System.out.println("********************* id  " + id);
            stickerButtons[i].setOnClickListener(stickerClickListener);
            layout.addView(stickerButtons[i]);

        }
        stickerScroll.addView(layout);
    }

    /**
     * Hides every fixed layout; OnClickFrames calls it before showing the chosen one.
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
        frame15Layout.setVisibility(View.GONE);
        frame16Layout.setVisibility(View.GONE);
        frame17Layout.setVisibility(View.GONE);
        frame18Layout.setVisibility(View.GONE);
        frame19Layout.setVisibility(View.GONE);
        frame20Layout.setVisibility(View.GONE);
        frame21Layout.setVisibility(View.GONE);
        frame22Layout.setVisibility(View.GONE);
    }

    /**
     * Binds the 22 layouts and all their image slots, shows only layout 1 and highlights the
     * frame1 button. SetImage dereferences these fields, so this must run first, as
     * loadViesInitilization does in layout mode.
     */
    public void InitilizeViews() {
        frame1Layout = findViewById(R.id.First_Frame);
        frame2Layout = findViewById(R.id.Second_Frame);
        frame3Layout = findViewById(R.id.Third_Frame);
        frame4Layout = findViewById(R.id.Fourth_Frame);
        frame5Layout = findViewById(R.id.Five_Frame);
        frame6Layout = findViewById(R.id.Sixth_Frame);
        frame7Layout = findViewById(R.id.Seven_Frame);
        frame8Layout = findViewById(R.id.Eight_Frame);
        frame9Layout = findViewById(R.id.Nine_Frame);
        frame10Layout = findViewById(R.id.Ten_Frame);
        frame11Layout = findViewById(R.id.Leven_Frame);
        frame12Layout = findViewById(R.id.Twelve_Frame);
        frame13Layout = findViewById(R.id.First_13);
        frame14Layout = findViewById(R.id.First_14);
        frame15Layout = findViewById(R.id.First_15);
        frame16Layout = findViewById(R.id.First_16);
        frame17Layout = findViewById(R.id.First_17);
        frame18Layout = findViewById(R.id.First_18);
        frame19Layout = findViewById(R.id.First_19);
        frame20Layout = findViewById(R.id.First_20);
        frame21Layout = findViewById(R.id.First_21);
        frame22Layout = findViewById(R.id.First_22);

        // Layout 1 is the default arrangement. This also undoes the INVISIBLE that
        // loadViesInitilization set on it just before.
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
        frame15Layout.setVisibility(View.GONE);
        frame16Layout.setVisibility(View.GONE);
        frame17Layout.setVisibility(View.GONE);
        frame18Layout.setVisibility(View.GONE);
        frame19Layout.setVisibility(View.GONE);
        frame20Layout.setVisibility(View.GONE);
        frame21Layout.setVisibility(View.GONE);
        frame22Layout.setVisibility(View.GONE);

        // Starting highlight; OnClickFrames resets this button to the default colour when another
        // frame is picked.
        selectedFrameButton = findViewById(R.id.frame1);
        selectedFrameButton.setColorFilter(getResources().getColor(R.color.colourBackground));

        frame1Image1 = findViewById(R.id.imagef1_1);
        frame1Image2 = findViewById(R.id.imagef1_2);
        frame1Image3 = findViewById(R.id.imagef1_3);
        frame1Image4 = findViewById(R.id.imagef1_4);
        frame1Image5 = findViewById(R.id.imagef1_5);
        frame1Image6 = findViewById(R.id.imagef1_6);
        frame2Image1 = findViewById(R.id.imagef2_1);
        frame2Image2 = findViewById(R.id.imagef2_2);
        frame2Image3 = findViewById(R.id.imagef2_3);
        frame2Image4 = findViewById(R.id.imagef2_4);
        frame2Image5 = findViewById(R.id.imagef2_5);
        frame2Image6 = findViewById(R.id.imagef2_6);
        frame3Image1 = findViewById(R.id.imagef3_1);
        frame3Image2 = findViewById(R.id.imagef3_2);
        frame3Image3 = findViewById(R.id.imagef3_3);
        frame3Image4 = findViewById(R.id.imagef3_4);
        frame3Image5 = findViewById(R.id.imagef3_5);
        frame4Image1 = findViewById(R.id.imagef4_1);
        frame4Image2 = findViewById(R.id.imagef4_2);
        frame4Image3 = findViewById(R.id.imagef4_3);
        frame4Image4 = findViewById(R.id.imagef4_4);
        frame4Image5 = findViewById(R.id.imagef4_5);
        frame5Image1 = findViewById(R.id.imagef5_1);
        frame5Image2 = findViewById(R.id.imagef5_2);
        frame5Image3 = findViewById(R.id.imagef5_3);
        frame5Image4 = findViewById(R.id.imagef5_4);
        frame5Image5 = findViewById(R.id.imagef5_5);
        frame5Image6 = findViewById(R.id.imagef5_6);
        frame5Image7 = findViewById(R.id.imagef5_7);
        frame5Image8 = findViewById(R.id.imagef5_8);
        frame5Image9 = findViewById(R.id.imagef5_9);
        frame6Image1 = findViewById(R.id.imagef6_1);
        frame6Image2 = findViewById(R.id.imagef6_2);
        frame6Image3 = findViewById(R.id.imagef6_3);
        frame7Image1 = findViewById(R.id.imagef7_1);
        frame7Image2 = findViewById(R.id.imagef7_2);
        frame7Image3 = findViewById(R.id.imagef7_3);
        frame8Image1 = findViewById(R.id.imagef8_1);
        frame8Image2 = findViewById(R.id.imagef8_2);
        frame8Image3 = findViewById(R.id.imagef8_3);
        frame8Image4 = findViewById(R.id.imagef8_4);
        frame8Image5 = findViewById(R.id.imagef8_5);
        frame8Image6 = findViewById(R.id.imagef8_6);
        frame8Image7 = findViewById(R.id.imagef8_7);
        frame8Image8 = findViewById(R.id.imagef8_8);
        frame8Image9 = findViewById(R.id.imagef8_9);
        frame9Image1 = findViewById(R.id.imagef9_1);
        frame9Image2 = findViewById(R.id.imagef9_2);
        frame9Image3 = findViewById(R.id.imagef9_3);
        frame9Image4 = findViewById(R.id.imagef9_4);
        frame9Image5 = findViewById(R.id.imagef9_5);
        frame9Image6 = findViewById(R.id.imagef9_6);
        frame10Image1 = findViewById(R.id.imagef10_1);
        frame10Image2 = findViewById(R.id.imagef10_2);
        frame10Image3 = findViewById(R.id.imagef10_3);
        frame10Image4 = findViewById(R.id.imagef10_4);
        frame10Image5 = findViewById(R.id.imagef10_5);
        frame10Image6 = findViewById(R.id.imagef10_6);
        frame11Image1 = findViewById(R.id.imagef11_1);
        frame11Image2 = findViewById(R.id.imagef11_2);
        frame11Image3 = findViewById(R.id.imagef11_3);
        frame11Image4 = findViewById(R.id.imagef11_4);
        frame11Image5 = findViewById(R.id.imagef11_5);
        frame11Image6 = findViewById(R.id.imagef11_6);
        frame11Image7 = findViewById(R.id.imagef11_7);
        frame11Image8 = findViewById(R.id.imagef11_8);
        frame11Image9 = findViewById(R.id.imagef11_9);
        frame12Image1 = findViewById(R.id.imagef12_1);
        frame12Image2 = findViewById(R.id.imagef12_2);
        frame12Image3 = findViewById(R.id.imagef12_3);
        frame12Image4 = findViewById(R.id.imagef12_4);
        frame12Image5 = findViewById(R.id.imagef12_5);
        frame12Image6 = findViewById(R.id.imagef12_6);
        frame12Image7 = findViewById(R.id.imagef12_7);
        frame12Image8 = findViewById(R.id.imagef12_8);
        frame12Image9 = findViewById(R.id.imagef12_9);
        frame13Image1 = findViewById(R.id.imagef13_1);
        frame13Image2 = findViewById(R.id.imagef13_2);
        frame13Image3 = findViewById(R.id.imagef13_3);
        frame13Image4 = findViewById(R.id.imagef13_4);
        frame13Image5 = findViewById(R.id.imagef13_5);
        frame13Image6 = findViewById(R.id.imagef13_6);
        frame13Image7 = findViewById(R.id.imagef13_7);
        frame14Image1 = findViewById(R.id.imagef14_1);
        frame14Image2 = findViewById(R.id.imagef14_2);
        frame14Image3 = findViewById(R.id.imagef14_3);
        frame14Image4 = findViewById(R.id.imagef14_4);
        frame14Image5 = findViewById(R.id.imagef14_5);
        frame14Image6 = findViewById(R.id.imagef14_6);
        frame14Image7 = findViewById(R.id.imagef14_7);
        frame14Image8 = findViewById(R.id.imagef14_8);
        frame14Image9 = findViewById(R.id.imagef14_9);
        frame15Image1 = findViewById(R.id.imagef15_1);
        frame15Image2 = findViewById(R.id.imagef15_2);
        frame15Image3 = findViewById(R.id.imagef15_3);
        frame15Image4 = findViewById(R.id.imagef15_4);
        frame15Image5 = findViewById(R.id.imagef15_5);
        frame15Image6 = findViewById(R.id.imagef15_6);
        frame15Image7 = findViewById(R.id.imagef15_7);
        frame16Image1 = findViewById(R.id.imagef16_1);
        frame16Image2 = findViewById(R.id.imagef16_2);
        frame16Image3 = findViewById(R.id.imagef16_3);
        frame16Image4 = findViewById(R.id.imagef16_4);
        frame16Image5 = findViewById(R.id.imagef16_5);
        frame16Image6 = findViewById(R.id.imagef16_6);
        frame16Image7 = findViewById(R.id.imagef16_7);
        frame16Image8 = findViewById(R.id.imagef16_8);
        frame16Image9 = findViewById(R.id.imagef16_9);
        frame16Image10 = findViewById(R.id.imagef16_10);
        frame17Image1 = findViewById(R.id.imagef17_1);
        frame17Image2 = findViewById(R.id.imagef17_2);
        frame17Image3 = findViewById(R.id.imagef17_3);
        frame17Image4 = findViewById(R.id.imagef17_4);
        frame17Image5 = findViewById(R.id.imagef17_5);
        frame17Image6 = findViewById(R.id.imagef17_6);
        frame18Image1 = findViewById(R.id.imagef18_1);
        frame18Image2 = findViewById(R.id.imagef18_2);
        frame18Image3 = findViewById(R.id.imagef18_3);
        frame18Image4 = findViewById(R.id.imagef18_4);
        frame18Image5 = findViewById(R.id.imagef18_5);
        frame18Image6 = findViewById(R.id.imagef18_6);
        frame18Image7 = findViewById(R.id.imagef18_7);
        frame19Image1 = findViewById(R.id.imagef19_1);
        frame19Image2 = findViewById(R.id.imagef19_2);
        frame19Image3 = findViewById(R.id.imagef19_3);
        frame19Image4 = findViewById(R.id.imagef19_4);
        frame19Image5 = findViewById(R.id.imagef19_5);
        frame19Image6 = findViewById(R.id.imagef19_6);
        frame19Image7 = findViewById(R.id.imagef19_7);
        frame19Image8 = findViewById(R.id.imagef19_8);
        frame20Image1 = findViewById(R.id.imagef20_1);
        frame20Image2 = findViewById(R.id.imagef20_2);
        frame20Image3 = findViewById(R.id.imagef20_3);
        frame20Image4 = findViewById(R.id.imagef20_4);
        frame20Image5 = findViewById(R.id.imagef20_5);
        frame20Image6 = findViewById(R.id.imagef20_6);
        frame21Image1 = findViewById(R.id.imagef21_1);
        frame21Image2 = findViewById(R.id.imagef21_2);
        frame21Image3 = findViewById(R.id.imagef21_3);
        frame21Image4 = findViewById(R.id.imagef21_4);
        frame21Image5 = findViewById(R.id.imagef21_5);
        frame22Image1 = findViewById(R.id.imagef22_1);
    }

    /**
     * Adds one hand-placed copy of the given bitmap, up to five. Both kinds of sticker are
     * deselected first, and the new copy becomes the current one. Its callbacks handle delete,
     * select and duplicate. After adding, the app cache directory is emptied and finalization and
     * garbage collection are requested.
     */
    public void ManualEchoImagesAdd(final Bitmap bitmap) {
        if (manualEchoCount >= 5) {
            Toast.makeText(getApplicationContext(), "Maximum count Reached", Toast.LENGTH_LONG).show();
        } else {
            if (mCurrentViewStickerManualEcho != null) {
                mCurrentViewStickerManualEcho.setInEdit(false);
            }

            Toast.makeText(this, "New Duplicate image added", Toast.LENGTH_SHORT).show();

            if (mCurrentViewSticker != null) {
                mCurrentViewSticker.setInEdit(false);
            }

            final StickerImageViewManualEcho sticker1 = new StickerImageViewManualEcho(getApplicationContext());
            sticker1.setBitmap(bitmap);
            sticker1.setIsObjectDeleted(false);

            // These callbacks close over sticker1 and read the static current-copy field, so they
            // act on whichever copy is selected when they fire.
            sticker1.setOperationListener(new StickerImageViewManualEcho.OperationListener() {
                @Override
                public void onDeleteClick() {
                    // Deselects, removes this copy from the layout, frees one of the five slots
                    // and clears the selection.
                    mCurrentViewStickerManualEcho.setInEdit(false);
                    rootLayout.removeView(sticker1);
                    manualEchoCount--;
                    mCurrentViewStickerManualEcho = null;
                }

                @Override
                public void onEdit(StickerImageViewManualEcho sticker) {
                    System.out.println("@@@@@@@@@ ----------onEdit---------- ");

                    // Turning both kinds off before selecting the new copy keeps a single
                    // selection across decorative and hand-placed stickers; bringToFront then
                    // draws it above the others.
                    if (mCurrentViewSticker != null) {
                        mCurrentViewSticker.setInEdit(false);
                    }

                    if (mCurrentViewStickerManualEcho != null) {
                        mCurrentViewStickerManualEcho.setInEdit(false);
                    }

                    if (sticker != null) {
                        mCurrentViewStickerManualEcho = sticker;
                        mCurrentViewStickerManualEcho.setInEdit(true);
                        mCurrentViewStickerManualEcho.bringToFront();
                        System.out.println("@@@@@@@@@ onEdit mCurrentViewStickerManualEcho AF " + mCurrentViewStickerManualEcho.CheckIsInEdit());
                    }
                }

                @Override
                public void onTop(StickerImageViewManualEcho sticker) {

                    // Duplicates a copy. With no copies yet the source is stickerBaseBitmap;
                    // otherwise it is the selected copy's bitmap. The bitmap is written to
                    // erase_img.png and decoded again, so the new copy gets a freshly decoded
                    // Bitmap instead of the same object.
                    if (manualEchoCount == 0) {
                        savedImagePath = saveToInternalStorage(stickerBaseBitmap);
                    } else {
                        savedImagePath = saveToInternalStorage(mCurrentViewStickerManualEcho.getBitmap());
                    }

                    File mypath = new File(savedImagePath, "erase_img.png");
                    Bitmap bitmap = null;
                    try {
                        FileInputStream in = new FileInputStream(mypath);
                        bitmap = BitmapFactory.decodeStream(in);
                        in.close();
                        // The add sits inside the try, so if reading the file fails, no copy is
                        // added and the count stays the same.
                        ManualEchoImagesAdd(bitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // ManualEchoImagesAdd has just made the new copy current, so this raises the
                    // duplicate, not the source copy.
                    mCurrentViewStickerManualEcho.bringToFront();
                    System.out.println("################## onTop ");
                }
            });

            // Each copy's view spans the whole root layout; the bitmap is drawn and moved inside
            // it.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            rootLayout.addView(sticker1, layoutParams);
            setCurrentEdit(sticker1);

            manualEchoCount++;
            // The whole app cache directory is emptied on every add, not only files made by this
            // screen.
            deleteCache(EchoEdit.this);
            Runtime.getRuntime().runFinalization();
            Runtime.getRuntime().gc();
        }
    }

    /**
     * Shows the layout that matches the clicked frame button and moves the highlight to that
     * button. An id that matches no case leaves every layout hidden, but the clicked button is
     * still highlighted.
     */
    public void OnClickFrames(View view) {
        FrameVisibilityGone();
        if (selectedFrameButton != null) {
            selectedFrameButton.setColorFilter(getResources().getColor(R.color.button_default));
        }

        selectedFrameButton = (ImageButton) view;
        switch (view.getId()) {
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
            case R.id.frame15:
                frame15Layout.setVisibility(View.VISIBLE);
                break;
            case R.id.frame16:
                frame16Layout.setVisibility(View.VISIBLE);
                break;
            case R.id.frame17:
                frame17Layout.setVisibility(View.VISIBLE);
                break;
            case R.id.frame18:
                frame18Layout.setVisibility(View.VISIBLE);
                break;
            case R.id.frame19:
                frame19Layout.setVisibility(View.VISIBLE);
                break;
            case R.id.frame20:
                frame20Layout.setVisibility(View.VISIBLE);
                break;
            case R.id.frame21:
                frame21Layout.setVisibility(View.VISIBLE);
                break;
            case R.id.frame22:
                frame22Layout.setVisibility(View.VISIBLE);
                break;
        }
        selectedFrameButton.setColorFilter(getResources().getColor(R.color.colourBackground));
    }

    /**
     * Puts the save, eraser, mirror and background tabs back to the unselected colour. The flip
     * tab is left out; its flip handler resets its own colour after 200 ms.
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
    }

    /**
     * Reads the boolean "key_name" from the private "MyPref" preferences, false when absent;
     * onCreate clears the watermark text when it is true.
     */
    public boolean RetrievedSharedPreference() {
        SharedPreferences sharedPreferences1 = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        return sharedPreferences1.getBoolean("key_name", false);
    }

    public Uri SaveBitmap(Context context, Bitmap bitmap) {


        // Suffix in the range 0 to 9999, so the same name can come up again.
        int currentRandom = new Random().nextInt(10000);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues values = new ContentValues();

            // The name is "echo_mirror_magic" plus the number, with no separator; for example,
            // 4821 gives echo_mirror_magic4821.png.
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, "echo_mirror_magic" + currentRandom + ".png");
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES
                    + File.separator + "Echo Mirror Magic" + File.separator + "Echo");

            // insert may return null; requireNonNull then throws a NullPointerException, which the
            // IOException catch below does not handle.
            Uri savedImageUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            System.out.println("#### savedImageUri >Q " + savedImageUri);
            FileOutputStream outputStream = null;
            try {
                outputStream = (FileOutputStream) context.getContentResolver().openOutputStream(Objects.requireNonNull(savedImageUri));
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                Objects.requireNonNull(outputStream);
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return savedImageUri;
        } else {

            // Before Q the folder is made directly under the external storage root; mkdirs creates
            // the parent folders too.
            File imageFileFolder = new File(Environment.getExternalStorageDirectory() + "/Echo Mirror Magic/Echo");
            if (!imageFileFolder.exists()) {
                imageFileFolder.mkdirs();
            }
            // This branch puts an underscore before the number: 4821 gives
            // echo_mirror_magic_4821.png.
            File file = new File(imageFileFolder, String.format("%s_%d.png", "echo_mirror_magic", currentRandom));
            FileOutputStream outputStream;

            try {
                outputStream = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                outputStream.close();
            } catch (Exception e) {
            }

            // Registers the written file in MediaStore by its absolute path in the DATA column, so
            // gallery apps can list it.
            ContentValues values = new ContentValues(3);
            values.put(MediaStore.Images.Media.TITLE, "echo_mirror_magic");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/*");
            values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
            // The returned URI points to the file itself, not to the MediaStore row inserted
            // below.
            Uri savedImageUri = Uri.fromFile(file.getAbsoluteFile());
            context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    values);

            System.out.println("#### savedImageUri <Q " + savedImageUri);
            return savedImageUri;
        }
    }

    /**
     * Fills each layout's slots with resultBitmap. In layouts 9, 10, 16, 19 and 20 the later slots
     * get flippedBitmap instead, which gives the mirrored arrangements. Then it gives many later
     * slots a reduced alpha. Both bitmaps must be computed and InitilizeViews must have run first,
     * or the slot fields are null. Calling it again after a flip or an erase replaces every slot.
     */
    public void SetImage() {
        frame1Image1.setImageBitmap(resultBitmap);
        frame1Image2.setImageBitmap(resultBitmap);
        frame1Image3.setImageBitmap(resultBitmap);
        frame1Image4.setImageBitmap(resultBitmap);
        frame1Image5.setImageBitmap(resultBitmap);
        frame1Image6.setImageBitmap(resultBitmap);
        frame2Image1.setImageBitmap(resultBitmap);
        frame2Image2.setImageBitmap(resultBitmap);
        frame2Image3.setImageBitmap(resultBitmap);
        frame2Image4.setImageBitmap(resultBitmap);
        frame2Image5.setImageBitmap(resultBitmap);
        frame2Image6.setImageBitmap(resultBitmap);
        frame3Image1.setImageBitmap(resultBitmap);
        frame3Image2.setImageBitmap(resultBitmap);
        frame3Image3.setImageBitmap(resultBitmap);
        frame3Image4.setImageBitmap(resultBitmap);
        frame3Image5.setImageBitmap(resultBitmap);
        frame4Image1.setImageBitmap(resultBitmap);
        frame4Image2.setImageBitmap(resultBitmap);
        frame4Image3.setImageBitmap(resultBitmap);
        frame4Image4.setImageBitmap(resultBitmap);
        frame4Image5.setImageBitmap(resultBitmap);
        frame5Image1.setImageBitmap(resultBitmap);
        frame5Image2.setImageBitmap(resultBitmap);
        frame5Image3.setImageBitmap(resultBitmap);
        frame5Image4.setImageBitmap(resultBitmap);
        frame5Image5.setImageBitmap(resultBitmap);
        frame5Image6.setImageBitmap(resultBitmap);
        frame5Image7.setImageBitmap(resultBitmap);
        frame5Image8.setImageBitmap(resultBitmap);
        frame5Image9.setImageBitmap(resultBitmap);
        frame6Image1.setImageBitmap(resultBitmap);
        frame6Image2.setImageBitmap(resultBitmap);
        frame6Image3.setImageBitmap(resultBitmap);
        frame7Image1.setImageBitmap(resultBitmap);
        frame7Image2.setImageBitmap(resultBitmap);
        frame7Image3.setImageBitmap(resultBitmap);
        frame8Image1.setImageBitmap(resultBitmap);
        frame8Image2.setImageBitmap(resultBitmap);
        frame8Image3.setImageBitmap(resultBitmap);
        frame8Image4.setImageBitmap(resultBitmap);
        frame8Image5.setImageBitmap(resultBitmap);
        frame8Image6.setImageBitmap(resultBitmap);
        frame8Image7.setImageBitmap(resultBitmap);
        frame8Image8.setImageBitmap(resultBitmap);
        frame8Image9.setImageBitmap(resultBitmap);
        frame9Image1.setImageBitmap(resultBitmap);
        frame9Image2.setImageBitmap(resultBitmap);
        frame9Image3.setImageBitmap(resultBitmap);
        // From here, layout 9's second row of three shows the mirror image.
        frame9Image4.setImageBitmap(flippedBitmap);
        frame9Image5.setImageBitmap(flippedBitmap);
        frame9Image6.setImageBitmap(flippedBitmap);
        frame10Image1.setImageBitmap(resultBitmap);
        frame10Image2.setImageBitmap(resultBitmap);
        frame10Image3.setImageBitmap(resultBitmap);
        frame10Image4.setImageBitmap(flippedBitmap);
        frame10Image5.setImageBitmap(flippedBitmap);
        frame10Image6.setImageBitmap(flippedBitmap);
        frame11Image1.setImageBitmap(resultBitmap);
        frame11Image2.setImageBitmap(resultBitmap);
        frame11Image3.setImageBitmap(resultBitmap);
        frame11Image4.setImageBitmap(resultBitmap);
        frame11Image5.setImageBitmap(resultBitmap);
        frame11Image6.setImageBitmap(resultBitmap);
        frame11Image7.setImageBitmap(resultBitmap);
        frame11Image8.setImageBitmap(resultBitmap);
        frame11Image9.setImageBitmap(resultBitmap);
        frame12Image1.setImageBitmap(resultBitmap);
        frame12Image2.setImageBitmap(resultBitmap);
        frame12Image3.setImageBitmap(resultBitmap);
        frame12Image4.setImageBitmap(resultBitmap);
        frame12Image5.setImageBitmap(resultBitmap);
        frame12Image6.setImageBitmap(resultBitmap);
        frame12Image7.setImageBitmap(resultBitmap);
        frame12Image8.setImageBitmap(resultBitmap);
        frame12Image9.setImageBitmap(resultBitmap);
        frame13Image1.setImageBitmap(resultBitmap);
        frame13Image2.setImageBitmap(resultBitmap);
        frame13Image3.setImageBitmap(resultBitmap);
        frame13Image4.setImageBitmap(resultBitmap);
        frame13Image5.setImageBitmap(resultBitmap);
        frame13Image6.setImageBitmap(resultBitmap);
        frame13Image7.setImageBitmap(resultBitmap);
        frame14Image1.setImageBitmap(resultBitmap);
        frame14Image2.setImageBitmap(resultBitmap);
        frame14Image3.setImageBitmap(resultBitmap);
        frame14Image4.setImageBitmap(resultBitmap);
        frame14Image5.setImageBitmap(resultBitmap);
        frame14Image6.setImageBitmap(resultBitmap);
        frame14Image7.setImageBitmap(resultBitmap);
        frame14Image8.setImageBitmap(resultBitmap);
        frame14Image9.setImageBitmap(resultBitmap);
        frame15Image1.setImageBitmap(resultBitmap);
        frame15Image2.setImageBitmap(resultBitmap);
        frame15Image3.setImageBitmap(resultBitmap);
        frame15Image4.setImageBitmap(resultBitmap);
        frame15Image5.setImageBitmap(resultBitmap);
        frame15Image6.setImageBitmap(resultBitmap);
        frame15Image7.setImageBitmap(resultBitmap);
        frame16Image1.setImageBitmap(resultBitmap);
        frame16Image2.setImageBitmap(resultBitmap);
        frame16Image3.setImageBitmap(resultBitmap);
        frame16Image4.setImageBitmap(resultBitmap);
        frame16Image5.setImageBitmap(resultBitmap);
        frame16Image6.setImageBitmap(flippedBitmap);
        frame16Image7.setImageBitmap(flippedBitmap);
        frame16Image8.setImageBitmap(flippedBitmap);
        frame16Image9.setImageBitmap(flippedBitmap);
        frame16Image10.setImageBitmap(flippedBitmap);
        frame17Image1.setImageBitmap(resultBitmap);
        frame17Image2.setImageBitmap(resultBitmap);
        frame17Image3.setImageBitmap(resultBitmap);
        frame17Image4.setImageBitmap(resultBitmap);
        frame17Image5.setImageBitmap(resultBitmap);
        frame17Image6.setImageBitmap(resultBitmap);
        frame17Image1.setImageBitmap(resultBitmap);
        frame17Image2.setImageBitmap(resultBitmap);
        frame17Image3.setImageBitmap(resultBitmap);
        frame17Image4.setImageBitmap(resultBitmap);
        frame17Image5.setImageBitmap(resultBitmap);
        frame17Image6.setImageBitmap(resultBitmap);
        frame18Image1.setImageBitmap(resultBitmap);
        frame18Image2.setImageBitmap(resultBitmap);
        frame18Image3.setImageBitmap(resultBitmap);
        frame18Image4.setImageBitmap(resultBitmap);
        frame18Image5.setImageBitmap(resultBitmap);
        frame18Image6.setImageBitmap(resultBitmap);
        frame18Image7.setImageBitmap(resultBitmap);
        frame19Image1.setImageBitmap(resultBitmap);
        frame19Image2.setImageBitmap(resultBitmap);
        frame19Image3.setImageBitmap(resultBitmap);
        frame19Image4.setImageBitmap(resultBitmap);
        frame19Image5.setImageBitmap(flippedBitmap);
        frame19Image6.setImageBitmap(flippedBitmap);
        frame19Image7.setImageBitmap(flippedBitmap);
        frame19Image8.setImageBitmap(flippedBitmap);
        frame20Image1.setImageBitmap(resultBitmap);
        frame20Image2.setImageBitmap(resultBitmap);
        frame20Image3.setImageBitmap(resultBitmap);
        frame20Image4.setImageBitmap(flippedBitmap);
        frame20Image5.setImageBitmap(flippedBitmap);
        frame20Image6.setImageBitmap(flippedBitmap);
        frame21Image1.setImageBitmap(resultBitmap);
        frame21Image2.setImageBitmap(resultBitmap);
        frame21Image3.setImageBitmap(resultBitmap);
        frame21Image4.setImageBitmap(resultBitmap);
        frame21Image5.setImageBitmap(resultBitmap);
        frame22Image1.setImageBitmap(resultBitmap);

        // ImageView.setAlpha(int) takes 0 to 255, so 240 is almost opaque and 127 is about half.
        // In layout 1, for example, copies 2 to 6 fade through 240, 210, 167, 127 and 100.
        frame1Image2.setAlpha(240);
        frame1Image3.setAlpha(210);
        frame1Image4.setAlpha(167);
        frame1Image5.setAlpha(127);
        frame1Image6.setAlpha(100);
        frame2Image2.setAlpha(240);
        frame2Image3.setAlpha(210);
        frame2Image4.setAlpha(167);
        frame2Image5.setAlpha(127);
        frame2Image6.setAlpha(127);
        frame3Image2.setAlpha(240);
        frame3Image3.setAlpha(210);
        frame3Image4.setAlpha(127);
        frame3Image5.setAlpha(100);
        frame4Image2.setAlpha(240);
        frame4Image3.setAlpha(210);
        frame4Image4.setAlpha(127);
        frame4Image5.setAlpha(100);
        frame5Image1.setAlpha(127);
        frame5Image2.setAlpha(180);
        frame5Image3.setAlpha(180);
        frame5Image4.setAlpha(210);
        frame5Image5.setAlpha(210);
        frame5Image6.setAlpha(240);
        frame5Image6.setAlpha(240);
        frame8Image4.setAlpha(220);
        frame8Image5.setAlpha(220);
        frame8Image6.setAlpha(180);
        frame8Image7.setAlpha(180);
        frame8Image8.setAlpha(127);
        frame8Image9.setAlpha(127);
        frame15Image4.setAlpha(220);
        frame15Image7.setAlpha(220);
        frame16Image4.setAlpha(220);
        frame16Image5.setAlpha(180);
        frame16Image9.setAlpha(220);
        frame16Image10.setAlpha(180);
        frame19Image3.setAlpha(220);
        frame19Image4.setAlpha(180);
        frame19Image7.setAlpha(220);
        frame19Image8.setAlpha(180);
    }

    /**
     * Adds one decorative sticker, up to five. The drawable is found as "echosticker_" plus the
     * clicked button's tag; tag 7, for example, looks up echosticker_7. The sticker view fills the
     * root layout and becomes the current decorative sticker, and the app cache directory is then
     * emptied.
     */
    public void addSelectedImage(View v) {
        if (stickerCount >= 5) {
            Toast.makeText(getApplicationContext(), "Please delete old stickers to add new stickers", Toast.LENGTH_LONG).show();
        } else {
            if (mCurrentViewStickerManualEcho != null) {
                mCurrentViewStickerManualEcho.setInEdit(false);
            }

            int id = context.getResources().getIdentifier("echosticker_" + v.getTag(), "drawable", context.getPackageName());
            final StickerImageViewNew sticker = new StickerImageViewNew(getApplicationContext());
            sticker.setImageResource(id);

            sticker.setOperationListener(new StickerImageViewNew.OperationListener() {
                @Override
                public void onDeleteClick() {
                    rootLayout.removeView(sticker);
                    stickerCount--;
                }

                @Override
                public void onEdit(StickerImageViewNew sticker) {

                    // A hand-placed copy is deselected too, so only the touched sticker shows edit
                    // handles.
                    if (mCurrentViewStickerManualEcho != null) {
                        mCurrentViewStickerManualEcho.setInEdit(false);
                    }

                    mCurrentViewSticker.setInEdit(false);
                    mCurrentViewSticker = sticker;
                    mCurrentViewSticker.setInEdit(true);

                    mCurrentViewSticker.bringToFront();
                }

                @Override
                public void onTop(StickerImageViewNew sticker) {
                    int position = sticker_view.indexOf(sticker);
                    int size = sticker_view.size();

                }
            });

            // Stickers go into rootLayout, so they are drawn over the layouts as separate views.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            rootLayout.addView(sticker, layoutParams);
            setCurrentEdit(sticker);

            stickerCount++;
            deleteCache(EchoEdit.this);
            Runtime.getRuntime().runFinalization();
            Runtime.getRuntime().gc();
        }

    }

    /**
     * Recursively deletes the app cache directory; any exception during the deletion is ignored.
     */
    public void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
        }
    }

    /**
     * Depth-first delete. It stops at the first child that cannot be removed and returns false,
     * leaving the rest in place. For example, a folder holding one file and one subfolder is
     * removed only after both of them are gone. A null path, or a path that is neither a file nor
     * a directory, returns false.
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
     * Mirrors the bitmap left to right: preScale(-1, 1) flips the x axis, and createBitmap applies
     * it to a new bitmap of the same size. Filtering is off because an exact mirror needs no
     * smoothing. Flipping twice gives back the original orientation.
     */
    public Bitmap flip(Bitmap bitmapSrc) {
        Matrix matrix = new Matrix();
        matrix.preScale(-1, 1);
        Bitmap dest = Bitmap.createBitmap(bitmapSrc, 0, 0, bitmapSrc.getWidth(), bitmapSrc.getHeight(), matrix, false);
        // Marks the result with the default density of 160 dpi, whatever density the source had.
        dest.setDensity(DisplayMetrics.DENSITY_DEFAULT);
        return dest;
    }

    /**
     * The drawing cache is used only to get the view's current size; the view is then drawn again
     * into a fresh ARGB_8888 bitmap. The view must already be laid out with a non-zero size.
     */
    public Bitmap getScreenShot1() {
        View view = findViewById(R.id.screen_short_layout);
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap1 = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        Bitmap quickShot = Bitmap.createBitmap(bitmap1.getWidth(), bitmap1.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(quickShot);
        view.draw(canvas);
        return quickShot;
    }

    @Override
    public void imageProcessed() {
        // Turns the segmentation result into the cut-out of originalBitmap; loadViesInitilization
        // then spreads it over the screen.
        resultBitmap = segmentHelper.generateMaskImage(originalBitmap);
        progressDialog.dismiss();
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        loadViesInitilization();
    }

    /**
     * Returns true when the top task's top activity belongs to another package. Any exception, or
     * an empty task list, gives false. saveImage and the eraser use it so they open a new screen
     * only while this app is in front.
     */
    public boolean isApplicationSentToBackground(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> runningTasks = am.getRunningTasks(1);
            if (!runningTasks.isEmpty()) {
                ComponentName topActivity = runningTasks.get(0).topActivity;
                if (!topActivity.getPackageName().equals(context.getPackageName())) {
                    return true;
                }
            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Returns true if any network reported by ConnectivityManager is in the CONNECTED state.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Runs once segmentation has finished; a null mask leaves the screen as it is. It saves the
     * mask to erase_img.png, so the eraser has something to open, and prepares the mirror image.
     * Then it branches: manual mode adds the first copy and turns the mirror and flip buttons into
     * Stickers and Duplicate, while layout mode binds and fills the fixed layouts. Both modes
     * build the background row.
     */
    public void loadViesInitilization() {
        if (resultBitmap == null) {
            return;
        }
        savedImagePath = saveToInternalStorage(resultBitmap);
        flippedBitmap = flip(resultBitmap);
        frame1Layout = findViewById(R.id.First_Frame);
        // In manual mode layout 1 stays INVISIBLE so only the hand-placed copies show; in layout
        // mode InitilizeViews makes it visible again.
        frame1Layout.setVisibility(View.INVISIBLE);

        if (isManualEcho) {
            closeZoomButton.setVisibility(View.GONE);
            // A mutable copy scaled to fit a third of the screen. On a 1920 × 1080 screen it fits
            // within 640 × 360, keeping its aspect ratio.
            stickerBaseBitmap = resultBitmap.copy(resultBitmap.getConfig(), true);
            stickerBaseBitmap = resizeImageToNewSize(stickerBaseBitmap, screenWidth / 3, screenHeight / 3);
            System.out.println("######## ManualEcho " + isManualEcho + " finalImage we " + resultBitmap.getWidth() + " he " + resultBitmap.getHeight());
            EchoStickerButtons();
            mirrorButton.setImageResource(R.drawable.sticker);
            mirrorText.setText("Stickers");
            // The first copy is added automatically, so manualEchoCount is 1 when the user starts
            // editing.
            ManualEchoImagesAdd(stickerBaseBitmap);
            flipButton.setImageResource(R.drawable.copy_icon);
            flipText.setText("Duplicate");
        } else {
            closeZoomButton.setVisibility(View.GONE);
            InitilizeViews();
            SetImage();

        }
        EchoBgImageButtons();

    }

    /**
     * Applies an eraser result. It reads the directory path from "erase_image_result" and decodes
     * erased_image.png from it. It rebuilds the mirror image and saves the new mask to
     * erase_img.png. Any exception in these steps is caught by the outer catch and ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Request_Code && resultCode == ImageEraserActivity.RESULT_ERASED) {
            try {
                String fileImageName = data.getStringExtra("erase_image_result");
                System.out.println("######### path erase_image_result  " + fileImageName);
                try {
                    File mypath = new File(fileImageName, "erased_image.png");
                    resultBitmap = BitmapFactory.decodeStream(new FileInputStream(mypath));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    System.out.println("######### path echo e----------- " + fileImageName);
                    super.onBackPressed();
                }

                // erase_img.png is always saved before any flip is applied, both here and in
                // loadViesInitilization, so the eraser returns an unflipped image. When flipped is
                // true, resultBitmap is mirrored and flippedBitmap is mirrored back, which
                // restores the shown state.
                flippedBitmap = flip(resultBitmap);
                // The third-size version replaces the selected copy's image in manual mode.
                Bitmap stickerBitmap = resultBitmap.copy(resultBitmap.getConfig(), true);
                stickerBitmap = resizeImageToNewSize(stickerBitmap, screenWidth / 3, screenHeight / 3);

                savedImagePath = saveToInternalStorage(resultBitmap);

                if (flipped) {
                    resultBitmap = flip(resultBitmap);
                    flippedBitmap = flip(resultBitmap);
                }

                if (isManualEcho) {
                    mCurrentViewStickerManualEcho.setBitmapResized(stickerBitmap);
                }

                SetImage();
                isActive = true;
            } catch (Exception e) {

            }

        }
    }

    /**
     * Back does not leave the screen: it shows the confirmation panel and loads an ad into it. The
     * Yes button calls the superclass back handler directly, which skips this override.
     */
    @Override
    public void onBackPressed() {
        exitLayout.setVisibility(View.VISIBLE);
        AdmobNativeAddLoad2();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before setContentView, or the platform throws an
        // exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_echo_edit);
        MainActivity.App_Open_Ads_MainActivity = true;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

        progressDialog = new ProgressDialog(this);
        dataBaseBgImages = new DataBaseBgImages(this);

        segmentHelper = new SegmentHelper(this);
        // Pixel sizes of the screen; the photo, backgrounds and sticker sizes are all scaled to
        // fit them.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        density = getResources().getDisplayMetrics().density;
        backgroundImageView = findViewById(R.id.echo_bgImageView);
        zoomPanLayout = findViewById(R.id.ZoomPan_Layout);
        closeZoomButton = findViewById(R.id.close_zoom_pan);
        // Shown at start and hidden when tapped, in manual mode, or once the image is loaded.
        closeZoomButton.setVisibility(View.VISIBLE);
        closeZoomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeZoomButton.setVisibility(View.GONE);
            }
        });

        resultUri = getIntent().getStringExtra("resultUri");
        categoryName = getIntent().getStringExtra("categoryName");
        imageName = getIntent().getStringExtra("imageName");
        selectedPosition = getIntent().getIntExtra("selectedPosition", 0);
        echoType = getIntent().getStringExtra("echoType");
        System.out.println("########## EchoEdit echoType " + echoType);
        // echoType must be present: equals on a null string throws a NullPointerException.
        if (echoType.equals("EchoManual")) {
            isManualEcho = true;
            closeZoomButton.setVisibility(View.GONE);
        }
        System.out.println("######## imageName " + imageName + " categoryName " + categoryName + " selectedPosition " + selectedPosition);
        System.out.println("######## resultUri " + resultUri);
        try {
            // Reads the source photo that the previous screen wrote as temp_img.png inside the
            // resultUri directory.
            File mypath = new File(resultUri, "temp_img.png");
            originalBitmap = BitmapFactory.decodeStream(new FileInputStream(mypath));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // finish only asks for the screen to close; the rest of onCreate still runs, and
        // resizeImageToNewSize returns a null input unchanged because it catches the exception.
        if (originalBitmap == null) {
            super.finish();
            Toast.makeText(this, "gallery image missing, please select again", Toast.LENGTH_SHORT).show();
        }
        originalBitmap = resizeImageToNewSize(originalBitmap, screenWidth, screenHeight);
        Bitmap bitmap;
        // Same source rule as the background buttons: positions 0 to 2 name a drawable directly by
        // imageName, and later positions read the bytes stored under that name in the database.
        if (selectedPosition < 3) {
            int imageXMLId = getApplicationContext().getResources().getIdentifier(imageName, "drawable", getApplication().getPackageName());
            bitmap = BitmapFactory.decodeResource(getResources(), imageXMLId);
            backgroundBitmap = bitmap;
        } else {
            byte[] image_bytes = dataBaseBgImages.RetrieveBgImageFromDB(imageName);
            bitmap = convertToBitmap(image_bytes);
        }

        backgroundBitmap = resizeImageToNewSize(bitmap, screenWidth, screenHeight);

        // A background that could not be loaded makes the resize return null, and then the screen
        // backs out.
        if (backgroundBitmap != null) {
            backgroundImageView.setImageBitmap(backgroundBitmap);
        } else {
            Toast.makeText(this, "Background image missing, please select again", Toast.LENGTH_SHORT).show();
            super.onBackPressed();
        }

        if (originalBitmap != null) {
            // The dialog is shown first and the work is posted 200 ms later on the main-thread
            // handler, so the dialog appears before processing starts. imageProcessed dismisses
            // it.
            progressDialog = ProgressDialog.show(this, "Please Wait", "Image is processing");
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    segmentHelper.processImage(originalBitmap);
                }
            };
            handler.postDelayed(runnable, 200);
        }
        noButton = findViewById(R.id.no);
        yesButton = findViewById(R.id.yes);

        exitLayout = findViewById(R.id.exit_layout);
        exitLayout.setVisibility(View.INVISIBLE);
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitLayout.setVisibility(View.INVISIBLE);

                new FacebookNativeAd(EchoEdit.this);
            }
        });
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitLayout.setVisibility(View.INVISIBLE);

                new FacebookNativeAd(EchoEdit.this);
                // Qualifying with EchoEdit.super calls AppCompatActivity's back handler, skipping
                // the override above, so the screen really closes.
                EchoEdit.super.onBackPressed();
            }
        });
        watermarkText = findViewById(R.id.watermark_text_echo);
        // When the stored preference is true the watermark text is emptied, so it does not appear
        // in saved images.
        if (RetrievedSharedPreference()) {
            watermarkText.setText("");
        }

        new ZoomLayout(EchoEdit.this, screenWidth, screenHeight);

        framesScroll = findViewById(R.id.Frames_Scroll);
        // The layout row stays hidden until the mirror button toggles it.
        framesScroll.setVisibility(View.INVISIBLE);

        if (originalBitmap == null) {
            super.finish();
        }

        rootLayout = findViewById(R.id.rootRelative);
        screenShotLayout = findViewById(R.id.screen_short_layout);

        saveButton = findViewById(R.id.save);
        eraserButton = findViewById(R.id.eraser);
        flipButton = findViewById(R.id.flip);
        mirrorButton = findViewById(R.id.mirror);
        backgroundButton = findViewById(R.id.backgrond_button);

        saveText = findViewById(R.id.save_text);
        eraserText = findViewById(R.id.eraser_text);
        flipText = findViewById(R.id.flip_text);
        mirrorText = findViewById(R.id.mirror_text);
        backgroundText = findViewById(R.id.bg_text);

        stickerScroll = findViewById(R.id.echo_sticker_scroll);
        // The sticker row starts hidden and the background row visible, matching the highlight set
        // in EchoBgImageButtons.
        stickerScroll.setVisibility(View.INVISIBLE);
        backgroundFramesScroll = findViewById(R.id.echo_bg_frames_scroll);
        backgroundFramesScroll.setVisibility(View.VISIBLE);

        // Opens the eraser 500 ms after the dialog is shown. In manual mode a copy must exist and
        // be selected: its bitmap becomes erase_img.png. In layout mode the mask saved earlier is
        // used. Every path that stops resets the tab colour and dismisses the dialog.
        eraserButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ResetButtonColors();
                stickerScroll.setVisibility(View.INVISIBLE);
                framesScroll.setVisibility(View.INVISIBLE);
                eraserButton.setColorFilter(getResources().getColor(R.color.colourBackground));
                eraserText.setTextColor(getResources().getColor(R.color.colourBackground));
                progressDialog = ProgressDialog.show(EchoEdit.this, "Please Wait", "Image is processing");

                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (isManualEcho) {
                            // Each manual-mode failure resets the tab, closes the dialog, explains
                            // with a toast and returns before any file is written.
                            if (manualEchoCount == 0) {
                                eraserButton.setColorFilter(getResources().getColor(R.color.unselected));
                                eraserText.setTextColor(getResources().getColor(R.color.unselected));
                                progressDialog.dismiss();
                                Toast.makeText(EchoEdit.this, "Please add duplicate image", Toast.LENGTH_SHORT).show();
                                return;
                            } else if (mCurrentViewStickerManualEcho != null) {
                                if (mCurrentViewStickerManualEcho.CheckIsInEdit()) {
                                    savedImagePath = saveToInternalStorage(mCurrentViewStickerManualEcho.getBitmap());
                                } else {
                                    eraserButton.setColorFilter(getResources().getColor(R.color.unselected));
                                    eraserText.setTextColor(getResources().getColor(R.color.unselected));
                                    progressDialog.dismiss();
                                    Toast.makeText(EchoEdit.this, "Please select any duplicate image for erase", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            } else {
                                eraserButton.setColorFilter(getResources().getColor(R.color.unselected));
                                eraserText.setTextColor(getResources().getColor(R.color.unselected));
                                progressDialog.dismiss();
                                Toast.makeText(EchoEdit.this, "Please select any duplicate image for erase", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }

                        String OriginalSavedImagePath = saveToInternalStorageOriginal(originalBitmap);

                        // The previously saved erase_img.png is needed before this call, because
                        // the eraser receives both paths. saveToInternalStorage empties the
                        // directory, so the original must be written after it, here. Swapping the
                        // order would delete temp_img100.png.
                        // Without a mask, savedImagePath is null and the eraser does not open.
                        if (savedImagePath != null && !isApplicationSentToBackground(getApplicationContext())) {
                            // Both extras are directory paths; the eraser looks up its file names
                            // inside them.
                            Intent intent = new Intent(EchoEdit.this, ImageEraserActivity.class);
                            intent.putExtra("image_Uri", savedImagePath);
                            intent.putExtra("image_Uri_ori", OriginalSavedImagePath);
                            startActivityForResult(intent, Request_Code);
                            eraserButton.setColorFilter(getResources().getColor(R.color.unselected));
                            eraserText.setTextColor(getResources().getColor(R.color.unselected));
                            progressDialog.dismiss();
                            progressDialog = null;
                            isActive = false;
                        } else {
                            eraserButton.setColorFilter(getResources().getColor(R.color.unselected));
                            eraserText.setTextColor(getResources().getColor(R.color.unselected));
                            progressDialog.dismiss();
                        }
                    }
                }, 500);

            }
        });

        // Toggles a picker row: the sticker row in manual mode, the layout row otherwise. Opening
        // the row highlights the tab; closing it resets every tab colour.
        mirrorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ResetButtonColors();
                backgroundFramesScroll.setVisibility(View.INVISIBLE);

                if (isManualEcho) {
                    if (stickerScroll.getVisibility() != View.INVISIBLE) {
                        stickerScroll.setVisibility(View.INVISIBLE);
                        ResetButtonColors();
                    } else {
                        stickerScroll.setVisibility(View.VISIBLE);
                        mirrorButton.setColorFilter(getResources().getColor(R.color.colourBackground));
                        mirrorText.setTextColor(getResources().getColor(R.color.colourBackground));
                    }
                } else {
                    if (framesScroll.getVisibility() != View.INVISIBLE) {
                        framesScroll.setVisibility(View.INVISIBLE);
                        ResetButtonColors();
                    } else {
                        framesScroll.setVisibility(View.VISIBLE);
                        mirrorButton.setColorFilter(getResources().getColor(R.color.colourBackground));
                        mirrorText.setTextColor(getResources().getColor(R.color.colourBackground));
                    }
                }
            }
        });

        // Toggles the background row. Opening it highlights its tab and hides the other rows;
        // closing it resets every tab colour.
        backgroundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ResetButtonColors();
                stickerScroll.setVisibility(View.INVISIBLE);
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

        flipped = false;
        // In manual mode this is Duplicate. With no copies left it starts again from
        // stickerBaseBitmap; otherwise the selected copy is copied through erase_img.png, and
        // nothing happens unless a copy is selected. In layout mode it mirrors the cut-out, but
        // only once a mask exists.
        flipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (isManualEcho) {
                    flipButton.setImageResource(R.drawable.copy_icon);
                    if (manualEchoCount == 0) {
                        savedImagePath = saveToInternalStorage(stickerBaseBitmap);
                        File mypath = new File(savedImagePath, "erase_img.png");

                        Bitmap bitmap = null;
                        try {
                            FileInputStream in = new FileInputStream(mypath);
                            bitmap = BitmapFactory.decodeStream(in);
                            in.close();
                            ManualEchoImagesAdd(bitmap);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        if (mCurrentViewStickerManualEcho == null) {
                            Toast.makeText(EchoEdit.this, "Please select any duplicate image for Adding ", Toast.LENGTH_SHORT).show();
                            return;
                        } else if (mCurrentViewStickerManualEcho.CheckIsInEdit()) {

                            if (mCurrentViewStickerManualEcho != null) {
                                // Deselecting before copying leaves the field still pointing at
                                // the copy, so its bitmap is read next; ManualEchoImagesAdd then
                                // selects the new copy.
                                mCurrentViewStickerManualEcho.setInEdit(false);
                            }

                            savedImagePath = saveToInternalStorage(mCurrentViewStickerManualEcho.getBitmap());
                            File mypath = new File(savedImagePath, "erase_img.png");
                            Bitmap bitmap = null;
                            try {
                                FileInputStream in = new FileInputStream(mypath);
                                bitmap = BitmapFactory.decodeStream(in);
                                in.close();
                                ManualEchoImagesAdd(bitmap);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(EchoEdit.this, "Please select any duplicate image for Adding", Toast.LENGTH_SHORT).show();
                            return;
                        }

                    }


                } else if (resultBitmap != null) {
                    // Without a mask there is nothing to flip.
                    flipButton.setColorFilter(getResources().getColor(R.color.colourBackground));
                    // The flip tab is highlighted briefly and reset after 200 ms, since flipping
                    // is an action rather than a panel.
                    flipText.setTextColor(getResources().getColor(R.color.colourBackground));
                    backgroundButton.setColorFilter(getResources().getColor(R.color.unselected));
                    backgroundText.setTextColor(getResources().getColor(R.color.unselected));

                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            flipButton.setColorFilter(getResources().getColor(R.color.unselected));
                            flipText.setTextColor(getResources().getColor(R.color.unselected));
                        }
                    }, 200);
                    System.out.println("@@@@@@@@@@@@@@@ flip_button " + flipped);
                    // The flag and the icon follow each press: false to true shows flip_2, true to
                    // false shows flip.
                    if (!flipped) {
                        flipped = true;
                        System.out.println("@@@@@@@@@@@@@@@ flip_button==false " + flipped);
                        flipButton.setImageResource(R.drawable.flip_2);
                    } else {
                        flipped = false;
                        System.out.println("@@@@@@@@@@@@@@@ flip_button==true " + flipped);
                        flipButton.setImageResource(R.drawable.flip);
                    }

                    // Mirroring both bitmaps swaps their orientations. If resultBitmap faced left
                    // and flippedBitmap right, they now face right and left, and SetImage redraws
                    // every slot.
                    resultBitmap = flip(resultBitmap);
                    flippedBitmap = flip(flippedBitmap);
                    SetImage();

                }
            }
        });

        noButton = findViewById(R.id.no);
        yesButton = findViewById(R.id.yes);

        exitLayout = findViewById(R.id.exit_layout);
        exitLayout.setVisibility(View.INVISIBLE);
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitLayout.setVisibility(View.INVISIBLE);

                new FacebookNativeAd(EchoEdit.this);
            }
        });
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitLayout.setVisibility(View.INVISIBLE);

                new FacebookNativeAd(EchoEdit.this);
                EchoEdit.super.onBackPressed();
            }
        });

        // Closes the pickers and highlights the save tab while saveImage works; saveImage resets
        // the colour when it finishes.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ResetButtonColors();
                framesScroll.setVisibility(View.INVISIBLE);
                stickerScroll.setVisibility(View.INVISIBLE);
                saveImage();
                saveButton.setColorFilter(getResources().getColor(R.color.colourBackground));
                saveText.setTextColor(getResources().getColor(R.color.colourBackground));
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Frees the bitmaps this screen made and clears the references, so later code sees null
        // instead of a recycled bitmap.
        if (originalBitmap != null) {
            originalBitmap.recycle();
            originalBitmap = null;
        }
        if (flippedBitmap != null) {
            flippedBitmap.recycle();
            flippedBitmap = null;
        }
        if (resultBitmap != null) {
            resultBitmap.recycle();
            resultBitmap = null;
        }

        if (stickerBaseBitmap != null) {
            stickerBaseBitmap.recycle();
            stickerBaseBitmap = null;
        }

        if (thumbnailBitmap != null) {
            thumbnailBitmap.recycle();
            thumbnailBitmap = null;
        }

        // Empties the screenshot container so its image views let go of the recycled bitmaps.
        RelativeLayout relativeLayout = findViewById(R.id.screen_short_layout);
        relativeLayout.removeAllViewsInLayout();

        isActive = false;
        stickerCount = 0;
        manualEchoCount = 0;
        // Resets the counters, empties the app cache directory and requests garbage collection
        // before the superclass teardown.
        deleteCache(EchoEdit.this);
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
        super.onDestroy();
    }

    // The orientation timer of the latest resume, cancelled when the screen pauses.
    private Timer timer;

    @Override
    protected void onPause() {
        // Stops the orientation timer started in onResume, so it does not keep firing while the
        // screen is paused.
        if (timer != null) timer.cancel();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // On API 27 and above, a timer re-requests sensor landscape every 300 ms until the screen
        // pauses.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            // A new Timer is made on every resume; onPause cancels it, and a cancelled Timer
            // cannot be scheduled again.
            timer = new Timer();
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                }
            }, 0, 300);
            System.out.println("%%%%%%%%%%% RESUME landscape");
        }
        super.onResume();
    }

    // Scales the bitmap to fit inside the given size, keeping its aspect ratio
    public Bitmap resizeImageToNewSize(Bitmap srcImage, int newWidth, int newHeight) {
        // Fits the bitmap inside the box, keeping its aspect ratio, by using the smaller of the
        // two scale factors. For example, 1000 × 500 into 1920 × 1080 gives scaleW 1.92 and scaleH
        // 2.16, so scaleW wins and the result is 1920 × 960. Sizes are cut to whole pixels. A null
        // or failing source is returned unchanged, because the catch block swallows the error.
        float newHeight1, newWidth1;
        float scaleW;
        float scaleH;
        try {
            int hei = srcImage.getHeight();
            int wid = srcImage.getWidth();
            newWidth1 = newWidth;
            newHeight1 = newHeight;
            // When the size already matches exactly, the target size is used as is.
            if (hei != newHeight || wid != newWidth) {
                scaleW = newWidth / (float) wid;
                scaleH = newHeight / (float) hei;

                if (scaleW < scaleH) {
                    newHeight1 = scaleW * hei;
                    newWidth1 = scaleW * wid;
                } else {
                    newHeight1 = scaleH * hei;
                    newWidth1 = scaleH * wid;
                }
            }
            srcImage = Bitmap.createScaledBitmap(srcImage, (int) newWidth1, (int) newHeight1, true);
        } catch (Exception e) {
        }
        return srcImage;
    }

    /**
     * Saves the composed screen. Both current stickers are deselected first, so neither is in edit
     * mode when the layout is drawn. After one second the screenshot is written to shared storage.
     * If this app is still in front, the share screen opens; otherwise the saved image is deleted
     * again on a background thread.
     */
    public void saveImage() {
        progressDialog = ProgressDialog.show(this, "Please Wait", "Image is saving");
        final Handler handler = new Handler();

        if (mCurrentViewSticker != null) {
            mCurrentViewSticker.setInEdit(false);
        }

        if (mCurrentViewStickerManualEcho != null) {
            mCurrentViewStickerManualEcho.setInEdit(false);
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The image is written before the foreground check, so a save made while in the
                // background is undone in the branch below.
                final Uri SaveBitmap = SaveBitmap(EchoEdit.this, getScreenShot1());

                if (!isApplicationSentToBackground(getApplicationContext())) {
                    Intent intent = new Intent(EchoEdit.this, ShareImage.class);
                    intent.putExtra("imageToShare-uri", SaveBitmap.toString());
                    startActivity(intent);
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    saveButton.setColorFilter(getResources().getColor(R.color.unselected));
                    saveText.setTextColor(getResources().getColor(R.color.unselected));
                    isActive = false;
                } else {
                    // For a content URI, getPath gives the MediaStore path rather than a real
                    // file, so the row is deleted through the resolver and the File delete finds
                    // nothing. For a file URI, the File delete removes the image.
                    final File tempFile = new File(SaveBitmap.getPath());
                    AsyncTask<Void, Void, Void> voidAsyncTask = new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... voids) {
                            String absolutePath = SaveBitmap.getPath();
                            // On Q and later the file is reached only through its MediaStore row.
                            if (ContentResolver.SCHEME_CONTENT.equals(SaveBitmap.getScheme())) {
                                getContentResolver().delete(SaveBitmap, null, null);
                            }
                            tempFile.delete();

                            if (tempFile.exists()) {
                                tempFile.delete();

                            }
                            // Rescanning the path updates the media index after the deletion.
                            MediaScannerConnection.scanFile(getApplicationContext(), new String[]{absolutePath}, null, null);

                            return null;
                        }
                    };
                    // The deletion runs on AsyncTask's background thread, while the dialog and the
                    // tab colour are reset here on the main thread.
                    voidAsyncTask.execute();
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    saveButton.setColorFilter(getResources().getColor(R.color.unselected));
                    saveText.setTextColor(getResources().getColor(R.color.unselected));
                }

            }
        }, 1000);
    }

}
