/*
 * Runs the app's start screen: a splash overlay, a start button that opens ChooseCategoryOption, a
 * watermark button backed by a rewarded ad, banner and native ads, and a row of up to three
 * promoted apps read from a remote XML feed. When the device is online, onCreate starts the promo
 * chain. LoadAdAndImagesFromInternet starts AsyncTask_ServerMainScreenApps, which saves the feed
 * to a private file. Its onPostExecute starts AsyncTaskRunnerNewImages, which parses that file and
 * calls updateAd for each entry, and each entry then fetches its icon through GetImageClass. The
 * shared flag imagesLoaded turns true only after an icon decodes, so back presses, restarts and
 * focus changes retry the chain until then.
 */
package com.dalladex.echomirrormagic;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.dalladex.echomirrormagic.Ads.FacebookNativeAd;
import com.dalladex.echomirrormagic.Ads.FullScreenAds;
import com.dalladex.echomirrormagic.Ads.PopulateUnifiedNativeAdView;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import pl.droidsonroids.gif.GifImageView;

public class MainActivity extends AppCompatActivity
{
    /**
     * Log tag for every Log call in this activity, built from the class's simple name.
     */
    private final String TAG = MainActivity.class.getSimpleName();

    int screenWidth;
    int screenHeight;
    float screenDensity;
    /**
     * Request code for the write-storage prompt; it is the only code that
     * onRequestPermissionsResult acts on.
     */
    private final int CHECK_PERMISSION_REQUEST_WRITE_STORAGE = 51;
    /**
     * Request code for the read-storage prompt; onRequestPermissionsResult has no case for it, so
     * a read grant or denial triggers nothing here.
     */
    private final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 1;
    boolean storagePermissionGranted = false;
    /**
     * Address of the XML feed that AsyncTask_ServerMainScreenApps downloads; its application
     * entries fill the promoted-app slots.
     */
    String firstScreenAdUrl = "http://203.0.113.10/newfirstscreenad.xml";
    String appNameArray[] =  null;
    String exitAdUrl = "http://203.0.113.10/appwalletad/exitad_new.xml";
    String appImageUrls[] =  null;
    String appTitles[] = null;
    /**
     * The activity itself as a Context, used to build the native AdLoader.
     */
    Context activityContext = this;
    Bitmap frontScreenBitmap;
    ImageButton watermarkButton;
    TextView watermarkText;
    ImageButton startButton;
    Typeface customFont;
    AdRequest adRequest;
    private AdView madView;
    Snackbar _snackbar;
    private RewardedAd mRewardedAd;
    private GifImageView load_gif;
    /**
     * Static flag set true on the watermark and openStore paths that send the user to the store or
     * a rewarded ad, and false on the watermark paths that stay on screen.
     */
    public static boolean App_Open_Ads_MainActivity = false;
    RelativeLayout gifLayout;
    private String ADMOB_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    private String ADMOB_APP_ID = "ca-app-pub-0000000000000000~0000000000";
    /**
     * Becomes true only once GetImageClass decodes a non-null icon, and nothing in this file sets
     * it back to false; the retry points in onBackPressed, onRestart and onWindowFocusChanged each
     * check it.
     */
    boolean imagesLoaded = false;
    RelativeLayout topMostLayout;
    /**
     * Package ids from the feed, indexed like the slots app_id1..app_id3; it stays null until
     * AsyncTaskRunnerNewImages counts the parsed entries, and openStore treats null as "no feed
     * yet".
     */
    String[] appIds=null;
    ImageView frontScreenView;

    /**
     * Gates whether a loaded AdMob native ad is put into fl_adplaceholder.
     */
    boolean nativeAdsEnabled = true;

    boolean adInProgress = false;
    /**
     * Handler created with the activity on the main thread, so the delayed runnables below run on
     * the UI thread.
     */
    Handler uiHandler = new Handler();


    /**
     * Returns true at once when the read permission is already granted or the API level is below
     * M. Otherwise it opens the system prompt under the given request code and returns false, and
     * the answer arrives later in onRequestPermissionsResult.
     */
    private boolean checkPermissionReadExtStorage(int permission){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // Marshmallow+
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, permission);
            } else {
                return true;
            }
        } else {
            // Pre-Marshmallow
            return true;
        }
        // Reached only after a prompt has been issued, so the caller gets false even if the user
        // grants the permission moments later.
        return false;
    }

    /**
     * Same contract as checkPermissionReadExtStorage, but for WRITE_EXTERNAL_STORAGE: true if
     * granted or below M, otherwise it requests the permission and returns false.
     */
    private boolean checkPermissionWriteExtStorage(int permission){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // Marshmallow+
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permission);
            } else {
                return true;
            }
        } else {
            // Pre-Marshmallow
            return true;
        }
        return false;
    }

    /**
     * Initializes Firebase for this context, then subscribes the device to the "news" messaging
     * topic; it is called at the end of onCreate.
     */
    private void subscribeToPushService() {

        FirebaseApp.initializeApp(this);
        FirebaseMessaging.getInstance().subscribeToTopic("news");
    }


    /**
     * Loads one AdMob native ad with video starting muted. The loaded-ad listener inflates
     * ad_unified_layout, fills it through PopulateUnifiedNativeAdView and swaps it into
     * fl_adplaceholder. The AdListener's onAdLoaded then collapses the front-screen image so the
     * ad takes its place.
     */
    public void AdmobNativeAddLoad() {
        AdLoader.Builder builder = new AdLoader.Builder(activityContext, getResources().getString(R.string.native_main_screen_ad));
        builder.forNativeAd(
                new NativeAd.OnNativeAdLoadedListener() {

                    @Override
                    public void onNativeAdLoaded(@NonNull NativeAd unifiedNativeAd) {
                        // When native ads are off, the loaded ad is dropped and the placeholder
                        // keeps whatever it already holds.
                        if (nativeAdsEnabled) {
                            FrameLayout frameLayout   = findViewById(R.id.fl_adplaceholder);
                            NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.ad_unified_layout, null);
                            if (unifiedNativeAd != null) {
                                new PopulateUnifiedNativeAdView(unifiedNativeAd, adView);
                                // Clearing the frame first keeps at most one ad view in it if the
                                // listener fires again.
                                frameLayout.removeAllViews();
                                frameLayout.addView(adView);
                            }

                        }


                    }
                });
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();
        builder.withNativeAdOptions(adOptions);
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // A failed load only prints the error; the front-screen image keeps its size
                // because the height change happens only in onAdLoaded.
                System.out.println("@@@@@Error__________" + loadAdError);

            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Setting the height to 0 hides the splash artwork behind the native ad.
                frontScreenView.getLayoutParams().height = 0;
            }
        })
                .build();

        // The request is built fresh here rather than reusing the adRequest field used by the
        // banner.
        adLoader.loadAd(new AdRequest.Builder().build());

    }


    /**
     * Shows the native ad held in MyViewClass.unifiedNativeAd in fl_adplaceholder2. When that
     * field is null it constructs a FacebookNativeAd for this activity instead. Any exception
     * while inflating or populating is swallowed, which leaves the frame as it was.
     */
    public void AdmobNativeAddLoad2() {

        System.out.println("!!!!!!!!!!! ------------------------" );

        if (MyViewClass.unifiedNativeAd != null) {
            try {
                FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder2);
                NativeAdView adView = (NativeAdView) getLayoutInflater()
                        .inflate(R.layout.ad_unified_layout, null);
                NativeAd unifiedNativeAd = MyViewClass.unifiedNativeAd;
                // Reads the shared field once into a local, so the same instance is both checked
                // and populated.
                if (unifiedNativeAd == null) return;
                new PopulateUnifiedNativeAdView(unifiedNativeAd, adView);
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            } catch (Exception e) {
            }
        } else {
            System.out.println("!!!!!!!!!!! Admob Ad NOT  loded in imageselection " );
            System.out.println("!!!!!!!!!!! Admob Ad NOT  loded in imageselection " );
            new FacebookNativeAd(this);

        }
    }

    /**
     * Reads the "key_name" flag in MyPref. It becomes true when the rewarded ad's reward is earned
     * and defaults to false when the key is absent.
     */
    public boolean RetrievedSharedPreference() {
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        return prefs.getBoolean("key_name", false);
    }
    //this is used whenever you need to save value
    public void StoredInSharedPreference(boolean storeValue) {
        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit();
        editor.putBoolean("key_name", storeValue);
        // commit() writes synchronously, so the RetrievedSharedPreference call right after it in
        // the reward callback already sees the new value.
        editor.commit();
    }

    /**
     * Wipes the app's internal cache directory. Any exception from deleteDir is swallowed, so a
     * partial delete goes unreported.
     */
    public void deleteCache(Context context)
    {
        try{
            File dir = context.getCacheDir();
            deleteDir(dir);
        }
        catch(Exception e){}
    }

    /**
     * Deletes recursively, depth first. A directory returns the result of deleting itself after
     * all of its children. A file returns the result of deleting that file. A null or nonexistent
     * path returns false. The first child that fails stops the walk with false, leaving the
     * remaining siblings and the directory in place.
     */
    public boolean deleteDir(File dir)
    {
        if (dir != null && dir.isDirectory())
        {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++)
            {
                boolean success = deleteDir(new File(dir, children[i]));
                if(!success)
                {
                    return false;
                }
            }
            return dir.delete();
        }
        else if( dir!= null && dir.isFile())
        {
            return dir.delete();
        }
        else
        {
            return false;
        }
    }

    /**
     * Asks the runtime to run pending finalizers and collect garbage. The VM may ignore these
     * hints, so no memory release is guaranteed.
     */
    public void freeMemory()
    {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    /**
     * Returns true when the top task's top activity belongs to another package. An empty task list
     * or any exception, such as a denied getRunningTasks, yields false, which the callers treat as
     * "in foreground" and proceed.
     */
    public  boolean isApplicationSentToBackground(final Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            if (!tasks.isEmpty()) {
                ComponentName topActivity = tasks.get(0).topActivity;
                if (!topActivity.getPackageName().equals(context.getPackageName())) {
                    return true;
                }
            }
        }
        catch(Exception e){}
        return false;
    }

    /**
     * Returns true as soon as any reported network is in the CONNECTED state, and false when there
     * is no ConnectivityManager, no network list or no connected entry.
     */
    public boolean isConnectingToInternet(){

        ConnectivityManager connectivity =(ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null)
        {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null)
                for (int i = 0; i < info.length; i++)
                    if (info[i].getState() == NetworkInfo.State.CONNECTED)
                    {
                        return true;
                    }

        }
        return false;
    }

    /**
     * Dismisses any storage snackbar, retries the promo download if no icon has loaded yet, then
     * asks for confirmation. Only the Yes button passes the back press on to the framework.
     */
    @Override
    public void onBackPressed()
    {
        if(_snackbar != null)
            _snackbar.dismiss();
        // The retry starts before the dialog is shown, so it also runs when the user answers No.
        if(!imagesLoaded)
        {
            new LoadAdAndImagesFromInternet().execute("");
        }
        AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
        alertbox.setMessage("Do you want to exit ?");
        alertbox.setTitle("Alert !");
        alertbox.setCancelable(false);
        alertbox.setPositiveButton("Yes",
                (arg0, arg1) ->{
                    // Calls the superclass handler directly, because calling this.onBackPressed
                    // would just reopen the dialog.
                    MainActivity.super.onBackPressed();
                    arg0.cancel();
                });

        alertbox.setNegativeButton("No",
                (arg0, arg1) -> {
                    arg0.cancel();
                });

        AlertDialog alertDialog =  alertbox.create();
        alertDialog.show();
    }

    /**
     * Sets up a fullscreen window without a title and drops duplicate launcher instances. It asks
     * for storage permissions below API 33, resets the watermark flag and shows the splash for 4
     * seconds. It then wires the buttons, loads the banner and rewarded ads and, only when online,
     * starts the full-screen, native and promo loaders.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must precede setContentView, otherwise the window rejects the
        // feature.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // When a launcher intent reaches an activity that is not the task root, the app is already
        // running beneath it, so this copy finishes and the existing task is shown.
        if (!isTaskRoot()
                && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)
                && getIntent().getAction() != null
                && getIntent().getAction().equals(Intent.ACTION_MAIN)) {

            finish();
            return;
        }

        setContentView(R.layout.activity_main_activity);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        // Installs a VmPolicy built with no detections, replacing the process's current VM policy.
        StrictMode.setVmPolicy(builder.build());

        try
        {
            // Storage permissions are requested only below API 33 (TIRAMISU); the start button
            // skips the check on newer devices too.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
            {
                checkPermissionWriteExtStorage(CHECK_PERMISSION_REQUEST_WRITE_STORAGE);
                checkPermissionReadExtStorage(MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
            }
        }
        catch (Exception e) {}

        // The watermark flag is cleared on every create, so an earned reward lasts only until the
        // activity is created again.
        StoredInSharedPreference(false);

        splashScreen = findViewById(R.id.SplashScreen);
        splashScreen.setVisibility(View.VISIBLE);

        // The splash is hidden after 4000 ms whatever the load state; onRestart hides it
        // immediately.
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                splashScreen.setVisibility(View.GONE);
            }
        }, 4000);


        // Fetches the current FCM registration token only to log it; a failed fetch logs a warning
        // and returns.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        if (!task.isSuccessful()) {
                            Log.w(TAG, "Fetching FCM registration token failed", task.getException());
                            return;
                        }

                        // Get new FCM registration token
                        String token = task.getResult();

                        // Log it
                        String msg = getString(R.string.msg_token_fmt, token);
                        System.out.println("##### token " + msg);
                        Log.d(TAG, msg);
                    }
                });


        // Starts loading the rewarded ad early so the watermark button can show it without
        // waiting.
        onRewordAdLoad();

        startButton = findViewById(R.id.start);
        watermarkText = findViewById(R.id.watermark_text);
        watermarkButton = findViewById(R.id.watermark);
        topMostLayout = findViewById(R.id.topMostLayout);

        try
        {
            // Restores the "More Apps" look if the flag is set. Because onCreate has just written
            // false, this branch runs only if something changes the preference in between.
            if(RetrievedSharedPreference())
            {
                watermarkButton.setImageResource(R.drawable.more_apps);
                watermarkText.setText("More Apps");
            }
        }
        catch(Exception e)
        {
        }

        // Opens ChooseCategoryOption, reordering an existing instance to the front instead of
        // stacking a new one.
        startButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Perform action on click
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
                {
                    try
                    {
                        // The && short-circuits: if write access is missing, only that prompt
                        // appears, read access is not checked, and the user must tap again after
                        // granting.
                        if(checkPermissionWriteExtStorage(CHECK_PERMISSION_REQUEST_WRITE_STORAGE) && checkPermissionReadExtStorage(MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE))
                        {
                            Intent in = new Intent(MainActivity.this, ChooseCategoryOption.class);
                            in.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            startActivity(in);
                        }
                    }
                    catch (Exception e)
                    {
                    }
                }
                else
                {
                    Intent in = new Intent(MainActivity.this, ChooseCategoryOption.class);
                    in.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(in);
                }
            }
        });

        // Has two modes that depend on the stored flag. Once the reward is earned, it opens the
        // store's developer page. Before that, it shows the rewarded ad when one is ready, or asks
        // again for an ad when none is.
        watermarkButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(RetrievedSharedPreference())
                {
                    // Perform action on click
                    if(isConnectingToInternet())
                    {
                        // The store page opens only while this app owns the top task. Both the try
                        // and the catch fire the same intent, so a missing handler in the catch is
                        // not caught again.
                        if (!isApplicationSentToBackground(getApplicationContext()))
                        {
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio&hl=en")));
                            } catch (ActivityNotFoundException anfe) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio&hl=en")));
                            }
                        }
                    }
                    else
                        Toast.makeText(MainActivity.this,"Please connect to Internet" , Toast.LENGTH_SHORT).show();

                    // Set even when offline, since it sits outside the connectivity check.
                    App_Open_Ads_MainActivity = true;
                }
                else
                {
                    if(isConnectingToInternet())
                    {
                        // mRewardedAd is non-null only between a successful load and the ad's
                        // dismissal or a failed load.
                        if (mRewardedAd != null) {
                            App_Open_Ads_MainActivity = true;
                            mRewardedAd.show(MainActivity.this, new OnUserEarnedRewardListener() {
                                @Override
                                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                                    // Handle the reward.
                                    Log.d(TAG, "The user earned the reward.");
                                    Toast.makeText(MainActivity.this,"Watermark Removed" , Toast.LENGTH_SHORT).show();
                                    // Persisting true swaps the button to "More Apps" for the rest
                                    // of this activity's life; it is reset on the next onCreate.
                                    StoredInSharedPreference(true);

                                    if(RetrievedSharedPreference())
                                    {
                                        watermarkButton.setImageResource(R.drawable.more_apps);
                                        watermarkText.setText("More Apps");
                                    }
                                }
                            });
                            // Returning here leaves App_Open_Ads_MainActivity true; every other
                            // branch of this mode falls through to set it false.
                            return;
                        }
                        else {
                            Toast.makeText(MainActivity.this,"There is no Reword Ad. Please try again" , Toast.LENGTH_SHORT).show();

                            // Requests a fresh rewarded ad so a later tap can succeed.
                            onRewordAdLoad();
                            Log.d(TAG, "The rewarded ad wasn't ready yet.");
                        }
                    }
                    else
                        Toast.makeText(MainActivity.this,"Please connect to Internet" , Toast.LENGTH_SHORT).show();
                    App_Open_Ads_MainActivity = false;
                }
            }
        });

        // One Animation instance drives both buttons, so they pulse in step.
        Animation heartAnimation = AnimationUtils.loadAnimation(MainActivity.this, R.anim.heartpulseanimation);
        startButton.startAnimation(heartAnimation);
        watermarkButton.startAnimation(heartAnimation);

        // Screen size in pixels sizes the front image here and the promo icons at one fifth of
        // each dimension in GetImageClass.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        this.screenWidth = metrics.widthPixels;
        this.screenHeight = metrics.heightPixels;
        this.screenDensity = getResources().getDisplayMetrics().density;

        this.load_gif = findViewById( R.id.gifimage);
        this.load_gif.setImageResource(R.drawable.gif_image);
        this.gifLayout = findViewById( R.id.gif);

        this.customFont = Typeface.createFromAsset(MainActivity.this.getAssets(),
                "fonts/proxima.OTF");

        madView = findViewById(R.id.madView);
        adRequest = new AdRequest.Builder().build();
        // The boolean returned by isTestDevice is not used; the banner loads with the same request
        // either way.
        adRequest.isTestDevice(MainActivity.this);
        madView.loadAd(adRequest);

        frontScreenView = findViewById(R.id.front_screen);

        frontScreenBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.front_screen);
        // Fits the bundled front image to the screen while keeping its aspect ratio (see
        // resizeImageToNewSize).
        frontScreenBitmap = resizeImageToNewSize(frontScreenBitmap, this.screenWidth, this.screenHeight);
        frontScreenView.setImageBitmap(frontScreenBitmap);

        // All network-backed content starts only when a connection exists. Offline, the promo
        // slots stay empty until a retry path runs while online.
        if (isConnectingToInternet()) {
            new FullScreenAds(this);
            new FacebookNativeAd(this);
            AdmobNativeAddLoad();
            new LoadAdAndImagesFromInternet().execute("");
        }




        // Opens the developer page only when online and in the foreground; offline taps do
        // nothing.
        findViewById(R.id.more_apps_ads).setOnClickListener(view -> {
            if (isConnectingToInternet()) {
                if (!isApplicationSentToBackground(getApplicationContext()))
                {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio&hl=en")));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio&hl=en")));
                    }
                }
            }
        });

        findViewById(R.id.privacy_policy).setOnClickListener(view -> {

            // A missing browser is caught and ignored.
            if (!isApplicationSentToBackground(getApplicationContext()))
            {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://203.0.113.10/privacypolicynew.php")));
                } catch (ActivityNotFoundException anfe) {

                }
            }
        });

        // Subscription happens after the token request above has already used FirebaseMessaging.
        subscribeToPushService();
    }



    /**
     * Recycles the front bitmap, clears the app cache directory and requests collections as the
     * activity goes away.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // The bitmap is recycled only after super.onDestroy, and the field is nulled so the
        // recycled bitmap is not referenced again from here.
        if(frontScreenBitmap != null)
        {
            frontScreenBitmap.recycle();
            frontScreenBitmap = null;
        }
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
        deleteCache(MainActivity.this);
        freeMemory();
    }

    /**
     * Handles only the write-storage request code. A grant sets storagePermissionGranted. A denial
     * or a cancelled prompt, which has empty results, shows an indefinite snackbar whose ENABLE
     * action opens this app's system settings page.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case CHECK_PERMISSION_REQUEST_WRITE_STORAGE:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The return value of canWrite is discarded.
                    Environment.getExternalStorageDirectory().canWrite();
                    storagePermissionGranted = true;
                } else {
                    // LENGTH_INDEFINITE keeps the snackbar up until it is dismissed; onBackPressed
                    // dismisses it through the _snackbar field.
                    _snackbar = Snackbar.make(findViewById(android.R.id.content), "App Requires Storage Permissions Please Enable it", Snackbar.LENGTH_INDEFINITE)
                            .setAction("ENABLE", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                                    intent.setData(Uri.parse("package:" + getPackageName()));
                                    // NEW_TASK, NO_HISTORY and EXCLUDE_FROM_RECENTS open the
                                    // settings page as a separate, untracked task.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                    startActivity(intent);
                                }
                            });
                    _snackbar.setActionTextColor(Color.RED);
                    View sbView = _snackbar.getView();
                    // Reaches the snackbar's inner text view through its material id to force
                    // white text.
                    TextView textView = sbView.findViewById(R.id.snackbar_text);
                    textView.setTextColor(Color.WHITE);
                    _snackbar.show();
                }

                break;
        }
    }

    /**
     * Splash overlay, shown in onCreate and hidden by the 4-second runnable or by onRestart.
     */
    RelativeLayout splashScreen;

    /**
     * Coming back to a stopped activity skips the splash and retries the promo chain if no icon
     * has loaded yet.
     */
    @Override
    protected void onRestart() {
        splashScreen.setVisibility(View.GONE);
        if(!imagesLoaded)
        {
            new LoadAdAndImagesFromInternet().execute("");
        }

        super.onRestart();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    /**
     * Loads a rewarded ad into mRewardedAd. On dismissal or load failure the field goes back to
     * null, so the next watermark tap reports no ad and asks for another.
     */
    public void onRewordAdLoad() {
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(this, getResources().getString(R.string.reword_video_ad),
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                        mRewardedAd = rewardedAd;
                        Log.d(TAG, "Ad was loaded.");
                        mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                Log.d(TAG, "Ad was dismissed.");
                                // Nothing reloads automatically after dismissal; a new ad is
                                // requested only from the watermark button's no-ad branch.
                                mRewardedAd = null;
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                super.onAdFailedToShowFullScreenContent(adError);
                                Log.d(TAG, "Ad failed to show.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                Log.d(TAG, "Ad was shown.");
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.d(TAG, loadAdError.getMessage());
                        mRewardedAd = null;
                    }
                });
    }

    /**
     * Its background step only calls execute on AsyncTask_ServerMainScreenApps and returns null;
     * the download and parsing happen in that task and in the ones it starts.
     */
    public class LoadAdAndImagesFromInternet extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            new AsyncTask_ServerMainScreenApps().execute();
            return null;
        }

    }

    /**
     * Each time the window regains focus, a runnable checks imagesLoaded after one second and
     * restarts the promo chain if it is still false. This covers returning from ads and dialogs.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        System.out.println("######### onResume images_loded -- " + imagesLoaded + " hasFocus " + hasFocus );

        if (hasFocus) {
            System.out.println("######### onResume images_loded 11 " + imagesLoaded + " hasFocus " + hasFocus );

            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(!imagesLoaded)
                    {
                        System.out.println("######### onResume images_loded 22" + imagesLoaded + " hasFocus " + hasFocus );
                        new LoadAdAndImagesFromInternet().execute("");
                    }
                }
            }, 1000);
        }
    }

    /**
     * Click target for the promo slots. Before the feed is parsed (appIds null) it opens a
     * publisher search, trying a market URI first and then the web store. Afterwards it maps
     * app_id1..app_id3 to appIds[0..2] and opens that package's store page.
     */
    public void openStore(View v) {

        String packageName = "com.example.echonatureeditor";

        if(appIds==null)
        {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + "Example Studio")));
            } catch (Exception anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=pub:" + "Example Studio")));
            }
            return;
        }
        else {
            // A view id not in the switch keeps the default package name set above.
            switch (v.getId()) {
                case R.id.app_id1:
                    packageName = appIds[0];
                    break;
                case R.id.app_id2:
                    packageName = appIds[1];
                    break;
                case R.id.app_id3:
                    packageName = appIds[2];
                    break;


            }
        }

        // Set only on the package path; the publisher-search path returns before this line.
        App_Open_Ads_MainActivity= true;
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }


    /**
     * Only prints a marker line; nothing is parsed here.
     */
    public void parseUrl() {


        System.out.println("^^^^^^^^^^^^^ parse url ");

    }

    /**
     * Scales img to fit inside newWidth x newHeight by one factor, the smaller of the two ratios.
     * For example, a 1000x1000 image into 1080x1920 gives ratios 1.08 and 1.92; 1.08 wins, so the
     * result is 1080x1080. A 720x1280 image gets 1.5 on both sides and becomes 1080x1920.
     */
    public Bitmap resizeImageToNewSize(Bitmap img, int newWidth, int newHeight) {

        try {
            int width = img.getWidth();
            int height = img.getHeight();
            float scaleX = newWidth;
            float scaleY = newHeight;
            // When the size already matches, scaleX and scaleY still hold newWidth and newHeight,
            // so the copy keeps the same size.
            if(height != newHeight || width != newWidth)
            {
                // keep the aspect ratio by using the smaller scale factor for both sides
                scaleX = (scaleX / width);
                scaleY = (scaleY / height);
                // Both branches end with the two factors equal to the smaller one; the second
                // assignment in each branch copies the same value back.
                if(scaleX < scaleY)
                {
                    scaleY = scaleX;
                    scaleX = scaleY;
                }
                else {
                    scaleX = scaleY;
                    scaleY = scaleX;
                }
                scaleX = width * scaleX;
                scaleY = height * scaleY;
            }
            // The final sizes are truncated to int, and filter=true smooths the scaled pixels.
            return Bitmap.createScaledBitmap(img, (int)scaleX, (int)scaleY, true);
        } catch (Exception e) {
            // Any failure, including a null img, returns the input unchanged, so a null bitmap
            // passes straight through.
            return img;
        }
    }

    /**
     * Downloads one promo icon from imageUrl on a background thread and shows it, resized, on the
     * given slot button. It is the last step of the promo chain.
     */
    public class GetImageClass extends AsyncTask<String, Void, Bitmap> {
        private String imageUrl;
        private ImageButton button;

        private GetImageClass(String path, ImageButton b)
        {
            imageUrl = path;
            button = b;
        }

        /**
         * Returns null on any failure, such as a bad URL, a network error or undecodable data,
         * because the exception is swallowed.
         */
        @Override
        protected Bitmap doInBackground(String... params) {
            Bitmap btm = null;
            try {
                URL urlconnect = new URL(imageUrl);

                URLConnection ucon = urlconnect.openConnection();


                InputStream inputString = ucon.getInputStream();

                // Return decoded bitmap
                btm = BitmapFactory.decodeStream(inputString);
                inputString.close();
            } catch (Exception e) {

            }
            return btm;
        }

        @Override
        protected void onPostExecute(Bitmap btm) {
            super.onPostExecute(btm);

            // Collapses the loading GIF area on the first result, whether or not the image
            // decoded.
            gifLayout.getLayoutParams().height = 0;
            try {
                // The icon fits a box one fifth of the screen in each direction. On a 1080x1920
                // screen that box is 216x384, so a 512x512 icon scales by min(0.42, 0.75) and
                // becomes 216x216.
                Bitmap mutableBitmap = resizeImageToNewSize(btm, screenWidth / 5, screenHeight / 5);
                button.setImageBitmap(mutableBitmap);
                // A null bitmap passes through the resize unchanged and clears the button's image,
                // leaving imagesLoaded false so a later retry runs the chain again.
                if(btm != null)
                {
                    imagesLoaded = true;
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Parses the feed file that AsyncTask_ServerMainScreenApps saved. In the background it
     * collects the application elements and sizes appIds. On the UI thread it reads apkid, appname
     * and imageurl from each entry and hands them to updateAd by index.
     */
    public class AsyncTaskRunnerNewImages extends AsyncTask<String, Void, NodeList> {

        @Override
        protected NodeList doInBackground(String... params) {
            NodeList n = null;
            try
            {
                File file;

                ContextWrapper cw = new ContextWrapper(getApplicationContext());
                // The directory is named with the decimal digits of the app_name resource id, not
                // the string's text. The same expression in AsyncTask_ServerMainScreenApps yields
                // the same directory, so the writer and the reader meet here.
                File directory = cw.getDir(String.valueOf(R.string.app_name), Context.MODE_PRIVATE);
                file = new File(directory, "2131820574Demo_apps.xml");
                FileInputStream in = new FileInputStream(file.getPath());

                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                DocumentBuilder db = dbf.newDocumentBuilder();
                Document doc = db.parse(new InputSource(in));
                in.close();
                doc.getDocumentElement().normalize();
                // Every application element in the document counts, however deeply it is nested.
                n = doc.getElementsByTagName("application");


                System.out.println("Node"+n.getLength());
                // appIds holds one slot per entry and is replaced on each parse, so openStore sees
                // the latest feed.
                appIds = new String[n.getLength()];

            }
            catch (Exception e)
            {
                System.out.println("XML Pasing Excpetion = " + e);
            }

            return n;
        }

        /**
         * Runs on the UI thread because updateAd touches views. A missing file or a parse failure
         * gives a null list, which throws on getLength here and is swallowed, leaving the slots as
         * they were.
         */
        @Override
        protected void onPostExecute(NodeList n) {
            try
            {
                for (int i = 0; i < n.getLength(); i++) {

                    Element app = (Element) n.item(i);
                    NodeList l =app.getElementsByTagName("apkid");
                    Element element = (Element) l.item(0);
                    NodeList textList = element.getChildNodes();
                    // Each field is read as the first text child of the first matching tag. An
                    // entry missing a tag throws, and the catch then skips that entry and every
                    // one after it.
                    String apkId = textList.item(0).getNodeValue();
                    System.out.println("value"+apkId);
                    // Stored before updateAd, so a tap on the slot that arrives before the icon
                    // loads already opens this package.
                    appIds[i] = apkId;

                    NodeList li =app.getElementsByTagName("appname");
                    Element elm = (Element) li.item(0);
                    NodeList txtList = elm.getChildNodes();
                    String appName = txtList.item(0).getNodeValue();
                    System.out.println("value"+appName);

                    NodeList  image= app.getElementsByTagName("imageurl");
                    Element element1 = (Element) image.item(0);
                    NodeList textList1 = element1.getChildNodes();
                    String imageUrl = textList1.item(0).getNodeValue();
                    System.out.println("value"+imageUrl);

                    updateAd(i, apkId, imageUrl, appName);

                }
            }catch (Exception ex)
            {

            }
        }

        @Override
        protected void onPreExecute() {
        }
    }

    /**
     * Binds feed entry i to one of the three fixed slots. It sets the name and custom font, gives
     * the slot's parent layout the promo background, then starts the icon download for that
     * button. Only indices 0, 1 and 2 map to views.
     */
    public void updateAd(int i, String apkId, String imageUrl, String appName)
    {
        int adRes = 0;
        int nameRes = 0;
        // For any other index adRes and nameRes stay 0, so no view is found and the following
        // calls throw into the caller's catch.
        switch (i)
        {
            case 0:
                adRes = R.id.app_id1;
                nameRes = R.id.app_name1;
                break;
            case 1:
                adRes = R.id.app_id2;
                nameRes = R.id.app_name2;
                break;
            case 2:
                adRes = R.id.app_id3;
                nameRes = R.id.app_name3;
                break;
        }

        ImageButton ad = findViewById(adRes);
        TextView name = findViewById(nameRes);
        name.setText(appName);
        name.setTypeface(customFont);

        // The background goes on the button's parent, which must be a RelativeLayout for the cast
        // to hold.
        RelativeLayout parent = (RelativeLayout) ad.getParent();
        parent.setBackgroundResource(R.drawable.apps_bg_shape);

        // Each slot gets its own download task, so icons can arrive in any order.
        new GetImageClass(imageUrl, ad).execute("");
    }



    /**
     * Downloads the feed to a private file in 1 KB chunks, replacing any earlier copy, then always
     * starts AsyncTaskRunnerNewImages to parse whatever file is on disk.
     */
    public class AsyncTask_ServerMainScreenApps extends AsyncTask<String, Void, URLConnection>
    {
        @Override
        protected URLConnection doInBackground(String... Url) {
            try
            {
                URL url = new URL(firstScreenAdUrl);
                HttpURLConnection c = (HttpURLConnection) url.openConnection();
                // If connecting throws, the method jumps to the catch before the old file is
                // touched, so the earlier feed stays and is parsed again.
                c.connect();

                ContextWrapper cw = new ContextWrapper(getApplicationContext());
                File directory = cw.getDir(String.valueOf(R.string.app_name), Context.MODE_PRIVATE);
                File file = new File(directory, "2131820574Demo_apps.xml"); // the File to save to

                boolean deleted;
                // The old file is deleted and recreated so the new download does not append to
                // stale content.
                if(file.exists())
                {
                    deleted = file.delete();
                    if(deleted)
                        System.out.println("******* file Deleted :");
                    else
                        System.out.println("******* file not Deleted :");
                }
                file.createNewFile();
                FileOutputStream fos = new FileOutputStream(file);

                InputStream is = c.getInputStream();
                int len1;

                byte[] buffer = new byte[1024];

                // read returns -1 at end of stream, so the > 0 test ends the loop there.
                while ((len1 = is.read(buffer)) > 0) {

                    fos.write(buffer, 0, len1);

                }

                fos.close();
                is.close();
                c.disconnect();

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                // Errors are only printed, and onPostExecute still runs afterwards.
                e.printStackTrace();

            }



            return null;
        }

        @Override
        protected void onPreExecute() {
        }

        /**
         * The parse starts whether the download succeeded or not, so a feed saved by an earlier
         * run can still fill the slots.
         */
        @Override
        protected void onPostExecute(URLConnection n) {

            new AsyncTaskRunnerNewImages().execute("");
        }
    }

}
