/*
 * Lists the background images of one category in a one-column grid and, when one is picked, opens
 * an editor screen with that background and the user's photo. Positions below 3 open the editor at
 * once. Other positions are looked up in the local image database under the name
 * category_position. If that name is absent, the image is fetched over HTTP on a worker thread,
 * stored in the database, and the editor then opens, after a three-second countdown when a cached
 * native ad is shown. The photo arrives as a directory in the imageUri extra and is copied into
 * app-private storage in onCreate. The protected category() and editor() hooks set which category
 * is listed and which screen opens.
 */
package com.dalladex.echomirrormagic.EditActivities;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dalladex.echomirrormagic.Ads.FacebookNativeAd;
import com.dalladex.echomirrormagic.Ads.FullScreenAds;
import com.dalladex.echomirrormagic.Ads.PopulateUnifiedNativeAdView;
import com.dalladex.echomirrormagic.EditActivities.Adapters.EchoMovieAdapter;
import com.dalladex.echomirrormagic.EditActivities.DataBaseClasses.DataBaseBgImages;
import com.dalladex.echomirrormagic.MainActivity;
import com.dalladex.echomirrormagic.MyViewClass;
import com.dalladex.echomirrormagic.R;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EchoMovieBG extends AppCompatActivity {

    private AdView adView;
    private FrameLayout adContainerView;

    RecyclerView recyclerView;
    EchoMovieAdapter adapter;
    StaggeredGridLayoutManager layoutManager;
    /**
     * Created in onCreate and opened and closed around each lookup or insert, so no connection
     * stays open between uses.
     */
    public DataBaseBgImages dataBaseBgImages;
    /**
     * resultUri starts as the directory from the imageUri extra and is replaced by the private
     * directory that saveToInternalStorage returns; echoType is only passed on to the editor.
     */
    String resultUri,echoType;
    TextView downloadText,countDownText;
    NumberProgressBar progressBar;
    RelativeLayout downloadingLayout;
    /**
     * categoryName and selectedPosition are set by OnClickAdapterPosition before any download or
     * openEditor reads them. Together they form the image name, for example "movie" and 5 give
     * "movie_5".
     */
    String categoryName;
    int selectedPosition;
    ImageButton closeButton;
    /**
     * Cleared first in onDestroy; posted callbacks and the countdown check it so they neither
     * touch views nor open the editor after the screen is gone.
     */
    boolean isActive = true;

    /**
     * Empties the app cache directory recursively, including the directory itself, and ignores any
     * exception.
     */
    public static void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) { }
    }
    /**
     * Depth-first: children are removed before their directory, because a directory that is not
     * empty cannot be deleted. It stops and returns false at the first failure, leaving later
     * entries in place, and also returns false for null or for a path that is neither a file nor a
     * directory.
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
        } else if(dir!= null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    /**
     * Runs on the download worker thread and reads the whole body into memory. Progress is posted
     * to the main thread after each chunk. It returns null when the reported length is 0 or when
     * an IOException occurs; in the second case it also posts a toast and hides the download
     * panel.
     */
    private byte[] downloadUrl(URL url) {
        final Handler mainThread = new Handler(Looper.getMainLooper());
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            URLConnection conection = url.openConnection();
            conection.connect();
            // getting file length
            int lenghtOfFile = conection.getContentLength();
            System.out.println("############ Length of file is : " + lenghtOfFile);

            // input stream to read file - with 8k buffer
            InputStream input = new BufferedInputStream(url.openStream(), 8192);

            byte[] buffer = new byte[1024];

            int bytesRead;
            long total = 0;

            // A zero-length body yields null, which the caller handles as a failed download.
            if (lenghtOfFile == 0) {
                return null;
            }

            while ((bytesRead = input.read(buffer)) != -1) {
                total += bytesRead;
                System.out.println("############ total " + total + " lenghtOfFile " + lenghtOfFile);
                // The cast applies to total * 100 before the division, so 2048 bytes read of 4096
                // gives 204800 / 4096 = 50.
                final int progress = (int) (total * 100) / lenghtOfFile;

                // The progress bar is a view, so it is updated through the main looper; each chunk
                // posts its own final copy of the percentage.
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setProgress(progress);
                    }
                });
                bos.write(buffer, 0, bytesRead);
            }
            input.close();
            return bos.toByteArray();
        } catch (final IOException e) {
            e.printStackTrace();
            mainThread.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(EchoMovieBG.this, "Download failed, Please try again ", Toast.LENGTH_SHORT).show();
                    downloadingLayout.setVisibility(View.INVISIBLE);
                }
            });
        }
        return null;
    }
    /**
     * The banner width is in density-independent pixels: 1080 px at density 3.0 gives 360.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Needs adView to be created and already added to its container, as onCreate does before
     * calling it.
     */
    private void loadBanner() {
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize();

        // Start loading the ad in the background.
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Resets the shared MainActivity.App_Open_Ads_MainActivity flag each time the screen comes
        // back from being stopped.
        MainActivity.App_Open_Ads_MainActivity = false;
    }

    /**
     * Writes the bitmap as temp_img.png into the private EchoMirrorMagic directory, which Android
     * names with an app_ prefix, and overwrites any earlier copy. PNG is lossless, so the quality
     * value of 100 has no effect. It returns the directory path, not the file path, so readers
     * must append temp_img.png themselves, as onCreate does.
     */
    private String saveToInternalStorage(Bitmap bitmapImage) {
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        File directory = cw.getDir("EchoMirrorMagic", Context.MODE_PRIVATE);
        File mypath = new File(directory, "temp_img.png");

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(mypath);
            // Use the compress method on the BitMap object to write image to the OutputStream
            bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                assert fos != null;
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return directory.getAbsolutePath();
    }

    /**
     * When MyViewClass.crop_unifiedNativeAd holds an ad, it inflates the native ad layout, fills
     * it through PopulateUnifiedNativeAdView and puts it in fl_adplaceholder3. Otherwise it calls
     * FacebookNativeAd.AdmobNativeAddLoadCrop. Exceptions while inflating or filling the ad are
     * dropped.
     */
    public void AdmobNativeAddLoad3() {

        System.out.println("!!!!!!!!!!! ------------------------ ");

        if (MyViewClass.crop_unifiedNativeAd != null) {
            try {
                FrameLayout frameLayout_native_ad = findViewById(R.id.fl_adplaceholder3);
                NativeAdView adView_crop = (NativeAdView) getLayoutInflater().inflate(R.layout.ad_unified_layout, null);
                NativeAd admobNativeAd = MyViewClass.crop_unifiedNativeAd;

                if (admobNativeAd == null) return;

                new PopulateUnifiedNativeAdView(admobNativeAd, adView_crop);
                // Clearing the placeholder first keeps repeated downloads from stacking several ad
                // views.
                frameLayout_native_ad.removeAllViews();
                frameLayout_native_ad.addView(adView_crop);
            } catch (Exception e) { }
        } else {
            System.out.println("!!!!!!!!!!! Admob Ad NOT  loded in imageselection ");
            new FacebookNativeAd(EchoMovieBG.this).AdmobNativeAddLoadCrop(this);
        }
    }

    /**
     * Resets the download panel on the main thread, then a single worker thread checks
     * connectivity, downloads, and saves to the database. Every UI change is posted back to the
     * main looper. On success two runnables are posted in order, the success text and then the
     * list refresh with the editor launch, so the text is set before the countdown starts.
     * Exceptions thrown inside the worker are caught and dropped.
     */
    public void DownloadCategoryImagesFromServer(final String current_position_imageUrl) {

        downloadText.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        countDownText.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        // Clears any countdown digits left over from an earlier download.
        countDownText.setText("");
        downloadingLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(0);

        AdmobNativeAddLoad3();

        // Each call creates its own executor, so taps in quick succession can run downloads in
        // parallel.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        final Handler mainHandler = new Handler(Looper.getMainLooper());

        executor.execute(new Runnable() {
            public void run() {
                // Offline, nothing is downloaded.
                if (isConnectingToInternet() == false) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(EchoMovieBG.this, "Something went wrong, Please check your internet connection", Toast.LENGTH_SHORT).show();
                            downloadingLayout.setVisibility(View.INVISIBLE);
                        }
                    });
                    return;
                }

                try {
                    URL url = new URL(current_position_imageUrl);

                    System.out.println("############# url " + url);

                    byte[] imageBytes = downloadUrl(url);

                    if(imageBytes != null){
                        // Stored under category_position, the same name OnClickAdapterPosition
                        // looks up, so the next tap on this position opens the editor without
                        // downloading.
                        boolean isSaved = SaveSeasonImageInDB(categoryName, categoryName+"_"+selectedPosition, imageBytes);
                        if(isSaved) {
                            System.out.println("############# isSaved " + isSaved);
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if(isActive){
                                        downloadText.setText(" Image downloaded successfully ");
                                        downloadText.setTextColor(getResources().getColor(R.color.green_color));
                                    }
                                }
                            });
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if(isActive) {
                                        // Rebuilds the list items now that the new record is in
                                        // the database.
                                        adapter.notifyDataSetChanged();

                                        if (MyViewClass.crop_unifiedNativeAd != null) {
                                            // Ticks about once a second for 3 s and shows whole
                                            // seconds left, so 2400 ms left shows 2. On each tick
                                            // the digit and close button turn red and go back to
                                            // the primary colour 500 ms later.
                                            new CountDownTimer(3000, 1000) {
                                                public void onTick(long millisUntilFinished) {
                                                    if (!isActive) return;
                                                    countDownText.setText("" + millisUntilFinished / 1000);
                                                    countDownText.setTextColor(getResources().getColor(R.color.red_color));
                                                    closeButton.setColorFilter(getResources().getColor(R.color.red_color));
                                                    mainHandler.postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            if (!isActive) return;
                                                            countDownText.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                                                            closeButton.setColorFilter(getResources().getColor(R.color.colorPrimaryDark));
                                                        }
                                                    }, 500);
                                                }
                                                public void onFinish() {
                                                    // Nothing opens once the user has left.
                                                    if (!isActive) return;
                                                    // The shared flag is set to true just before the
                                                    // editor is started.
                                                    MainActivity.App_Open_Ads_MainActivity = true;
                                                    countDownText.setText("0");
                                                    downloadingLayout.setVisibility(View.INVISIBLE);
                                                    openEditor();
                                                }
                                            }.start();
                                        } else {
                                            // With no cached native ad there is no countdown, so
                                            // the editor opens as soon as the image is saved.
                                            downloadingLayout.setVisibility(View.INVISIBLE);
                                            openEditor();
                                        }
                                    }
                                }
                            });
                        } else {
                            // On a failed insert the record is removed, then a toast is shown and
                            // the panel is hidden.
                            dataBaseBgImages.deleteRecordData(categoryName+selectedPosition);

                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(EchoMovieBG.this, "Download failed, Please try again ", Toast.LENGTH_SHORT).show();
                                    downloadingLayout.setVisibility(View.INVISIBLE);
                                }
                            });
                        }

                    } else {
                        // On an empty or failed download the record is removed and the same
                        // failure toast is shown.
                        dataBaseBgImages.deleteRecordData(categoryName+selectedPosition);

                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(EchoMovieBG.this, "Download failed, Please try again ", Toast.LENGTH_SHORT).show();
                                downloadingLayout.setVisibility(View.INVISIBLE);
                            }
                        });
                    }
                } catch (Exception e) {
                }
            }
        });
        // The thread ends once this one download is done.
        executor.shutdown();
    }

    /**
     * Stores the position and category first, because openEditor and the download worker read them
     * from the fields. Positions 0 to 2 are built-in and open directly. Otherwise, for "movie" and
     * 5 the database is asked for "movie_5"; if that name is absent and a network is connected,
     * movie/movie_5.webp is downloaded from the server.
     */
    public void OnClickAdapterPosition(int position, String categoryName) {

        selectedPosition = position;
        this.categoryName = categoryName;

        System.out.println("$$$$$$$$$$$$$$$$$$$$$$$$$$ value " + position);
        if (position < 3) {

            System.out.println("$$$$$$$$$$$$$$$$$$$$$$$$$$ inbuilt images " + position);

            openEditor();
        } else {
            dataBaseBgImages.Open();
            String imageName = dataBaseBgImages.ExistBgImageName(categoryName + "_" + position);
            dataBaseBgImages.Close();

            // A matching name means the image is already stored, so no download is needed.
            if (imageName.equals(categoryName + "_" + position)) {
                openEditor();
            } else {
                // Connectivity is checked here and checked again in the worker before any download
                // starts.
                if (isConnectingToInternet()) {
                    String current_position_imageUrl = "http://203.0.113.10/echomirror/new/" + categoryName + "/" + categoryName + "_" + position + ".webp";

                    System.out.println("############### current_position imageUrl " + current_position_imageUrl);

                    DownloadCategoryImagesFromServer(current_position_imageUrl);
                } else {
                    Toast.makeText(this, "Please connect to Internet", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /** The background category this screen lists; the other choosers list their own. */
    protected String category() {
        return "movie";
    }

    /** The editor this screen opens with the picked background. */
    protected Class<?> editor() {
        return EchoEdit.class;
    }

    /** Opens the editor with the picked background and the photo. */
    protected void openEditor() {
        // The image name is rebuilt from the fields, so OnClickAdapterPosition must have set them;
        // resultUri passes the private directory, not a file.
        startActivity(new Intent(this, editor())
                .putExtra("categoryName", categoryName)
                .putExtra("imageName", categoryName + "_" + selectedPosition)
                .putExtra("selectedPosition", selectedPosition)
                .putExtra("resultUri", resultUri)
                .putExtra("echoType", echoType));
    }

    /**
     * Replaces the adapter with one for count items of category() and attaches a single-column
     * vertical staggered grid; onCreate calls it with 15.
     */
    public void RecallRecyclerView(int count) {

        int spanCount = 1;

        adapter = new EchoMovieAdapter(this, count ,category());
        adapter.notifyDataSetChanged();
        recyclerView.setHasFixedSize(true);

        layoutManager = new StaggeredGridLayoutManager(spanCount,
                StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Called on the download worker. It returns true when the insert throws nothing and false
     * otherwise, and closes the database on both paths.
     */
    public boolean SaveSeasonImageInDB(String category_name, String imageName, byte[] imageByteData) {
        System.out.println("####### category_name " + category_name);
        System.out.println("####### image_name " + imageName);
        try {
            dataBaseBgImages.Open();
            dataBaseBgImages.InsertImages(category_name, imageName, imageByteData);
            dataBaseBgImages.Close();
            return true;
        } catch (Exception e) {
            dataBaseBgImages.Close();
            return false;
        }
    }

    /**
     * Returns true as soon as any network reports CONNECTED, and false when the service or its
     * network list is null. It is called from both the main thread and the worker.
     */
    public boolean isConnectingToInternet() {
        boolean connected = false;
        ConnectivityManager connec = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if (connec != null) {
            NetworkInfo[] info = connec.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        connected = true;
                        break;
                    }
                }
            }
        }
        return connected;
    }

    /**
     * Shows a cached interstitial if one exists, or creates a FullScreenAds otherwise. It then
     * sets up the banner, the list of 15 items, the intent extras, the database and the download
     * panel views, and finally copies the photo into private storage.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_echo_movie_bg);
        MainActivity.App_Open_Ads_MainActivity = false;
        try {
            if (FullScreenAds.mInterstitialAd != null) {
                FullScreenAds.mInterstitialAd.show(this);
                MainActivity.App_Open_Ads_MainActivity = true;
                // The shared flag is true while the interstitial is on screen and false once it is
                // dismissed or fails to show. Each outcome creates a new FullScreenAds with the
                // application context.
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
                new FullScreenAds(this);
            }
        }catch (Exception e){

        }

        recyclerView = findViewById(R.id.recyclerView);

        adContainerView = findViewById(R.id.banner_ad_adapting);

        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.adaptive_banner_ad_unit_id));

        adContainerView.addView(adView);
        loadBanner();

        RecallRecyclerView(15);

        resultUri = getIntent().getStringExtra("imageUri");

        echoType = getIntent().getStringExtra("echoType");

        System.out.println("########## EchoMovieBG echoType " + echoType);

        dataBaseBgImages = new DataBaseBgImages(getApplicationContext());

        downloadText = findViewById(R.id.download_text);
        countDownText = findViewById(R.id.count_down);
        progressBar = findViewById(R.id.number_progress_bar);
        downloadingLayout = findViewById(R.id.downloading_layout);
        downloadingLayout.setVisibility(View.INVISIBLE);
        closeButton = findViewById(R.id.close_download_layout);

        // Decodes temp_img.png from the directory named by the extra and rewrites it into the
        // private directory. If the read fails, resultUri keeps the value from the extra.
        FileInputStream streamIn = null;
        try {
            File imagePath = new File(resultUri,"temp_img.png");
            streamIn = new FileInputStream(imagePath);
            Bitmap bitmap_crop = BitmapFactory.decodeStream(streamIn); //This gets the image
            streamIn.close();

            resultUri = saveToInternalStorage(bitmap_crop);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Cleared first so pending posts and any running countdown return without touching views
        // or opening the editor.
        isActive = false;
        downloadText = null;
        countDownText = null;

        if(adView != null) adView.destroy();

        // Removes the whole cache directory each time this screen is destroyed.
        deleteCache(this);

        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();

        super.onDestroy();
    }

    // The orientation timer of the latest resume, cancelled when the screen pauses.
    private Timer mTimer;

    @Override
    protected void onPause() {
        // Stops the repeating portrait request; onResume creates a new timer each time.
        if (mTimer != null) mTimer.cancel();
        super.onPause();
    }

    @Override
    protected void onResume() {
        System.out.println("&&&&&&&&&& onResume ");
        // Portrait is requested every 300 ms on a timer thread until the screen pauses.
        TimerTask mTimerTask = new TimerTask() {
            @Override
            public void run() {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            }
        };

        mTimer = new Timer();
        // Starts with no delay and repeats every 300 ms on the timer's own thread until onPause
        // cancels it.
        mTimer.scheduleAtFixedRate(mTimerTask, 0, 300);

        super.onResume();
    }
}
