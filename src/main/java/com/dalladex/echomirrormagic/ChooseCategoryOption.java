/*
 * Lets the user pick an editing category, choose a picture from the device, crop it and hand the
 * result to the matching editing screen, and also browses images saved earlier. Each category
 * button sets exactly one of the mode flags and then calls openGallery. The picker result comes
 * back in onActivityResult, which decodes and scales the image into the crop view and sets the
 * crop header for the current mode. The done buttons save the crop to an app-private folder and
 * start the next activity with that folder path and a mode string. Shared state includes the mode
 * flags, fileimages for the saved-image grid, and the decoded bitmaps, which onDestroy recycles.
 */
package com.dalladex.echomirrormagic;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.dalladex.echomirrormagic.Ads.FullScreenAds;
import com.dalladex.echomirrormagic.EditActivities.EchoCategoryImage;
import com.dalladex.echomirrormagic.EditActivities.EchoGifImages;
import com.dalladex.echomirrormagic.EditActivities.EchoMovieBG;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.snackbar.Snackbar;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import pl.droidsonroids.gif.GifImageView;

public class ChooseCategoryOption extends AppCompatActivity {


    /**
     * Shown when a saved-image thumbnail is tapped and dismissed by the delayed runnable that
     * opens the image.
     */
    ProgressDialog progressDialog;
    /**
     * Name of the SharedPreferences file that ShredPreferenceName writes to; it is public and
     * static so other classes can open the same file.
     */
    public static String preferenceName = "OnBackPressed";

    /**
     * Picked image after decoding and scaling to the screen; it is the source that the crop view
     * shows and is recycled in onDestroy.
     */
    Bitmap originalBitmap;
    /**
     * Artwork for the category buttons, decoded from drawables in onCreate, scaled to fit the
     * screen and set on the matching ImageButton.
     */
    Bitmap echoMirrorBitmap;
    Bitmap multiMirrorBitmap;
    Bitmap echoMovieBitmap;
    Bitmap echoCustomBitmap;
    Bitmap dittoBitmap;
    /**
     * Pixel size of the display, read once in onCreate; it bounds the scaling of both the button
     * art and the picked image.
     */
    int screenWidth, screenHeight;

    /**
     * Request code that onRequestPermissionsResult handles; a grant sets permissionGranted, a
     * denial shows the settings snackbar.
     */
    private final int CHECK_PERMISSION_REQUEST_WRITE_STORAGE = 51;
    public final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 1;

    /**
     * Holder for the adaptive banner; the AdView itself is created in code in onCreate and added
     * here.
     */
    private FrameLayout adContainerView;
    private AdView adView;


    /**
     * Display size in pixels; the gallery grid sizes each thumbnail to half of displayWidth.
     */
    int displayWidth, displayHeight;

    ImageButton echoButton;
    ImageButton mirrorButton;
    ImageButton myGalleryButton;
    ImageButton echoMovieButton;
    ImageButton echoManualButton;
    ImageButton dittoButton;


    ImageButton myGalleryBackButton;

    private GifImageView gifEffect;
    /**
     * Mode flags: each category click sets one of them to true and the rest to false before the
     * picker opens. onActivityResult and the two done handlers read them to choose the crop setup
     * and the next activity.
     */
    boolean echoMirrorMode;
    boolean echoMovieMode;
    boolean dittoMirrorMode;
    boolean manualMode;
    boolean multiMirrorMode;
    boolean gifMode;

    /**
     * Crop widget that receives originalBitmap; its fixed-ratio state is switched by the mode
     * logic and by the square and free-size buttons.
     */
    CropImageView cropImageView;

    ImageButton galleryButton;
    RelativeLayout cropActivityLayout;
    LinearLayout headerLayout;
    LinearLayout headerLayout2;
    RelativeLayout myGalleryLayout;
    GridView phoneImageGrid;
    RelativeLayout gifOptionsLayout;
    /**
     * Set to true only when the write-storage request is granted in onRequestPermissionsResult.
     */
    boolean permissionGranted = false;
    /**
     * Base angle that the rotate buttons add 90 to before calling rotateImage.
     */
    int rotation = 0;
    /**
     * Request code that links openGallery to the branch in onActivityResult that handles the
     * picked image.
     */
    private final int IMAGE_GALLERY_REQUEST = 20;
    /**
     * Saved to and restored from the instance-state Bundle under the key "picUri".
     */
    private Uri selectedImageUri = null;

    /**
     * Absolute paths of saved images, rebuilt by GetImagesFromSDCard; the grid adapter reads its
     * size and entries directly, so the list must be filled before a new adapter is set.
     */
    public ArrayList<String> fileimages = new ArrayList<String>();
    /**
     * Created with the activity and used to post the grid-click work 500 ms later on the same
     * thread.
     */
    Handler handler = new Handler();

    /**
     * Empties the app cache directory through deleteDir. Any exception is swallowed, so a failure
     * leaves files behind without reaching the caller.
     */
    public static void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
        }
    }

    /**
     * Deletes depth first: all children, then the directory itself. For example, a folder holding
     * a.png and b.png deletes a.png, then b.png, then the folder. The first child that fails stops
     * the walk and returns false, leaving later entries in place. A plain file is deleted
     * directly; null or a missing path returns false.
     */
    public static boolean deleteDir(File dir) {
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
     * Removes a picture through MediaStore instead of the file system: it finds the row whose DATA
     * column equals the absolute path, then deletes that row's content URI. When no row matches,
     * nothing is deleted and no toast appears.
     */
    private void DeleteImage(File file) {

        System.out.println("@@@@@@ file " + file);
        String[] projection = {MediaStore.Images.Media._ID};

        // Match on the file path
        String selection = MediaStore.Images.Media.DATA + " = ?";
        String[] selectionArgs = new String[]{file.getAbsolutePath()};

        // Query for the ID of the media matching the file path
        Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver = getContentResolver();
        // The selection binds the path as an argument, so spaces or quotes in the file name need
        // no escaping.
        Cursor c = contentResolver.query(queryUri, projection, selection, selectionArgs, null);

        try {
            if (c.moveToFirst()) {
                // We found the ID. Deleting the item via the content provider will also remove the file
                long id = c.getLong(c.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                Uri deleteUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                System.out.println("@@@@@@ deleteUri " + deleteUri);

                contentResolver.delete(deleteUri, null, null);
                Toast.makeText(getApplicationContext(), "selected image deleted", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            // Any failure while reading the row or deleting it ends here with a long toast; the
            // cursor is still closed below.
            Toast.makeText(this, "File is corrupted. Please delete image in file manager. ", Toast.LENGTH_LONG).show();
        }
        c.close();
    }

    @TargetApi(Build.VERSION_CODES.M)
    private boolean checkPermissionReadExtStorage(int requestCode) {
        boolean permissionGiven = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // Permission is not granted
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, requestCode);

            } else {
                //permission granted
                permissionGiven = true;
            }
        } else {
            //marshmallow not available, so permission is given by default
            permissionGiven = true;
        }
        return permissionGiven;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private boolean checkPermissionWriteExtStorage(int requestCode) {
        boolean permissionGiven = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // Permission is not granted
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);

            } else {
                //permission granted
                permissionGiven = true;
            }
        } else {
            //marshmallow not available, so permission is given by default
            permissionGiven = true;
        }
        return permissionGiven;
    }

    /**
     * Converts the screen width from pixels to dp for the adaptive banner. Example: 1080 px at
     * density 2.75 gives 392.7, which the int cast cuts to 392 dp.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);

        // Return the adaptive banner for the given ad width.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private void loadBanner() {
        // The ad size must be set on the AdView before loadAd, so getAdSize runs first.
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

    /**
     * Clears the private "EchoMirrorMagic" folder, writes the bitmap there as temp_img.png, and
     * returns the folder's path, not the file's path. Because the folder is emptied first,
     * temp_img.png is the only file it holds afterwards. getDir creates the folder if it does not
     * exist.
     */
    private String saveToInternalStorage(Bitmap bitmapImage) {
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        File dir = cw.getDir("EchoMirrorMagic", Context.MODE_PRIVATE);
        System.out.println("#### dir " + dir);
        if (dir.isDirectory()) {
            String[] children = dir.list();
            System.out.println("#### children " + children);
            for (int i = 0; i < children.length; i++) {
                // Each earlier file is removed, so a crop never leaves an older image next to the
                // new one.
                new File(dir, children[i]).delete();
            }
        }

        // Returns the same folder as the first call; the file path is built from it.
        File dir2 = cw.getDir("EchoMirrorMagic", Context.MODE_PRIVATE);
        File mypath = new File(dir2, "temp_img" + ".png");


        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(mypath);

            // Use the compress method on the BitMap object to write image to the OutputStream
            bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // The stream is closed in finally so the file handle is released even when
                // compress throws.
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Receivers get this folder path in their extras and find temp_img.png inside it.
        return dir2.getAbsolutePath();
    }

    /**
     * Maps a file path to its MediaStore content URI so Glide can load it on Android 10 and later.
     * Returns null when there is no row with that path.
     */
    public Uri DisplayToImageView(String path1) {
        String[] projection = {MediaStore.Images.Media._ID};
        String selection = MediaStore.Images.Media.DATA + " = ?";
        // The path is made absolute before it is compared with the DATA column.
        String[] selectionArgs = new String[]{new File(path1).getAbsolutePath()};
        Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver = getContentResolver();
        Cursor c = contentResolver.query(queryUri, projection, selection, selectionArgs, null);
        // Only the first matching row is used; its _ID is appended to the images collection URI.
        if (c.moveToFirst()) {
            long id = c.getLong(c.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
            Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
            // The cursor is closed on both branches before the method returns.
            c.close();
            return uri;
        } else {
            c.close();
        }
        return null;
    }


    /**
     * Grid adapter over fileimages. Items and ids are simply their positions, each cell is a
     * square thumbnail half the display width, and tapping a thumbnail opens that image in
     * EchoGifImages.
     */
    public class SDcardGirdImages extends BaseAdapter {

        private LayoutInflater mInflater;

        public SDcardGirdImages(ChooseCategoryOption activity) {
            // Uses the outer activity's inflater service; the constructor argument is not read.
            mInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {

            // One cell per stored path; an empty list gives an empty grid.
            return fileimages.size();
        }

        /**
         * Returns the position itself rather than the path; callers that need the path read
         * fileimages.
         */
        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses a recycled cell through the ViewHolder tag, so the inflate and sizing steps run
         * only for new cells. From Android 10 on, the thumbnail loads through the content URI from
         * DisplayToImageView; earlier versions pass the raw path to Glide.
         */
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(
                        R.layout.my_gallery_list, null);
                holder.thumbImage = convertView.findViewById(R.id.thumbImage);
                holder.thumbImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                // Width and height both use displayWidth / 2, so a 1080 px screen gives 540 × 540
                // px thumbnails.
                holder.thumbImage.getLayoutParams().width =
                        (displayWidth / 2);
                holder.thumbImage.getLayoutParams().height =
                        (displayWidth / 2);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            System.out.println("################ fileimages.get(position " + fileimages.get(position));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Glide.with(ChooseCategoryOption.this)
                        .asBitmap()
                        .load(DisplayToImageView(fileimages.get(position)))
                        .centerInside()
                        .into(holder.thumbImage);
            } else {
                Glide.with(ChooseCategoryOption.this)
                        .asBitmap()
                        .load(fileimages.get(position))
                        .centerInside()
                        .into(holder.thumbImage);
            }


            // The listener is set again on every bind, so a recycled cell always opens the path
            // for its current position.
            holder.thumbImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    progressDialog =
                            ProgressDialog.show(ChooseCategoryOption.this, "Please Wait", "Image is processing");
                    // The 500 ms delay lets the progress dialog appear before the next activity
                    // starts. Nothing opens when the file no longer exists.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The path is read when the delayed runnable runs, using the position
                            // captured from this bind.
                            String path = fileimages.get(position);
                            System.out.println("################ fileimages.get(position " + path);
                            File file = new File(path);
                            // If the file was deleted after the list was built, no activity
                            // starts, but the dialog and overlay are still cleared below.
                            if (file.exists()) {
                                Intent intent = new Intent(ChooseCategoryOption.this, EchoGifImages.class);

                                // "MyGallery" tells EchoGifImages that the image came from this
                                // app's saved folder rather than from the picker.
                                intent.putExtra("image_Uri", path.toString());
                                intent.putExtra("galleryType", "MyGallery");
                                startActivity(intent);
                            }
                            // Dismissed on both branches, so the dialog never stays up when the
                            // file is missing.
                            progressDialog.dismiss();

                            myGalleryLayout.setVisibility(View.INVISIBLE);
                        }

                    }, 500);


                }

            });
            return convertView;
        }

    }

    /**
     * Caches the thumbnail view of a grid cell so getView can skip findViewById on reused cells.
     */
    class ViewHolder {
        ImageView thumbImage;
    }

    @SuppressLint("Range")
    public void GetImagesFromSDCard() {
        fileimages.clear();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // This local value is only logged; the filter below repeats the path as its own
            // literal.
            String imagePath = "/storage/emulated/0/Pictures/Echo Mirror Magic/Echo";
            System.out.println("#### isClickedSavedWork imagePath all " + imagePath);
            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

            String[] projection = {MediaStore.MediaColumns.DATA};

            Cursor cursor = getContentResolver().query(uri, projection, null,
                    null, null);

            // Walks every image row on the device, so the cost grows with the whole media library,
            // not just this app's images.
            while (cursor.moveToNext()) {

                int column_index_data = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);

                // The DATA value can be null for some rows; those are skipped.
                String PathOfImage = cursor.getString(column_index_data);

                // A substring test, so files in deeper folders also match. For example, ".../Echo
                // Mirror Magic/Echo/a.png" and ".../Echo Mirror Magic/EchoOld/b.png" both pass.
                if (PathOfImage != null && PathOfImage.trim().contains("/storage/emulated/0/Pictures/Echo Mirror Magic/Echo")) {
                    File temp = new File(PathOfImage);
                    // Rows can outlive their files; only paths that still exist on disk are
                    // listed.
                    if (temp.exists()) {
                        fileimages.add(PathOfImage);
                    }
                    System.out.println("#### absolutePathOfImage true " + PathOfImage);
                }

            }
            cursor.close();
        } else {
            String imagePath = Environment.getExternalStorageDirectory().getPath()
                    + "/Echo Mirror Magic/Echo";
            File f = new File(imagePath);
            System.out.println("#### isClickedSavedWork imagePath all " + f);

            // listFiles returns null when the folder is missing or is not a directory, which
            // leaves the list empty.
            if (f.listFiles() != null) {
                int length = f.listFiles().length;
                System.out.println("@@@@@@@@@ path " + length);

                for (int i = 0; i < length; i++) {
                    // listFiles is called again on each pass, so the directory is re-read once per
                    // entry.
                    String filePath = f.listFiles()[i].getAbsolutePath();

                    fileimages.add(filePath);
                }
            }
        }


    }

    /**
     * Stores the given string under "isCommingfromPreviousActivity" in the preferenceName file.
     * apply writes it asynchronously and commit then writes the same value synchronously.
     */
    public void ShredPreferenceName(String a) {
        SharedPreferences sharedPreferences = getSharedPreferences(preferenceName, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("isCommingfromPreviousActivity", a);
        editor.apply();
        editor.commit();
    }

    /**
     * Deletes the file on a background thread, then asks the media scanner to rescan that path so
     * the gallery drops the entry, and posts a toast to the UI thread. A missing file does
     * nothing, and exceptions are swallowed through an empty UI runnable.
     */
    public void deleteFilePath(String filePath) {
        File file = new File(filePath);

        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... arg0) {

                try {
                    if (file.exists()) {
                        file.delete();

                        MediaScannerConnection.scanFile(getApplicationContext(),
                                new String[]{filePath},
                                null,
                                null);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "selected image deleted", Toast.LENGTH_SHORT).show();
                            }
                        });

                    }
                } catch (Exception e) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });

                }
                return null;
            }
        };
        asyncTask.execute();

    }

    /**
     * Returns true only when the top task's top activity belongs to another package. An empty task
     * list or any exception gives false. The done handlers use it to avoid starting the next
     * screen when this app is not in front.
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
            return false;
        }
        return false;
    }


    /**
     * True as soon as any reported network is in the CONNECTED state; a null manager, a null array
     * or no connected entry gives false.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The flag is set before any check, so it is raised even for a cancelled or unrelated
        // result.
        MainActivity.App_Open_Ads_MainActivity = true;
        if (requestCode == IMAGE_GALLERY_REQUEST) {
            if (resultCode == RESULT_OK) {
                //the address of the image from the SD card
                Uri imageUri = data.getData();
                // Some pickers return no data URI; this toast-and-return guard stops before any
                // decoding.
                if (imageUri == null) {
                    Toast.makeText(this, "Invalid image", Toast.LENGTH_SHORT).show();
                    return;
                }

                try {
                    InputStream inputStream = null;
                    try {
                        inputStream = getContentResolver().openInputStream(imageUri);

                    } catch (FileNotFoundException e1) {
                        e1.printStackTrace();
                    }
                    try {

                        System.out.println("&&&&&&&&&& OriginalImage ");
                        // If openInputStream failed, inputStream is null, so decoding yields null
                        // and the method returns at the null check below.
                        originalBitmap = BitmapFactory.decodeStream(inputStream);
                        if (inputStream != null) inputStream.close();
                    } catch (OutOfMemoryError e2) {
                        Toast.makeText(this, "Invalid image", Toast.LENGTH_SHORT).show();
                    }

                    final float densityMultiplier = this.getResources().getDisplayMetrics().density;
                    // Keeps 50 dp of height free for the header. At density 3 this is 150 px, so a
                    // 1080 × 2340 screen allows 1080 × 2190.
                    int i = (int) (50 * densityMultiplier);
                    originalBitmap = resizeImageToNewSize(originalBitmap, screenWidth, screenHeight - i);
                    if (originalBitmap != null) {
                        // Images that are 10 px or smaller on either side are rejected without a
                        // message.
                        if (originalBitmap.getWidth() > 10 && originalBitmap.getHeight() > 10) {
                            System.out.println("&&&&&&&&&& OriginalImage!=null  ");

                            cropActivityLayout.setVisibility(View.VISIBLE);
                            // The crop view is sized to the scaled bitmap, so it exactly frames
                            // the image.
                            cropImageView.getLayoutParams().width = originalBitmap.getWidth();
                            cropImageView.getLayoutParams().height = originalBitmap.getHeight();
                            System.out.println("###################" + originalBitmap.getWidth() + " ### " + originalBitmap.getHeight());

                            cropImageView.setImageBitmap(originalBitmap);
                            // A 1:1 ratio is applied whenever fixed-ratio cropping is on, for
                            // example through the square button.
                            cropImageView.setAspectRatio(5, 5);
                            System.out.println("&&&&&&&&&& OriginalImage!=null  ");
                        } else {
                            return;
                        }
                    } else {
                        return;
                    }


                    if (echoMirrorMode) {
                        headerLayout.setVisibility(View.VISIBLE);
                        headerLayout2.setVisibility(View.INVISIBLE);

                        // The transparent and colored backgrounds mark free size as selected,
                        // matching the free-ratio setting applied below.
                        findViewById(R.id.square).setBackgroundColor(Color.parseColor("#00ffffff"));
                        findViewById(R.id.free_size).setBackgroundColor(Color.parseColor("#a500BCD4"));

                    } else if (dittoMirrorMode) {
                        headerLayout.setVisibility(View.VISIBLE);
                        headerLayout2.setVisibility(View.INVISIBLE);

                        findViewById(R.id.square).setBackgroundColor(Color.parseColor("#00ffffff"));
                        findViewById(R.id.free_size).setBackgroundColor(Color.parseColor("#a500BCD4"));

                    } else if (echoMovieMode) {
                        headerLayout.setVisibility(View.VISIBLE);
                        headerLayout2.setVisibility(View.INVISIBLE);

                        findViewById(R.id.square).setBackgroundColor(Color.parseColor("#00ffffff"));
                        findViewById(R.id.free_size).setBackgroundColor(Color.parseColor("#a500BCD4"));

                    } else if (manualMode) {
                        headerLayout.setVisibility(View.VISIBLE);
                        headerLayout2.setVisibility(View.INVISIBLE);

                        findViewById(R.id.square).setBackgroundColor(Color.parseColor("#00ffffff"));
                        findViewById(R.id.free_size).setBackgroundColor(Color.parseColor("#a500BCD4"));
                    } else {
                        if (multiMirrorMode) {
                            headerLayout.setVisibility(View.INVISIBLE);
                            headerLayout2.setVisibility(View.VISIBLE);
                            // Fixes the 1:1 crop 200 ms later on the main thread through a new
                            // Handler.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    cropImageView.setFixedAspectRatio(true);
                                }
                            }, 200);

                        } else if (gifMode) {
                            headerLayout.setVisibility(View.INVISIBLE);
                            headerLayout2.setVisibility(View.VISIBLE);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    // Gif mode locks the crop to 1280:720, i.e. 16:9.
                                    cropImageView.setAspectRatio(1280, 720);
                                    cropImageView.setFixedAspectRatio(true);
                                }
                            }, 200);

                        }
                        // Returning here skips the free-ratio line, so these two modes keep their
                        // fixed ratio.
                        return;
                    }
                    // Reached only by the four header modes; it leaves the crop free, matching the
                    // highlighted free-size button.
                    cropImageView.setFixedAspectRatio(false);
                } catch (Exception e) {
                    // The toast itself is guarded, so even a failure to show it cannot escape this
                    // handler.
                    try {
                        Toast.makeText(this, "Invalid image", Toast.LENGTH_SHORT).show();
                    } catch (Exception e2) {

                    }
                }

            }
        }

    }

    @Override
    public void onBackPressed() {
        if (cropActivityLayout.getVisibility() == View.VISIBLE
                || gifOptionsLayout.getVisibility() == View.VISIBLE
                || myGalleryLayout.getVisibility() == View.VISIBLE) {
            cropActivityLayout.setVisibility(View.INVISIBLE);
            gifOptionsLayout.setVisibility(View.INVISIBLE);
            myGalleryLayout.setVisibility(View.INVISIBLE);
        } else {

            ShredPreferenceName("true");
            super.onBackPressed();
        }

    }

    /**
     * Same mode selection as the button listeners, keyed by view id. Each forward id sets its one
     * flag and opens the picker. gif_forward only toggles the gif options panel, and unknown ids
     * are ignored.
     */
    public void onClickForwordButton(View v) {
        switch (v.getId()) {
            case R.id.echo_mirror_magic_forward: {
                echoMirrorMode = true;
                echoMovieMode = false;
                manualMode = false;
                gifMode = false;
                multiMirrorMode = false;
                dittoMirrorMode = false;
                openGallery(v);
                break;
            }
            case R.id.ditto_mirror_forward: {
                echoMirrorMode = false;
                echoMovieMode = false;
                manualMode = false;
                gifMode = false;
                multiMirrorMode = false;
                dittoMirrorMode = true;
                openGallery(v);
                break;
            }
            case R.id.echo_movie_forward: {
                echoMirrorMode = false;
                echoMovieMode = true;
                manualMode = false;
                gifMode = false;
                multiMirrorMode = false;
                dittoMirrorMode = false;
                openGallery(v);
                break;
            }
            case R.id.echo_manual_forward: {
                echoMirrorMode = false;
                echoMovieMode = false;
                manualMode = true;
                gifMode = false;
                multiMirrorMode = false;
                dittoMirrorMode = false;
                openGallery(v);
                break;
            }
            case R.id.multi_mirror_forward: {
                echoMirrorMode = false;
                echoMovieMode = false;
                manualMode = false;
                gifMode = false;
                multiMirrorMode = true;
                dittoMirrorMode = false;
                openGallery(v);
                break;
            }
            case R.id.gif_forward: {
                if (gifOptionsLayout.getVisibility() == View.INVISIBLE) {
                    gifOptionsLayout.setVisibility(View.VISIBLE);
                } else {
                    gifOptionsLayout.setVisibility(View.INVISIBLE);
                }
                break;
            }
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_choose_category_option);

        try {
            // A preloaded interstitial is shown right away. Its callbacks keep
            // App_Open_Ads_MainActivity true while it is on screen and set it to false once it is
            // dismissed or fails to show. Each callback also constructs a new FullScreenAds; when
            // no ad is ready, one is constructed with this activity instead.
            if (FullScreenAds.mInterstitialAd != null) {
                final InterstitialAd mInterstitialAd = FullScreenAds.mInterstitialAd;

                mInterstitialAd.show(ChooseCategoryOption.this);
                MainActivity.App_Open_Ads_MainActivity = true;
                FullScreenAds.mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        new FullScreenAds(getApplicationContext());
                        MainActivity.App_Open_Ads_MainActivity = false;
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        new FullScreenAds(getApplicationContext());
                        MainActivity.App_Open_Ads_MainActivity = false;
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent();
                        new FullScreenAds(getApplicationContext());
                        MainActivity.App_Open_Ads_MainActivity = true;
                    }
                });

            } else {
                new FullScreenAds(ChooseCategoryOption.this);
            }
        } catch (Exception e) {
        }
        adContainerView = findViewById(R.id.banner_ad_adapting);

        // The banner is created in code, given its unit id and attached before loadBanner sets its
        // size and requests an ad.
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.adaptive_banner_ad_unit_id));
        adContainerView.addView(adView);
        loadBanner();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // An empty VmPolicy replaces any VM policy set earlier, so no VM checks or penalties apply
        // for this process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
        displayWidth = displaymetrics.widthPixels;
        displayHeight = displaymetrics.heightPixels;
        AnimationUtils.loadAnimation(this, R.anim.heartpulseanimation);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        echoButton = findViewById(R.id.echo_btn);
        echoMovieButton = findViewById(R.id.echo_movie_Effect);
        echoManualButton = findViewById(R.id.echo_manual);
        mirrorButton = findViewById(R.id.mirror_btn);
        gifEffect = findViewById(R.id.gif_save);
        dittoButton = findViewById(R.id.ditto_button);
        gifOptionsLayout = findViewById(R.id.gif_options);
        galleryButton = findViewById(R.id.gallery);
        myGalleryButton = findViewById(R.id.my_gallery);
        myGalleryBackButton = findViewById(R.id.my_gallery_back);
        gifEffect.setImageResource(R.drawable.echo_gif_creation);
        gifOptionsLayout.setVisibility(View.INVISIBLE);
        echoMirrorBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.echo_mirror_magic);

        echoMovieBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.echo_movie);

        echoCustomBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.echo_custom);
        multiMirrorBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.multi_mirror);


        dittoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.echo_ditto);


        // Each artwork bitmap is scaled to fit the screen with its aspect ratio kept; see
        // resizeImageToNewSize for the arithmetic.
        echoMirrorBitmap = resizeImageToNewSize(echoMirrorBitmap, screenWidth, screenHeight);
        echoMovieBitmap = resizeImageToNewSize(echoMovieBitmap, screenWidth, screenHeight);
        echoCustomBitmap = resizeImageToNewSize(echoCustomBitmap, screenWidth, screenHeight);
        multiMirrorBitmap = resizeImageToNewSize(multiMirrorBitmap, screenWidth, screenHeight);

        dittoBitmap = resizeImageToNewSize(dittoBitmap, screenWidth, screenHeight);

        echoButton.setImageBitmap(echoMirrorBitmap);
        echoMovieButton.setImageBitmap(echoMovieBitmap);
        echoManualButton.setImageBitmap(echoCustomBitmap);
        mirrorButton.setImageBitmap(multiMirrorBitmap);
        dittoButton.setImageBitmap(dittoBitmap);
        // Each category listener sets its one mode flag before openGallery; onActivityResult
        // relies on that order to set up the crop.
        echoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                echoMirrorMode = true;
                echoMovieMode = false;
                dittoMirrorMode = false;
                manualMode = false;
                multiMirrorMode = false;
                gifMode = false;
                openGallery(v);

            }
        });
        echoMovieButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                echoMirrorMode = false;
                echoMovieMode = true;
                dittoMirrorMode = false;
                manualMode = false;
                multiMirrorMode = false;
                gifMode = false;
                openGallery(v);


            }
        });
        echoManualButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                echoMirrorMode = false;
                echoMovieMode = false;
                dittoMirrorMode = false;
                manualMode = true;
                multiMirrorMode = false;
                gifMode = false;
                openGallery(v);

            }
        });
        dittoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                echoMirrorMode = false;
                echoMovieMode = false;
                dittoMirrorMode = true;
                manualMode = false;
                multiMirrorMode = false;
                gifMode = false;
                openGallery(v);

            }
        });
        mirrorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                echoMirrorMode = false;
                echoMovieMode = false;
                dittoMirrorMode = false;
                manualMode = false;
                multiMirrorMode = true;
                gifMode = false;

                openGallery(v);
            }
        });
        // Toggles the gif options panel between visible and invisible without opening the picker.
        gifEffect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gifOptionsLayout.getVisibility() == View.INVISIBLE) {
                    gifOptionsLayout.setVisibility(View.VISIBLE);
                } else {
                    gifOptionsLayout.setVisibility(View.INVISIBLE);
                }
            }
        });
        // The crop overlay starts hidden and only appears after a valid image is picked.
        cropActivityLayout = findViewById(R.id.Crop_Activity);
        cropActivityLayout.setVisibility(View.INVISIBLE);

        System.out.println("&&&&&&&&&& onCreate ");

        cropImageView = findViewById(R.id.CropImageView);
        headerLayout = findViewById(R.id.Header_Layout);
        headerLayout2 = findViewById(R.id.Header_Layout2);

        headerLayout.setVisibility(View.INVISIBLE);
        headerLayout2.setVisibility(View.INVISIBLE);


        // Free size starts highlighted to match the free-ratio default of the four header modes.
        findViewById(R.id.free_size).setBackgroundColor(Color.parseColor("#a500BCD4"));
        findViewById(R.id.free_size).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Free size turns off the fixed ratio and swaps the two highlight colors.
                cropImageView.setFixedAspectRatio(false);
                findViewById(R.id.square).setBackgroundColor(Color.parseColor("#00ffffff"));
                findViewById(R.id.free_size).setBackgroundColor(Color.parseColor("#a500BCD4"));

            }
        });

        findViewById(R.id.square).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Square turns the fixed ratio on, using the ratio last set: 1:1 from
                // onActivityResult, or 1280:720 after a gif-mode pick.
                cropImageView.setFixedAspectRatio(true);
                findViewById(R.id.free_size).setBackgroundColor(Color.parseColor("#00ffffff"));
                findViewById(R.id.square).setBackgroundColor(Color.parseColor("#a500BCD4"));
            }
        });

        findViewById(R.id.rotate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With rotation at 0, each press passes 90 to rotateImage, turning the image a
                // further quarter turn clockwise.
                int a = rotation + 90;
                if (rotation == 360) {
                    rotation = 0;
                }
                cropImageView.rotateImage(a);
            }
        });

        // First header's done button: crops, saves to private storage and opens the editor for the
        // current mode. Movie mode goes to EchoMovieBG with "EchoMovie"; mirror, manual and ditto
        // go to EchoCategoryImage with their echoType strings. In any other mode nothing starts,
        // and the crop overlay is hidden in every case.
        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    final Bitmap croppedBitmap = cropImageView.getCroppedImage();
                    String resultUri = saveToInternalStorage(croppedBitmap);
                    // When another app's activity is on top, the crop is still saved but no editor
                    // starts.
                    if (!isApplicationSentToBackground(getApplicationContext())) {
                        if (echoMovieMode) {
                            Intent intent = new Intent(ChooseCategoryOption.this, EchoMovieBG.class).putExtra("imageUri", resultUri);
                            startActivity(intent.putExtra("echoType", "EchoMovie"));

                        } else if (echoMirrorMode) {
                            Intent intent = new Intent(ChooseCategoryOption.this, EchoCategoryImage.class).putExtra("imageUri", resultUri);
                            startActivity(intent.putExtra("echoType", "EchoMirror"));
                        } else if (manualMode) {
                            Intent intent = new Intent(ChooseCategoryOption.this, EchoCategoryImage.class).putExtra("imageUri", resultUri);
                            startActivity(intent.putExtra("echoType", "EchoManual"));

                        } else if (dittoMirrorMode) {
                            Intent intent = new Intent(ChooseCategoryOption.this, EchoCategoryImage.class).putExtra("imageUri", resultUri);
                            startActivity(intent.putExtra("echoType", "DittoMirror"));
                        }
                    }
                } catch (Exception e) {
                }
                cropActivityLayout.setVisibility(View.INVISIBLE);
            }
        });
        findViewById(R.id.rotate2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Second header's rotate button; it behaves the same as the first, adding a
                // quarter turn per press.
                int a = rotation + 90;
                if (rotation == 360) {
                    rotation = 0;
                }
                cropImageView.rotateImage(a);
            }
        });

        // Second header's done button, used by gif and multi mirror modes. It saves the crop,
        // stores the folder path as a Uri in MyViewClass.galleryImage, then opens EchoGifImages
        // with "OpenGallery" in gif mode or MirrorEffect otherwise. The overlay is hidden only
        // when that start path runs, not after an exception or when in the background.
        findViewById(R.id.done2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    final Bitmap croppedBitmap = cropImageView.getCroppedImage();

                    String resultUri = saveToInternalStorage(croppedBitmap);
                    if (!isApplicationSentToBackground(getApplicationContext())) {
                        System.out.println(" resultUri " + resultUri);
                        // Uri.parse of a plain folder path gives a Uri with no scheme, holding the
                        // same path string as the extra.
                        MyViewClass.galleryImage = Uri.parse(resultUri);
                        if (gifMode) {
                            Intent intent = new Intent(ChooseCategoryOption.this, EchoGifImages.class);

                            intent.putExtra("image_Uri", resultUri);
                            intent.putExtra("galleryType", "OpenGallery");
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(ChooseCategoryOption.this, MirrorEffect.class);

                            intent.putExtra("image_Uri", resultUri);
                            startActivity(intent);
                        }
                        cropActivityLayout.setVisibility(View.INVISIBLE);

                    }
                } catch (Exception e) {
                }

            }
        });


        myGalleryBackButton = findViewById(R.id.my_gallery_back);
        myGalleryLayout = findViewById(R.id.my_gallery_layout);
        phoneImageGrid = findViewById(R.id.PhoneImageGrid);

        myGalleryLayout.setVisibility(View.INVISIBLE);
        // The picker button in the gif panel closes the panel and selects gif mode, so the pick
        // ends in the 16:9 crop and the second done button.
        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifOptionsLayout.setVisibility(View.INVISIBLE);
                echoMirrorMode = false;
                echoMovieMode = false;
                gifMode = true;
                multiMirrorMode = false;
                manualMode = false;
                dittoMirrorMode = false;
                openGallery(v);


            }
        });

        // Reloads the saved paths and sets a fresh adapter on each tap. The overlay opens only
        // when at least one image was found; an empty list shows a toast instead.
        myGalleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifOptionsLayout.setVisibility(View.INVISIBLE);
                GetImagesFromSDCard();
                phoneImageGrid.setAdapter(new SDcardGirdImages(ChooseCategoryOption.this));
                if (fileimages.size() == 0) {
                    Toast.makeText(ChooseCategoryOption.this, "There is no Echo images", Toast.LENGTH_SHORT).show();
                } else {
                    myGalleryLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        myGalleryBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myGalleryLayout.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        File dir = cw.getDir("Echo Mirror Magic", Context.MODE_PRIVATE);
        System.out.println("#### dir " + dir);
        if (dir.isDirectory()) {
            String[] children = dir.list();
            System.out.println("#### children " + children);
            for (int i = 0; i < children.length; i++) {
                new File(dir, children[i]).delete();
            }
        }
        // Destroying the AdView releases its resources.
        if (adView != null) {
            adView.destroy();
        }
        // Each recycled bitmap field is also set to null, so later code sees null rather than a
        // recycled bitmap.
        if (originalBitmap != null) {
            originalBitmap.recycle();
            originalBitmap = null;
        }
        if (echoMirrorBitmap != null) {
            echoMirrorBitmap.recycle();
            echoMirrorBitmap = null;
        }
        if (multiMirrorBitmap != null) {
            multiMirrorBitmap.recycle();
            multiMirrorBitmap = null;
        }
        if (echoMovieBitmap != null) {
            echoMovieBitmap.recycle();
            echoMovieBitmap = null;
        }
        if (echoCustomBitmap != null) {
            echoCustomBitmap.recycle();
            echoCustomBitmap = null;
        }

        deleteCache(this);
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
        super.onDestroy();


    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {

            case CHECK_PERMISSION_REQUEST_WRITE_STORAGE: {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    permissionGranted = true;
                    Environment.getExternalStorageDirectory().canWrite();


                } else {

                    Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "App Requires Storage Permissions Please Enable it", Snackbar.LENGTH_INDEFINITE)
                            .setAction("ENABLE", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                                    // The "package:" data URI points the details screen at this
                                    // app.
                                    intent.setData(Uri.parse("package:" + getPackageName()));
                                    // The settings screen runs in a new task, with no history and
                                    // no recents entry, so it does not stay in the back stack.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                    startActivity(intent);

                                }
                            });

                    snackbar.setActionTextColor(Color.RED);
                    View snackbarView = snackbar.getView();
                    // The snackbar message view is looked up by id so its text can be drawn in
                    // white over the default background.
                    TextView textView = snackbarView.findViewById(R.id.snackbar_text);
                    textView.setTextColor(Color.WHITE);
                    snackbar.show();

                }

            }
        }
    }

    @Override
    protected void onRestart() {
        // Set before the superclass call, so the flag is already true when the rest of the restart
        // runs.
        MainActivity.App_Open_Ads_MainActivity = true;
        super.onRestart();
        System.out.println("&&&&&&&&&& onRestart ");

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        System.out.println("&&&&&&&&&& onRestoreInstanceState ");
        // Reads back the same "picUri" key that onSaveInstanceState wrote; a null saved value
        // restores as null.
        selectedImageUri = savedInstanceState.getParcelable("picUri");
    }

    // The orientation timer of the latest resume, cancelled when the screen pauses.
    private Timer updateTimer;

    @Override
    protected void onPause() {
        // Timer.cancel stops all future runs of its task; without it, the timer thread would keep
        // calling setRequestedOrientation after the screen leaves the foreground.
        if (updateTimer != null) updateTimer.cancel();
        super.onPause();
    }

    @Override
    protected void onResume() {
        System.out.println("&&&&&&&&&& onResume ");
        // Until the screen pauses, a timer re-applies portrait orientation every 300 ms.
        updateTimer = new Timer();
        updateTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own thread, not the UI thread; with an initial delay of 0,
                // the first call happens immediately.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            }
        }, 0, 300);
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        System.out.println("&&&&&&&&&& onSaveInstanceState ");
        //the selected picture Uri will be saved in the out parameter (a Bundle)
        outState.putParcelable("picUri", selectedImageUri);
    }

    public void openGallery(View v) {
        MainActivity.App_Open_Ads_MainActivity = true;
        Intent intent = new Intent(Intent.ACTION_PICK);
        Uri uri = Uri.parse(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath());
        intent.setDataAndType(uri, "image/*");
        startActivityForResult(intent, IMAGE_GALLERY_REQUEST);

    }

    /**
     * Scales the bitmap to fit inside width by height, keeping its aspect ratio through the
     * smaller of the two ratios. Example: 2000 × 1000 into 1080 × 2200 gives ratios 0.54 and 2.2,
     * so 0.54 wins and the result is 1080 × 540. Smaller images are scaled up the same way.
     */
    public Bitmap resizeImageToNewSize(Bitmap bitmap, int width, int height) {
        try {
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            float newWidth = width;
            float newHeight = height;
            // When the size already matches, both target values stay as given and
            // createScaledBitmap is called with the same size.
            if (bitmapHeight != height || bitmapWidth != width) {
                float rw = (newWidth / bitmapWidth);
                float rh = (newHeight / bitmapHeight);
                if (rw < rh) {
                    rh = rw;
                } else {
                    rw = rh;
                }
                newWidth = (bitmapWidth * rw);
                // Height uses the width ratio because both ratios are equal after the comparison
                // above.
                newHeight = (bitmapHeight * rw);
            }
            bitmap = Bitmap.createScaledBitmap(bitmap, (int) newWidth, (int) newHeight,
                    true);
        } catch (Exception e) {
        }

        return bitmap;
    }
}
