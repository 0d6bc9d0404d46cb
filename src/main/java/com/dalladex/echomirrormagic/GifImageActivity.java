/*
 * Loads a photo, fits it to the screen and lays an animated GIF overlay over it, chosen from a
 * horizontal strip of buttons. Buttons 1 and 2 come from drawables, and the rest come from images
 * stored in DataBaseBgImages. Saving runs two chained AsyncTasks. CreateMultipleImages takes 12
 * screenshots of snow_layout on the UI thread into the shared frames list. CreateGifAndSave then
 * encodes that list with AnimatedGifEncoder, writes the GIF through MediaStore or to external
 * storage, and opens ShareImage. Back press only shows a confirm panel, and the yes button
 * performs the real back navigation.
 */
package com.dalladex.echomirrormagic;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.FutureTask;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Fields are shared between UI callbacks and the two inner AsyncTasks: frames is filled by the
 * capture task, read by generateGIF and cleared by the save task, and savedImageUri is written by
 * SaveBitmap and read after saving.
 */
public class GifImageActivity extends AppCompatActivity {

    ImageView previewImage;

    /**
     * exitLayout is the confirm-exit panel that back press shows and the yes and no buttons hide
     * again.
     */
    RelativeLayout snowLayout,exitLayout;
    private GifImageView snow_gif;

    /**
     * The photo decoded in onCreate, replaced by its screen-fitted copy and recycled in onDestroy.
     */
    Bitmap sourceBitmap;
    /**
     * The most recent captured frame; the same bitmap is also kept in frames.
     */
    Bitmap currentFrame = null;
    /**
     * Index from the intent; below 3 the overlay is a drawable, otherwise a database image. It
     * also decides which strip button starts highlighted.
     */
    int selectedPosition;
    String imageName;

    public DataBaseBgImages dataBaseBgImages;
    ImageButton saveButton;
    ProgressDialog progressDialog;
    Uri savedImageUri;
    TextView saveText;
    Button noButton, yesButton;
    /**
     * A raw list of Bitmaps; generateGIF casts it to ArrayList<Bitmap>, so only bitmaps may be
     * added.
     */
    ArrayList frames = new ArrayList<>();

    /**
     * Only its size is used, to size the button array.
     */
    ArrayList seasonImages = new ArrayList();
    GifImageView[] snowButtons;
    HorizontalScrollView scrollView;

    /**
     * Database image names, read by index i - 3 for strip button i.
     */
    ArrayList imageNames = new ArrayList();
    /**
     * Used both as the drawable prefix (category_1, category_2) and as the database query key.
     */
    String category="snow";

    int screenWidth,screenHeight;
    /**
     * Display density, used to turn dp sizes into pixels.
     */
    float density;

    /**
     * If a native ad is already cached in MyViewClass, it is inflated into ad_unified_layout,
     * filled and placed in fl_adplaceholder2, replacing any earlier view, and errors are
     * swallowed. Otherwise loading is handed to the other native ad class.
     */
    public void AdmobNativeAddLoad2() {
        System.out.println("!!!!!!!!!!! ------------------------ ");
        if (MyViewClass.unifiedNativeAd!=null){
            System.out.println("!!!!!!!!!!! nativeAppInstallAd " + MyViewClass.unifiedNativeAd);
            try {
                FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder2);
                NativeAdView adView = (NativeAdView) getLayoutInflater()
                        .inflate(R.layout.ad_unified_layout, null);
                new PopulateUnifiedNativeAdView(MyViewClass.unifiedNativeAd, adView);
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            } catch (Exception e) {  }
        }
        else {
            System.out.println("!!!!!!!!!!! Admob Ad NOT  loded in imageselection ");
            new FacebookNativeAd(this).AdmobNativeAddLoad(this);
        }


    }


    /**
     * Returns the content URI string of the MediaStore image whose DATA column equals the absolute
     * path, or null when no row matches.
     */
    public String DisplayToShareView(String paths) {// Looks up the media store content URI for a file path

        System.out.println("#### paths "+paths);
        // Get image id from file path
        String[] projection = {MediaStore.Images.Media._ID};
        String selection = MediaStore.Images.Media.DATA + " = ?";
        // getAbsolutePath makes a relative path comparable with the absolute paths stored in DATA,
        // since the match is exact.
        String[] selectionArgs = {new File(paths).getAbsolutePath()};
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null);

        // Move cursor to the first row and get the image id
        if (cursor.moveToFirst()) {
            @SuppressLint("Range") long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));

            // Use the id to create the URI
            Uri imageUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
            System.out.println("#### displayUri "+imageUri);
            cursor.close();
            return imageUri.toString();
        }

        // Close cursor
        cursor.close();
        return null;
    }

    /**
     * Builds the overlay strip and adds it to scrollView, so it needs dataBaseBgImages, scrollView
     * and density set first. Each button carries its index as tag and id, and bgClickListener
     * reads the tag to pick the overlay.
     */
    public void EchoBgImageButtons() {
        seasonImages = dataBaseBgImages.SeasonImagesSize(category);
        imageNames=dataBaseBgImages.getImageNames(category);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        layout.setBackgroundColor(Color.TRANSPARENT);

        layout.setLayoutParams(params);



        // The array has count + 3 slots and the loop starts at 1, so slot 0 stays null. For
        // example, 4 database images give length 7 and buttons 1 to 6: buttons 1 and 2 from
        // drawables, and buttons 3 to 6 from database names 0 to 3.
        snowButtons = new GifImageView[seasonImages.size() + 3];
        for (int i = 1; i < seasonImages.size() + 3; i++) {
            LinearLayout.LayoutParams layoutParamsImageView = new LinearLayout.LayoutParams((int) (84*density),(int) (52*density));
            layoutParamsImageView.setMargins((int) (density*2), (int) (density*2), (int) (density*2), (int) (density*2));

            snowButtons[i] = new GifImageView(getApplicationContext());
            snowButtons[i].setLayoutParams(layoutParamsImageView);

            // Indices 1 and 2 map to the drawables category_1 and category_2.
            if (i<=2) {
                System.out.println("$$$$$$$$$ i<2 " +i );

                int imageResourceIds = getApplicationContext().getResources().getIdentifier(category + "_" + (i), "drawable", getApplication().getPackageName());

                // Glide decodes at 120x72 dp while the button is 84x52 dp, and the ad_logo
                // placeholder shows until loading ends.
                RequestOptions myOptions = new RequestOptions()
                        .placeholder(R.drawable.ad_logo)
                        .override((int)(120*density), (int)(72*density)).fitCenter();


                Glide.with(this)
                        .load(imageResourceIds)
                        .apply(myOptions)
                        .into(snowButtons[i]);
            }
            else{
                System.out.println("$$$$$$$$$ i>2 "+i);
                // The offset of 3 maps button 3 to database name 0.
                byte[] gifImageByteArray = dataBaseBgImages.RetrieveBgImageFromDB((String) imageNames.get(i-3));
                RequestOptions myOptions = new RequestOptions()
                        .placeholder(R.drawable.ad_logo)
                        .override((int)(120*density), (int)(72*density)).fitCenter();


                Glide.with(this)
                        .asGif()
                        .load(gifImageByteArray)
                        .apply(myOptions)
                        .into(snowButtons[i]);

            }

            snowButtons[i].setScaleType(ImageView.ScaleType.FIT_XY);
            snowButtons[i].setBackgroundResource(R.drawable.snow_unselected);
            snowButtons[i].setTag(i);
            snowButtons[i].setId(i);

            // Highlights the button that matches the overlay already set in onCreate, and records
            // it so the next click can clear it.
            if (i ==selectedPosition) {
                Current_Snow = snowButtons[i];
                Current_Snow.setBackgroundResource(R.drawable.snow_selected);
            }



            snowButtons[i].setOnClickListener(bgClickListener);
            layout.addView(snowButtons[i]);
        }

        scrollView.addView(layout);

    }

    /**
     * Moves the highlight from the previous button to the clicked one, then swaps the overlay in
     * snow_gif. Tags below 3 load a drawable by name, and higher tags decode the stored bytes into
     * a GifDrawable. On IOException the overlay is left unchanged.
     */
    View.OnClickListener bgClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            GifImageView clickedButton = (GifImageView) v;
            if (Current_Snow!=null){
                Current_Snow.setBackgroundResource(R.drawable.snow_unselected);
            }


            Current_Snow = clickedButton;

            Current_Snow.setBackgroundResource(R.drawable.snow_selected);

            int pos = Integer.parseInt(String.valueOf(clickedButton.getTag()));

            if(pos < 3){
                int imageResourceId = getApplicationContext().getResources().getIdentifier(category + "_" + (pos), "drawable", getApplication().getPackageName());
                snow_gif.setImageResource(imageResourceId);
            }else {
                byte[] gifImageByteArray = dataBaseBgImages.RetrieveBgImageFromDB(((String) imageNames.get(pos - 3)));

                try {
                    GifDrawable gifFromBytes = new GifDrawable(gifImageByteArray);
                    snow_gif.setImageDrawable(gifFromBytes);

                } catch (IOException e) {
                    e.printStackTrace();
                }


            }



        }
    };


    /**
     * The highlighted strip button; null until one is chosen, so both click handlers check it
     * before clearing it.
     */
    private GifImageView Current_Snow;





    /**
     * Runs on CreateGifAndSave's background thread and encodes frames through generateGIF. From Q
     * on, it inserts a MediaStore row under Pictures/Echo Mirror Magic/Gif, writes through the
     * resolver and returns the content URI. Earlier versions write a file in external storage,
     * register its path in MediaStore and return a file URI. Both paths set savedImageUri.
     */
    public Uri SaveBitmap(Context context) throws IOException {

        // nextInt(10000) gives 0 to 9999, so file names are not guaranteed unique.
        int i = new Random().nextInt(10000);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Uri uri = null;

            ContentValues values1 = new ContentValues();
            values1.put(MediaStore.Images.Media.DISPLAY_NAME, "echo_mirror_magic_gif" + i + ".gif");
            values1.put(MediaStore.Images.Media.MIME_TYPE, "image/gif");
            values1.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "Echo Mirror Magic" + File.separator + "Gif");


            try {

                uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values1);
                // If insert returns null, requireNonNull throws a NullPointerException; it
                // bypasses the IOException catch below and reaches the caller's catch.
                FileOutputStream fileOutputStream = (FileOutputStream) context.getContentResolver().openOutputStream(Objects.requireNonNull(uri));
                fileOutputStream.write(generateGIF());
                fileOutputStream.close();


            } catch (IOException e) {
                e.printStackTrace();
                // Rethrown so CreateGifAndSave gets a null path and reports the failure.
                throw e;
            }
            savedImageUri = uri;
            return uri;
        }
        else {
            final String extStorageDirectory = Environment.getExternalStorageDirectory().toString() + "/Echo Mirror Magic/Gif";
            File  externalRootDirectory = new File(extStorageDirectory);
            if (!externalRootDirectory.exists())
                externalRootDirectory.mkdirs();

            final File imageFile = new File(externalRootDirectory, String.format("%s_%d.gif", "echo_mirror_magic_gif", i));
            if (imageFile.exists() && imageFile.delete()) {
                try {
                    imageFile.createNewFile();

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            FileOutputStream fileOutputStream = null;
            try {

                fileOutputStream = new FileOutputStream(imageFile);
                fileOutputStream.write(generateGIF());
                fileOutputStream.close();
            } finally {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.flush();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Registers the written file by its DATA path so the media store lists it.
            final ContentValues values = new ContentValues(3);
            values.put(MediaStore.Images.ImageColumns.TITLE, "echo_mirror_magic_gif");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/gif");
            values.put(MediaStore.Images.ImageColumns.DATA, imageFile.getAbsolutePath());
            // CreateGifAndSave reads savedImageUri to remove the file when the app is in the
            // background.
            savedImageUri  = Uri.fromFile(imageFile.getAbsoluteFile());
            getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            System.out.println("imageFile"+ imageFile);
            return savedImageUri;
        }
    }

    /**
     * Moves the highlight like bgClickListener, but always builds the drawable name from the fixed
     * prefix snow_ and the tag. Any failure is swallowed.
     */
    public void SnowOnClick(View view) {


        if (Current_Snow!=null){
            Current_Snow.setBackgroundResource(R.drawable.snow_unselected);
        }


        Current_Snow = (GifImageView) view;

        Current_Snow.setBackgroundResource(R.drawable.snow_selected);

        int pos = Integer.parseInt(String.valueOf(view.getTag()));
        System.out.println( "$$$$$$$$$$ position "+pos);
        try {
            int imageResourceId = getApplicationContext().getResources().getIdentifier("snow_" + pos, "drawable", getApplicationContext().getPackageName());

            snow_gif.setImageResource(imageResourceId);




        }catch (Exception e){}
    }

    /**
     * Recursively deletes the app cache directory, ignoring errors; called from onDestroy.
     */
    public void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) { }
    }

    /**
     * Deletes depth-first and returns false at the first child it cannot delete, leaving the rest
     * in place. A plain file is deleted directly, and null or a missing path returns false. The
     * directory passed in is deleted too.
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
        } else if(dir!= null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    /**
     * Encodes every bitmap in frames, in capture order, into one in-memory GIF. With an empty list
     * the encoder only writes what start and finish produce.
     */
    public byte[] generateGIF()
    {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        AnimatedGifEncoder encoder = new AnimatedGifEncoder();
        encoder.start(bos);
        for (Bitmap bmp : (ArrayList<Bitmap>)frames) {
            encoder.addFrame(bmp);
        }
        encoder.finish();
        return bos.toByteArray();
    }

    /**
     * The drawing-cache copy only supplies the size; the returned bitmap comes from drawing
     * snow_layout, photo plus overlay, onto a fresh ARGB_8888 canvas. It touches views, so it must
     * run on the UI thread.
     */
    public Bitmap getScreenShot1() {

        View v1 = findViewById(R.id.snow_layout);
        v1.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(v1.getDrawingCache());
        v1.setDrawingCacheEnabled(false);

        Bitmap bmOverlay = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmOverlay);
        v1.draw(canvas);

        return bmOverlay;
    }

    /**
     * Returns true only when the top running task's activity belongs to another package; an empty
     * list or any exception gives false.
     */
    public boolean isApplicationSentToBackground(final Context context) {

        try {
            ActivityManager am = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            if (!tasks.isEmpty()) {
                ComponentName topActivity = tasks.get(0).topActivity;
                if (!topActivity.getPackageName().equals(context.getPackageName())) {
                    return true;
                }
            }
        }catch (Exception e){}
        return false;
    }



    /**
     * Does not call super, so back only shows the confirm panel and loads an ad into it; leaving
     * happens through the yes button.
     */
    @Override
    public void onBackPressed() {
        exitLayout.setVisibility(View.VISIBLE);

        AdmobNativeAddLoad2();
    }



    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The window feature must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_gif_image_activity);
        MainActivity.App_Open_Ads_MainActivity=true;
        progressDialog = new ProgressDialog(this);
        dataBaseBgImages= new DataBaseBgImages(GifImageActivity.this);



        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        screenWidth=displayMetrics.widthPixels;
        screenHeight=displayMetrics.heightPixels;

        density=getResources().getDisplayMetrics().density;

        previewImage = findViewById(R.id.imageview);
        snow_gif= findViewById(R.id.snow_gif_view);
        snowLayout = findViewById(R.id.snow_layout);
        saveButton = findViewById(R.id.save_gif);
        saveText=findViewById(R.id.save_gif_text);
        scrollView=findViewById(R.id.echo_live_gif_snow_scroll);



        // galleryType picks the source: OpenGallery reads temp_img.png from the directory in
        // image_Uri, and MyGallery looks up image_Uri as a media store path.
        Intent intent=getIntent();
        imageName=intent.getStringExtra("imageName");

        selectedPosition =intent.getIntExtra("selectedPosition",0);
        String picType= intent.getStringExtra("galleryType");
        String path= intent.getStringExtra("image_Uri");

        if (picType.equals("OpenGallery")){

            System.out.println("######### path echo  "  + path);

            File f=new File(path, "temp_img.png");
            try {
                FileInputStream inputStream = new FileInputStream(f);

                sourceBitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
            }
            catch (IOException e){
                e.printStackTrace();
                System.out.println("######### path echo e----------- " + path);
            }

        }else if(picType.equals("MyGallery")){

            // DisplayToShareView returns null when no MediaStore row matches the path; then no
            // bitmap is decoded and the check below closes the screen.
            String displayUri = DisplayToShareView(path);
            if (displayUri != null) {
                Uri selectedImageUri  =Uri.parse(  displayUri);
                System.out.println("######### selectedImageUri  " + selectedImageUri);

                try {
                    InputStream inputStream = getContentResolver().openInputStream(selectedImageUri);
                    sourceBitmap = BitmapFactory.decodeStream(inputStream);
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }



        // Without a decoded photo the screen closes here, before any listeners or the strip are
        // set up.
        if(sourceBitmap==null){
            finish();
            return;
        }

        // Matches the strip rule: below 3, imageName is a drawable name; otherwise it is a
        // database key.
        if(selectedPosition <3){
            int imageResourceId = getApplicationContext().getResources().getIdentifier(imageName, "drawable", getApplication().getPackageName());
            snow_gif.setImageResource(imageResourceId);
        }  else {

            byte[] gifImageByteArray = dataBaseBgImages.RetrieveBgImageFromDB(imageName);
            try {
                GifDrawable gifFromBytes = new GifDrawable(gifImageByteArray);
                snow_gif.setImageDrawable(gifFromBytes);

            }catch (IOException e){e.printStackTrace();}

        }

        System.out.println("image_width"+sourceBitmap.getWidth()+"image_height"+sourceBitmap.getHeight());
         // Fits the photo inside the screen size while keeping its aspect ratio.
         sourceBitmap = resizeImageToNewSize(sourceBitmap,getResources().getDisplayMetrics().widthPixels,getResources().getDisplayMetrics().heightPixels);
        System.out.println("image_width"+sourceBitmap.getWidth()+"image_height"+sourceBitmap.getHeight());
        previewImage.setImageBitmap(sourceBitmap);


        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button stays tinted colourBackground while saving; either task resets it to
                // unselected when it ends.
                saveButton.setColorFilter(getResources().getColor(R.color.colourBackground));
                saveText.setTextColor(getResources().getColor(R.color.colourBackground));
                new CreateMultipleImages().execute();
            }
        });

        noButton=findViewById(R.id.no);
        yesButton=findViewById(R.id.yes);
        exitLayout=findViewById(R.id.exit_layout);


        exitLayout.setVisibility(View.INVISIBLE);

        // No only hides the panel and stays on this screen.
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitLayout.setVisibility(View.INVISIBLE);
                new FacebookNativeAd(GifImageActivity.this);

            }
        });


        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitLayout.setVisibility(View.INVISIBLE);
                new FacebookNativeAd(GifImageActivity.this);

                // Calls the superclass back handling directly, because this class's override would
                // only show the panel again.
                GifImageActivity.super.onBackPressed();
            }
        });

        // Called last because it needs selectedPosition, scrollView and density from above.
        EchoBgImageButtons();
    }



    // Captures 12 screenshots of the snow layout as GIF frames
    public class CreateMultipleImages extends AsyncTask<String, String, String> {

        @Override
        protected  String doInBackground(String... aurl)
        {



            // Captures 12 frames, pausing about 200 ms between captures; with a 200 ms spacing the
            // loop spans at least 2.4 seconds of the animated overlay.
            for (int i = 0; i < 12; i++) {
                try{
                    // The layout is drawn on the UI thread, which owns the views.
                    FutureTask<Bitmap> capture = new FutureTask<>(GifImageActivity.this::getScreenShot1);
                    // runOnUiThread runs the capture on the UI thread, and capture.get blocks this
                    // thread until it finishes. A failure in getScreenShot1 comes back as an
                    // ExecutionException and reaches the catch below.
                    runOnUiThread(capture);
                    currentFrame =  capture.get();

                    ByteArrayOutputStream fileoutputstream = new ByteArrayOutputStream();
                    currentFrame.compress(Bitmap.CompressFormat.JPEG, 40, fileoutputstream);
                    System.out.println("%%%% bitmap.getWidth " + currentFrame.getWidth() + " bitmap.getHeight " + currentFrame.getHeight() + " i value " + i);

                    // The full bitmap is kept for encoding, not the JPEG bytes.
                    frames.add(currentFrame);


                    // Any exception from the capture or the add drops every collected frame and
                    // ends the loop; onPostExecute then starts no CreateGifAndSave.
                    try {
                        Thread.sleep(200);
                    }catch (Exception e){}
                }

                catch (Exception e){
                    frames.clear();
                    // The UI reset is posted to the UI thread because doInBackground runs off it.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            saveButton.setColorFilter(getResources().getColor(R.color.unselected));
                            saveText.setTextColor(getResources().getColor(R.color.unselected));
                            progressDialog.dismiss();
                            Toast.makeText(GifImageActivity.this, "failed to save try again later", Toast.LENGTH_SHORT).show();
                        }
                    });
                    return null;

                }

            }
            return null;
        }

        @Override
        protected void onPostExecute(String args) {
            // Chains the encode-and-save step only when all captures succeeded.
            if (!frames.isEmpty()) new CreateGifAndSave().execute();
            super.onPostExecute(args);


        }

        @Override
        protected void onPreExecute() {
            // Replaces the dialog created in onCreate; the failure path or CreateGifAndSave
            // dismisses it.
            progressDialog= ProgressDialog.show(GifImageActivity.this, "Please Wait", "Gif image will take 60 - 100 sec to save. ");
            super.onPreExecute();
        }
    }

    /**
     * Saves only while the app is in front; otherwise it returns null, which onPostExecute treats
     * as a failure.
     */
    public class CreateGifAndSave extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... aurl) {
            if (!isApplicationSentToBackground(getApplicationContext())){
                String pathName = null;
                try {
                    pathName = String.valueOf(SaveBitmap(GifImageActivity.this));

                } catch (Exception e) {
                    // pathName stays null, and onPostExecute reports the failure.
                }
                return pathName;
            }
            return null;

        }

        /**
         * Resets the dialog, button and frames. With a path and the app still in front, it opens
         * ShareImage with the URI string, and REORDER_TO_FRONT reuses an existing instance. If the
         * app went to the background after saving, the new GIF is deleted again in the background.
         */
        @Override
        protected void onPostExecute(String pathName) {
            progressDialog.dismiss();

            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }


            saveButton.setColorFilter(getResources().getColor(R.color.unselected));
            saveText.setTextColor(getResources().getColor(R.color.unselected));
            progressDialog.dismiss();
            frames.clear();
            System.out.println("###### pathName "+pathName);


            if (pathName!=null) {

                if (!isApplicationSentToBackground(getApplicationContext())) {
                    Intent intent = new Intent(GifImageActivity.this, ShareImage.class);
                    intent.putExtra("imageToShare-uri", pathName);
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                }

                else {

                    // savedImageUri is the URI SaveBitmap just set.
                    File imageFile = new File(savedImageUri.getPath());
                    Uri imageUri  =savedImageUri;

                    new AsyncTask<Void, Void, Void>() {

                        protected Void doInBackground(Void... urls) {

                            String savePath = imageUri.getPath();
                            // On Q and later the file is reached only through its MediaStore row.
                            if (ContentResolver.SCHEME_CONTENT.equals(imageUri.getScheme())) {
                                getContentResolver().delete(imageUri, null, null);
                            }
                            imageFile.delete();

                            if(imageFile.exists()){
                                imageFile.delete();
                            }


                            // The scan of the removed path lets the media store update its entry.
                            MediaScannerConnection.scanFile(getApplicationContext(), new String[] { savePath }, null, null);
                            return null;
                        }

                    }.execute();

                }
            }
            else
                Toast.makeText(GifImageActivity.this, "failed to save try again later", Toast.LENGTH_SHORT).show();

            super.onPostExecute(pathName);

        }
    }

    /**
     * Recycles the photo and the last frame, clears frames, empties the root layout and deletes
     * the cache before asking the runtime for finalization and garbage collection.
     */
    @Override
    protected void onDestroy() {
        if(sourceBitmap!=null) {
            sourceBitmap.recycle();
            sourceBitmap=null;
        }
        if(currentFrame!=null) {
            currentFrame.recycle();
            currentFrame = null;
        }
        frames.clear();

        RelativeLayout mainLayout = findViewById(R.id.gif_layout);
        mainLayout.removeAllViews();

        deleteCache(this);
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();

        super.onDestroy();
    }


    /**
     * Scales to fit inside newWidth by newHeight using the smaller ratio, so it can enlarge as
     * well as shrink. For example, 1000x2000 into 1080x2340 gives ratios 1.08 and 1.17, so scale
     * is 1.08 and the result is 1080x2160. Any exception returns the original bitmap.
     */
    public Bitmap resizeImageToNewSize(Bitmap originalImage, int newWidth, int newHeight) {
        float originalWidth, originalHeight;

        Bitmap resizedImage = originalImage;
        try {
            originalWidth = resizedImage.getWidth();
            originalHeight = resizedImage.getHeight();
            float scale_width, scale_height, scale;

            if (originalHeight != newHeight || originalWidth != newWidth) {
                scale_width = newWidth / originalWidth;
                scale_height = newHeight / originalHeight;

                scale = (scale_width < scale_height ? scale_width : scale_height);


                originalHeight = originalHeight * scale;
                originalWidth = originalWidth * scale;
            }

            // When the size already matches, the scaling block is skipped and a same-size copy is
            // made.
            resizedImage = Bitmap.createScaledBitmap(originalImage, (int)originalWidth, (int)originalHeight, true);

        } catch (Exception ignored) {}

        return resizedImage;
    }




    // The orientation timer of the latest resume, cancelled when the screen pauses.
    private Timer timer;

    @Override
    protected void onPause() {
        // A cancelled Timer cannot be reused, which is why onResume creates a new one each time.
        if (timer != null) timer.cancel();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // From O_MR1 on, a timer requests sensor landscape every 300 ms until the screen pauses.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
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

}
