/*
 * Shows one photo as a mirror composition. The launching intent names a directory whose
 * temp_img.png is decoded into originalBitmap, with a mutable working copy in currentBitmap.
 * layoutChanger inflates one of four frame layouts chosen by mirrorIndex and fills its
 * TouchImageViews with plain or flipped copies, and a zoomcode method then links the views so that
 * panning or zooming one moves the others to the same or mirrored spot. The effects tab writes
 * originalBitmap to private storage and starts EffectsActivity, whose result replaces
 * currentBitmap and rebuilds the frame. The save tab captures the frame container into shared
 * pictures and opens ShareImage, while banner, interstitial and native ads are loaded around these
 * steps.
 */
package com.dalladex.echomirrormagic;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.dalladex.echomirrormagic.Ads.FacebookNativeAd;
import com.dalladex.echomirrormagic.Ads.FullScreenAds;
import com.dalladex.echomirrormagic.Ads.PopulateUnifiedNativeAdView;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Objects;
import java.util.Random;

public class MirrorEffect extends AppCompatActivity {
    /**
     * Holder taken from the layout; it receives the banner AdView that onCreate builds in code.
     */
    private FrameLayout adContainerView;
    /**
     * Banner view created in onCreate rather than inflated; loadBanner sizes and loads it, and
     * onDestroy destroys it.
     */
    private AdView adView;
    /**
     * The adaptive banner size takes a width in density-independent units, so the pixel width is
     * divided by the density. For example, 1080 px at density 2.625 gives 411.43, and the int cast
     * truncates that to 411.
     */
    private AdSize getAdSize() {

        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // The cast drops the fraction rather than rounding, so the ad never asks for more width
        // than the screen has.
        int adWidth = (int) (widthPixels / density);

        // Step 3 - Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
    /**
     * Must run after adView has its ad unit id and sits in its container, as onCreate arranges.
     * The size is set before loadAd because the ads SDK needs both the size and the unit id fixed
     * before the first load.
     */
    private void loadBanner() {
        // Create an ad request.

        AdRequest adRequest = new AdRequest.Builder().build();

        // Step 1 - Get ad size
        AdSize adSize = getAdSize();
        // Step 2 - Set the ad size on the AdView.
        adView.setAdSize(adSize);

        // Step 3 - Load the adView with the ad request.
        adView.loadAd(adRequest);
    }
    /**
     * Parsed from the same intent string that names the directory holding temp_img.png.
     */
    Uri imageUri = null;
    /**
     * Decoded source image. The effects tab always writes this one out, so each effects round
     * starts from the unedited picture, not from an earlier result.
     */
    Bitmap originalBitmap;
    /**
     * Mutable copy shown in every mirror slot. It is replaced by the EffectsActivity result in
     * onActivityResult and recycled in onDestroy.
     */
    Bitmap currentBitmap;
    /**
     * Shared by the effects and save paths; each assigns a new dialog and dismisses it from its
     * own delayed runnable.
     */
    ProgressDialog progressDialog;

    /**
     * Bottom bar icons, each paired with a label below. An active pair is tinted colourBackground,
     * and ResetButtonColor tints all three pairs unselected.
     */
    ImageButton mirrorButton;
    ImageButton effectsButton;
    ImageButton saveButton;

    TextView mirrorText;
    TextView effectsText;
    TextView saveText;

    /**
     * Strip of mirror choices. frameContainer is positioned above it, and the mirror tab toggles
     * its visibility.
     */
    HorizontalScrollView mirrorScroll;
    /**
     * Square container that every layoutChanger call resizes and refills; getScreenShot1 captures
     * it when saving.
     */
    RelativeLayout frameContainer;
    /**
     * Choice currently highlighted in the strip; mirrorClick clears its background before
     * highlighting the new one.
     */
    ImageButton selectedMirrorButton;
    /**
     * Read once in onCreate. Only the width is used, as both sides of the square frame.
     */
    int screenHeight, screenWidth;
    /**
     * Selected arrangement, 1 to 22. It starts at 1, so the first layoutChanger call in onCreate
     * shows the single unmirrored image.
     */
    int mirrorIndex = 1;

    /**
     * Image slots of the current layout, looked up again after each inflate. thirdImage and
     * fourthImage are only reassigned for arrangements 19 to 22 and keep their earlier views
     * otherwise.
     */
    TouchImageView firstImage;
    TouchImageView secondImage;
    TouchImageView thirdImage;
    TouchImageView fourthImage;


    /**
     * Request code for EffectsActivity; onActivityResult reacts only when this code comes back
     * with RESULT_EFFECT.
     */
    public int Request_Code_effect = 300;
    /**
     * Buttons and panel of the exit prompt that onBackPressed reveals.
     */
    Button noButton, yesButton;
    RelativeLayout exitLayout;
    /**
     * The order of steps matters here. requestWindowFeature has to come before setContentView.
     * screenWidth and currentBitmap must both be set before layoutChanger reads them, so the
     * decode and the display metrics come first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_mirror_effect_activity);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        adContainerView = findViewById(R.id.banner_ad_adapting);

        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.adaptive_banner_ad_unit_id));
        adContainerView.addView(adView);
        loadBanner();

        //Show Full Screen Ad
        try {

            // Reads the interstitial held statically by FullScreenAds. When one is ready it is
            // shown at once; otherwise a new FullScreenAds is constructed with this activity.
            InterstitialAd mInterstitialAd = FullScreenAds.mInterstitialAd;
            if (mInterstitialAd != null) {
                mInterstitialAd.show(MirrorEffect.this);
                // The MainActivity flag is raised while the interstitial is on screen and lowered
                // again when the ad is dismissed or fails to show.
                MainActivity.App_Open_Ads_MainActivity=true;

                // The callback is attached just after show is called, and each of its three
                // branches constructs a new FullScreenAds with the application context.
                FullScreenAds.mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        new FullScreenAds(getApplicationContext());
                        MainActivity.App_Open_Ads_MainActivity=false;
                    }
                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        new FullScreenAds(getApplicationContext());
                        MainActivity.App_Open_Ads_MainActivity=false;
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {

                        super.onAdShowedFullScreenContent();
                        new FullScreenAds(getApplicationContext());
                        MainActivity.App_Open_Ads_MainActivity=true;
                    }
                });
            }else {
                new FullScreenAds(MirrorEffect.this);
            }
        }catch (Exception e){

        }



        // The extra holds a directory path rather than a content URI; the image is read from the
        // temp_img.png file inside it.
        String imageUriString = getIntent().getStringExtra("image_Uri");
        imageUri=Uri.parse(imageUriString);
        System.out.println("######### path echo  "+imageUriString);
        try {
            File f=new File(imageUriString, "temp_img.png");
            FileInputStream in = new FileInputStream(f);
             originalBitmap = BitmapFactory.decodeStream(in);
            in.close();
            // The copy is made mutable and is independent of originalBitmap, so later edits to
            // currentBitmap leave the source untouched. A null decode result leaves both fields
            // null.
            currentBitmap = originalBitmap == null ? null : originalBitmap.copy(originalBitmap.getConfig(),true);
        } catch (IOException e) {
            e.printStackTrace();
            System.out.println("######### path echo e----------- "+imageUriString);        }

        // When neither bitmap was decoded, the activity is asked to finish. finish does not return
        // from onCreate, so the views below are still bound and layoutChanger still runs.
        if(currentBitmap==null && originalBitmap==null){
            super.finish();
        }
        mirrorButton=findViewById(R.id.mirror_main);
        effectsButton=findViewById(R.id.effects_main);
        saveButton=findViewById(R.id.save_main);
        mirrorText=findViewById(R.id.icon_mirror_text);
        effectsText=findViewById(R.id.effects_text);
        saveText=findViewById(R.id.save_text);

        // The mirror tab starts highlighted, matching the initial mirrorIndex of 1.
        mirrorButton.setColorFilter(getResources().getColor(R.color.colourBackground));
        mirrorText.setTextColor(getResources().getColor(R.color.colourBackground));

        mirrorScroll = findViewById(R.id.mirror_scroll);
        frameContainer = findViewById(R.id.frame_container);


        // Full display size in pixels. screenWidth becomes both sides of the square frame in
        // layoutChanger.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        screenHeight = displaymetrics.heightPixels;
        screenWidth = displaymetrics.widthPixels;

        noButton=findViewById(R.id.no);
        yesButton=findViewById(R.id.yes);
        exitLayout=findViewById(R.id.exit_layout);
        // The exit prompt starts hidden; onBackPressed reveals it.
        exitLayout.setVisibility(View.INVISIBLE);
        // Hides the prompt, keeps the activity open and constructs a native-ad helper with this
        // activity.
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitLayout.setVisibility(View.INVISIBLE);
                new FacebookNativeAd(MirrorEffect.this);

            }
        });
        // Hides the prompt, constructs the native-ad helper and then closes the activity.
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitLayout.setVisibility(View.INVISIBLE);
                new FacebookNativeAd(MirrorEffect.this);
                finish();
            }
        });

        // First build of the frame, using mirrorIndex 1.
        layoutChanger();

        // Highlights the first choice so that mirrorClick has a previous selection to clear.
        selectedMirrorButton = findViewById(R.id.mirror1);
        selectedMirrorButton.setBackgroundResource(R.drawable.snow_selected);

    }


    /**
     * Puts the native ad cached in MyViewClass.unifiedNativeAd into fl_adplaceholder2.
     * PopulateUnifiedNativeAdView binds the ad to a freshly inflated NativeAdView. When no ad is
     * cached, a native-ad helper is constructed instead, and any exception while inflating or
     * binding is swallowed.
     */
    public void AdmobNativeAddLoad2() {



        System.out.println("!!!!!!!!!!! ------------------------ ");
        if (MyViewClass.unifiedNativeAd != null) {

            try {
               FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder2);

                NativeAdView adView = (NativeAdView) getLayoutInflater()
                        .inflate(R.layout.ad_unified_layout, null);
                // The static is read again after inflating. If it is null by then, the method
                // returns and the placeholder keeps its old contents.
                if (MyViewClass.unifiedNativeAd == null) {
                    return;
                }
                 new PopulateUnifiedNativeAdView(MyViewClass.unifiedNativeAd, adView);

                // Old contents are removed first, so repeated back presses leave exactly one ad
                // view in the placeholder.
                frameLayout.removeAllViews();
                frameLayout.addView(adView);

            } catch (Exception exception) {

            }


        } else {
            System.out.println("!!!!!!!!!!! Admob Ad NOT  loded in imageselection ");
            new FacebookNativeAd(this);

        }
    }


    /**
     * Untints all three tabs. Each bottom-bar case calls it before tinting its own tab.
     */
    public void ResetButtonColor(){
        mirrorButton.setColorFilter(getResources().getColor(R.color.unselected));
        effectsButton.setColorFilter(getResources().getColor(R.color.unselected));
        saveButton.setColorFilter(getResources().getColor(R.color.unselected));
        mirrorText.setTextColor(getResources().getColor(R.color.unselected));
        effectsText.setTextColor(getResources().getColor(R.color.unselected));
        saveText.setTextColor(getResources().getColor(R.color.unselected));
    }

    /**
     * Click handler for the three bottom-bar layouts, dispatched by view id. A view with any other
     * id does nothing.
     */
    public void onbottomlayot(View v) {
            switch(v.getId()) {
                case R.id.mirrorbtn_layout:
                    ResetButtonColor();

                    // The mirror tab toggles. A visible strip is hidden with every tab left
                    // untinted, and a hidden strip is shown with the mirror tab tinted.
                    if (mirrorScroll.getVisibility()==HorizontalScrollView.VISIBLE) {
                        mirrorScroll.setVisibility(HorizontalScrollView.INVISIBLE);
                        ResetButtonColor();
                    }
                    else {
                        mirrorScroll.setVisibility(HorizontalScrollView.VISIBLE);
                        mirrorButton.setColorFilter(getResources().getColor(R.color.colourBackground));
                        mirrorText.setTextColor(getResources().getColor(R.color.colourBackground));

                    }
                    break;
                case R.id.effectbtn_layout:
                    ResetButtonColor();
                    effectsButton.setColorFilter(getResources().getColor(R.color.colourBackground));
                    effectsText.setTextColor(getResources().getColor(R.color.colourBackground));
                    mirrorScroll.setVisibility(HorizontalScrollView.INVISIBLE);

                    // The dialog is shown first and the work is posted 500 ms later on this
                    // thread's handler, so the dialog can appear before the PNG write blocks the
                    // main thread.
                    progressDialog=ProgressDialog.show(MirrorEffect.this,"Please Wait","Image is processing");
                    new Handler().postDelayed(
                            new Runnable() {
                                public void run() {

                                    // originalBitmap, not currentBitmap, is written, so
                                    // EffectsActivity always receives the unedited picture. The
                                    // returned value is the directory path, passed on as
                                    // effect_Uri.
                                    String path = saveToInternalStorage(originalBitmap);
                                    // EffectsActivity is started only when the top running task
                                    // does not belong to another package, so the delayed runnable
                                    // does not open it after the user has switched away.
                                    if (!isApplicationSentToBackground(getApplicationContext())) {
                                        Intent intent = new Intent(MirrorEffect.this, EffectsActivity.class);
                                        intent.putExtra("effect_Uri", path);
                                        startActivityForResult(intent, Request_Code_effect);
                                    }

                                    // The dialog is dismissed and the effects tab untinted whether
                                    // or not EffectsActivity was started.
                                    progressDialog.dismiss();
                                    effectsButton.setColorFilter(getResources().getColor(R.color.unselected));
                                    effectsText.setTextColor(getResources().getColor(R.color.unselected));
                                }
                            }, 500);
                    break;

                // Hides the strip and tints the save tab; saveImage later resets the tint once the
                // save is done.
                case R.id.savebtn_layout:
                    mirrorScroll.setVisibility(HorizontalScrollView.INVISIBLE);
                    ResetButtonColor();
                    saveButton.setColorFilter(getResources().getColor(R.color.colourBackground));
                    saveText.setTextColor(getResources().getColor(R.color.colourBackground));
                    saveImage();
                    break;

            }
    }

    /**
     * Handles a tap on one choice in the strip: it moves the highlight, maps the view id to
     * mirrorIndex and rebuilds the frame. An id outside mirror1 to mirror22 returns before
     * layoutChanger, with mirrorIndex unchanged but the highlight already moved to the tapped
     * view.
     */
    public void mirrorClick(View view) {
        if(selectedMirrorButton!=null) {
            selectedMirrorButton.setBackgroundResource(0);

        }
        // The cast requires every view wired to this handler to be an ImageButton.
        selectedMirrorButton = (ImageButton) view;
        selectedMirrorButton.setBackgroundResource(R.drawable.snow_selected);
        switch(view.getId()){

            case R.id.mirror1:
                mirrorIndex=1;
                break;
            case R.id.mirror2:
                mirrorIndex=2;
                break;
            case R.id.mirror3:
                mirrorIndex=3;
                break;
            case R.id.mirror4:
                mirrorIndex=4;
                break;
            case R.id.mirror5:
                mirrorIndex=5;
                break;
            case R.id.mirror6:
                mirrorIndex=6;
                break;
            case R.id.mirror7:
                mirrorIndex=7;
                break;
            case R.id.mirror8:
                mirrorIndex=8;
                break;
            case R.id.mirror9:
                mirrorIndex=9;
                break;
            case R.id.mirror10:
                mirrorIndex=10;
                break;
            case R.id.mirror11:
                mirrorIndex=11;
                break;
            case R.id.mirror12:
                mirrorIndex=12;
                break;
            case R.id.mirror13:
                mirrorIndex=13;
                break;
            case R.id.mirror14:
                mirrorIndex=14;
                break;
            case R.id.mirror15:
                mirrorIndex=15;
                break;
            case R.id.mirror16:
                mirrorIndex=16;
                break;
            case R.id.mirror17:
                mirrorIndex=17;
                break;
            case R.id.mirror18:
                mirrorIndex=18;
                break;
            case R.id.mirror19:
                mirrorIndex=19;
                break;
            case R.id.mirror20:
                mirrorIndex=20;
                break;
            case R.id.mirror21:
                mirrorIndex=21;
                break;
            case R.id.mirror22:
                mirrorIndex=22;
                break;
            default:
                return;

        }

        layoutChanger();

    }

    /**
     * Rebuilds frameContainer for the current mirrorIndex. Index 1 uses shape_design1 with one
     * slot, 2 to 10 use shape_design2 and 11 to 18 use shape_design3 with two slots each, and 19
     * to 22 use shape_design4 with four. Each branch inflates its layout, replaces the container's
     * children, looks up the slots again, sets their bitmaps and installs the matching zoom
     * linker. An index outside 1 to 22 only applies the new size.
     */
    public void layoutChanger(){
        System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ entered ");

        LayoutInflater inflater = getLayoutInflater();

        // The frame is square with screenWidth on each side, for example 1080 by 1080 on a
        // 1080-pixel-wide screen. It has 5-pixel margins left and right and is kept above the
        // choice strip.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
        lp.setMargins(5, 0, 5, 0);
        lp.addRule(RelativeLayout.ABOVE, R.id.mirror_scroll);
        frameContainer.setLayoutParams(lp);
        View view;
        if(mirrorIndex==1) {

            view = inflater.inflate(R.layout.shape_design1, null);
            // The previous arrangement's views are removed before the new one is added. Every
            // layout reuses the id img1, so findViewById then finds only the new slot.
            frameContainer.removeAllViewsInLayout();
            frameContainer.addView(view);
            firstImage = findViewById(R.id.img1);
            // Only one slot, so no zoom linker is installed.
            firstImage.setImageBitmap(currentBitmap);

        }else if(mirrorIndex==2) {
            System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ entered  2 ");


            view = inflater.inflate(R.layout.shape_design2, null);
            frameContainer.removeAllViewsInLayout();
            frameContainer.addView(view);
            System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ entered  2 "+currentBitmap);

            firstImage = findViewById(R.id.img1);
            secondImage = findViewById(R.id.img2);
            firstImage.setImageBitmap(currentBitmap);
            // The image is paired with its left-right mirror; zoomcode mirrors the horizontal
            // scroll to match.
            secondImage.setImageBitmap(flipImage(currentBitmap, FLIP_HORIZONTAL));
            zoomcode();

        }else if(mirrorIndex==3) {

            view = inflater.inflate(R.layout.shape_design2, null);
            frameContainer.removeAllViewsInLayout();
            frameContainer.addView(view);
            firstImage = findViewById(R.id.img1);
            secondImage = findViewById(R.id.img2);
            firstImage.setImageBitmap(flipImage(currentBitmap,FLIP_HORIZONTAL));
            secondImage.setImageBitmap(flipImage(currentBitmap,FLIP_HORIZONTAL));
            // Both slots hold the same left-right flip, so zoomcode4 copies zoom and position
            // unchanged.
            zoomcode4();


        }else if(mirrorIndex==4){

            view = inflater.inflate(R.layout.shape_design2, null);
            frameContainer.removeAllViewsInLayout();
            frameContainer.addView(view);
            firstImage = findViewById(R.id.img1);
            secondImage = findViewById(R.id.img2);
            firstImage.setImageBitmap(currentBitmap);
            secondImage.setImageBitmap(currentBitmap);
            zoomcode4();

        }else if(mirrorIndex==5){

            view = inflater.inflate(R.layout.shape_design2, null);
            frameContainer.removeAllViewsInLayout();
            frameContainer.addView(view);
            firstImage = findViewById(R.id.img1);
            secondImage = findViewById(R.id.img2);
            firstImage.setImageBitmap(flipImage(currentBitmap,FLIP_HORIZONTAL));
            secondImage.setImageBitmap(currentBitmap);
            zoomcode();

        }
        else if(mirrorIndex==6) {
            view = inflater.inflate(R.layout.shape_design2, null);
            frameContainer.removeAllViewsInLayout();
            frameContainer.addView(view);
            firstImage = findViewById(R.id.img1);
            secondImage = findViewById(R.id.img2);
            firstImage.setImageBitmap(currentBitmap);
            secondImage.setImageBitmap(flipImage(currentBitmap, FLIP_VERTICAL));
            // zoomcode4 copies the position here even though the second slot is flipped top to
            // bottom.
            zoomcode4();

        }else if(mirrorIndex==7) {

            view = inflater.inflate(R.layout.shape_design2, null);
            frameContainer.removeAllViewsInLayout();
            frameContainer.addView(view);
            firstImage = findViewById(R.id.img1);
            secondImage = findViewById(R.id.img2);
            // Flipping horizontally and then vertically gives the image turned by 180 degrees.
            firstImage.setImageBitmap(flipImage(flipImage(currentBitmap,FLIP_HORIZONTAL),FLIP_VERTICAL));
            secondImage.setImageBitmap(currentBitmap);
            zoomcode();

        }else if(mirrorIndex==8) {

            view = inflater.inflate(R.layout.shape_design2, null);
            frameContainer.removeAllViewsInLayout();
            frameContainer.addView(view);
            firstImage = findViewById(R.id.img1);
            secondImage = findViewById(R.id.img2);
            firstImage.setImageBitmap(currentBitmap);
            secondImage.setImageBitmap(flipImage(flipImage(currentBitmap, FLIP_HORIZONTAL), FLIP_VERTICAL));
            zoomcode();

        }else if(mirrorIndex==9) {

            view = inflater.inflate(R.layout.shape_design2, null);
            frameContainer.removeAllViewsInLayout();
            frameContainer.addView(view);
            firstImage = findViewById(R.id.img1);
            secondImage = findViewById(R.id.img2);
            firstImage.setImageBitmap(flipImage(flipImage(currentBitmap,FLIP_HORIZONTAL),FLIP_VERTICAL));
            secondImage.setImageBitmap(flipImage(currentBitmap, FLIP_VERTICAL));
            zoomcode();

        }else if(mirrorIndex==10) {

            view = inflater.inflate(R.layout.shape_design2, null);
            frameContainer.removeAllViewsInLayout();
            frameContainer.addView(view);
            firstImage = findViewById(R.id.img1);
            secondImage = findViewById(R.id.img2);
            firstImage.setImageBitmap(flipImage(flipImage(currentBitmap,FLIP_HORIZONTAL),FLIP_VERTICAL));

            secondImage.setImageBitmap(flipImage(flipImage(currentBitmap,FLIP_HORIZONTAL),FLIP_VERTICAL));
            zoomcode4();

        }else if(mirrorIndex==11) {

            // Arrangements 11 to 18 share shape_design3. Those pairing a top-to-bottom mirror use
            // zoomcode3, and those showing identical images use zoomcode4.
            view = inflater.inflate(R.layout.shape_design3, null);
            frameContainer.removeAllViewsInLayout();
            frameContainer.addView(view);
            firstImage = findViewById(R.id.img1);
            secondImage = findViewById(R.id.img2);
            firstImage.setImageBitmap(currentBitmap);
            secondImage.setImageBitmap(flipImage(currentBitmap, FLIP_VERTICAL));
            zoomcode3();

        }else if(mirrorIndex==12) {

            view = inflater.inflate(R.layout.shape_design3, null);
            frameContainer.removeAllViewsInLayout();
            frameContainer.addView(view);
            firstImage = findViewById(R.id.img1);
            secondImage = findViewById(R.id.img2);
            firstImage.setImageBitmap(currentBitmap);
            secondImage.setImageBitmap(currentBitmap);
            zoomcode4();

        }else if(mirrorIndex==13) {

            view = inflater.inflate(R.layout.shape_design3, null);
            frameContainer.removeAllViewsInLayout();
            frameContainer.addView(view);
            firstImage = findViewById(R.id.img1);
            secondImage = findViewById(R.id.img2);
            firstImage.setImageBitmap(flipImage(currentBitmap, FLIP_VERTICAL));
            secondImage.setImageBitmap(flipImage(currentBitmap, FLIP_VERTICAL));
            zoomcode4();
        }
        else if(mirrorIndex==14) {

            view = inflater.inflate(R.layout.shape_design3, null);
            frameContainer.removeAllViewsInLayout();
            frameContainer.addView(view);
            firstImage = findViewById(R.id.img1);
            secondImage = findViewById(R.id.img2);
            firstImage.setImageBitmap(currentBitmap);
            secondImage.setImageBitmap(flipImage(flipImage(currentBitmap, FLIP_HORIZONTAL), FLIP_VERTICAL));
            zoomcode3();

        }else if(mirrorIndex==15) {

            view = inflater.inflate(R.layout.shape_design3, null);
            frameContainer.removeAllViewsInLayout();
            frameContainer.addView(view);
            firstImage = findViewById(R.id.img1);
            secondImage = findViewById(R.id.img2);
            firstImage.setImageBitmap(flipImage(currentBitmap,FLIP_HORIZONTAL));
            secondImage.setImageBitmap(flipImage(currentBitmap, FLIP_VERTICAL));
            zoomcode3();

        }else if(mirrorIndex==16) {

            view = inflater.inflate(R.layout.shape_design3, null);
            frameContainer.removeAllViewsInLayout();
            frameContainer.addView(view);
            firstImage = findViewById(R.id.img1);
            secondImage = findViewById(R.id.img2);
            firstImage.setImageBitmap(flipImage(currentBitmap, FLIP_HORIZONTAL));
            secondImage.setImageBitmap(flipImage(currentBitmap, FLIP_HORIZONTAL));
            zoomcode4();

        }else if(mirrorIndex==17) {

            view = inflater.inflate(R.layout.shape_design3, null);
            frameContainer.removeAllViewsInLayout();
            frameContainer.addView(view);
            firstImage = findViewById(R.id.img1);
            secondImage = findViewById(R.id.img2);
            firstImage.setImageBitmap(flipImage(flipImage(currentBitmap,FLIP_HORIZONTAL),FLIP_VERTICAL));
            secondImage.setImageBitmap(flipImage(flipImage(currentBitmap,FLIP_HORIZONTAL),FLIP_VERTICAL));
            zoomcode4();

        }else if(mirrorIndex==18) {

            view = inflater.inflate(R.layout.shape_design3, null);
            frameContainer.removeAllViewsInLayout();
            frameContainer.addView(view);
            firstImage = findViewById(R.id.img1);
            secondImage = findViewById(R.id.img2);
            firstImage.setImageBitmap(flipImage(currentBitmap,FLIP_VERTICAL));
            secondImage.setImageBitmap(flipImage(currentBitmap, FLIP_VERTICAL));
            zoomcode4();

        }else if(mirrorIndex==19) {

            // shape_design4 holds four slots, the third and fourth found under the ids imge3 and
            // imge4. zoomcode1 links all four.
            view = inflater.inflate(R.layout.shape_design4, null);
            frameContainer.removeAllViewsInLayout();
            frameContainer.addView(view);
            firstImage = findViewById(R.id.img1);
            secondImage = findViewById(R.id.img2);
            thirdImage = findViewById(R.id.imge3);
            fourthImage = findViewById(R.id.imge4);
            firstImage.setImageBitmap(currentBitmap);
            secondImage.setImageBitmap(currentBitmap);
            thirdImage.setImageBitmap(currentBitmap);
            fourthImage.setImageBitmap(currentBitmap);
            zoomcode1();

        }else if(mirrorIndex==20) {

            view = inflater.inflate(R.layout.shape_design4, null);
            frameContainer.removeAllViewsInLayout();
            frameContainer.addView(view);
            firstImage = findViewById(R.id.img1);
            secondImage = findViewById(R.id.img2);
            thirdImage = findViewById(R.id.imge3);
            fourthImage = findViewById(R.id.imge4);
            firstImage.setImageBitmap(currentBitmap);
            secondImage.setImageBitmap(flipImage(currentBitmap, FLIP_HORIZONTAL));
            thirdImage.setImageBitmap(currentBitmap);
            fourthImage.setImageBitmap(flipImage(currentBitmap, FLIP_HORIZONTAL));
            zoomcode1();

        }else if(mirrorIndex==21) {

            view = inflater.inflate(R.layout.shape_design4, null);
            frameContainer.removeAllViewsInLayout();
            frameContainer.addView(view);
            firstImage = findViewById(R.id.img1);
            secondImage = findViewById(R.id.img2);
            thirdImage = findViewById(R.id.imge3);
            fourthImage = findViewById(R.id.imge4);
            firstImage.setImageBitmap(flipImage(currentBitmap, FLIP_HORIZONTAL));
            secondImage.setImageBitmap(currentBitmap);
            thirdImage.setImageBitmap(flipImage(currentBitmap, FLIP_HORIZONTAL));
            fourthImage.setImageBitmap(currentBitmap);
            zoomcode1();


        } else if(mirrorIndex==22) {

            view = inflater.inflate(R.layout.shape_design4, null);
            frameContainer.removeAllViewsInLayout();
            frameContainer.addView(view);
            firstImage = findViewById(R.id.img1);
            secondImage = findViewById(R.id.img2);
            thirdImage = findViewById(R.id.imge3);
            fourthImage = findViewById(R.id.imge4);
            firstImage.setImageBitmap(currentBitmap);
            secondImage.setImageBitmap(flipImage(currentBitmap, FLIP_HORIZONTAL));
            thirdImage.setImageBitmap(flipImage(currentBitmap, FLIP_HORIZONTAL));
            fourthImage.setImageBitmap(currentBitmap);
            zoomcode1();


        }

    }

    /**
     * Returns a new bitmap mirrored about one axis, made by a scale of -1 on that axis through
     * Bitmap.createBitmap with filtering on; the source is left as it is. A 400 by 300 image comes
     * back 400 by 300, with pixel column 0 moved to column 399 for a horizontal flip. Any type
     * other than the two constants yields null.
     */
    public Bitmap flipImage(Bitmap src, int type) {
        // create new matrix object
        Matrix matrix = new Matrix();
        // if vertical
        if (type == FLIP_VERTICAL) {
            // y = y * -1
            matrix.preScale(1.0f, -1.0f);
        }
        // if horizonal
        else if (type == FLIP_HORIZONTAL) {
            // x = x * -1
            matrix.preScale(-1.0f, 1.0f);
            // unknown type
        } else {
            return null;
        }

        // return transformed image
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }
    /**
     * Flip codes accepted by flipImage. layoutChanger nests a horizontal and a vertical call to
     * turn the image half way round.
     */
    public static final int FLIP_VERTICAL = 1;
    public static final int FLIP_HORIZONTAL = 2;

    /**
     * Destroys the banner and recycles both bitmaps, setting the fields to null. It then deletes
     * the cache directory and requests finalization and garbage collection, all before the
     * superclass call.
     */
    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        if (currentBitmap!=null){currentBitmap.recycle();currentBitmap=null;}
        if (originalBitmap!=null){originalBitmap.recycle();originalBitmap=null;}
        deleteCache(this);
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
        super.onDestroy();
    }

     /**
      * Clears the app cache directory through deleteDir and ignores any exception. If every entry
      * is removed, the cache directory itself is deleted too.
      */
     public void deleteCache(Context context) {
         try {
             File dir = context.getCacheDir();
             deleteDir(dir);
         } catch (Exception e) {
         }
     }

     /**
      * Deletes a file, or deletes a directory depth-first after its contents, returning true only
      * when everything went. At the first child that cannot be deleted it returns false, leaving
      * later children in place. A null argument, or a path that is neither a file nor a directory,
      * also gives false.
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
     * Applies the EffectsActivity result. The extra names a directory holding mirror_effect.png,
     * which is decoded into currentBitmap and shown again through layoutChanger with the current
     * mirrorIndex. Other request or result codes are ignored, and so is any exception outside the
     * file read, such as one raised by a null data intent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ data  "+data);
        try{
            if (requestCode == Request_Code_effect && resultCode == EffectsActivity.RESULT_EFFECT) {
                String imagepath = data.getStringExtra("mirror_effect_result");
                System.out.println("######### path erase_image_result  " + imagepath);
                try {
                    File f=new File(imagepath, "mirror_effect.png");
                    FileInputStream in = new FileInputStream(f);
                    // The new bitmap replaces the field directly. originalBitmap is not touched,
                    // so the next effects round again starts from the source.
                    currentBitmap = BitmapFactory.decodeStream(in);
                    in.close();

                } catch (IOException e) {
                    e.printStackTrace();
                    System.out.println("######### path echo e----------- "+imagepath);
                    // super.onBackPressed runs the inherited back handling rather than this
                    // class's exit prompt. layoutChanger still runs after it, with currentBitmap
                    // as it was before.
                    super.onBackPressed();
                }
               layoutChanger();
            }
        }
        catch (Exception e){}

    }

    /**
     * Shows a dialog, then after 1000 ms captures the frame and saves it through SaveBitmap. If
     * the app is still in front, ShareImage opens with the saved Uri as a string extra. The dialog
     * is dismissed and the tabs untinted in either case.
     */
    public void saveImage(){

        progressDialog=ProgressDialog.show(MirrorEffect.this,"Please Wait","Image is saving");
        new Handler().postDelayed(
                new Runnable() {
                    public void run() {

                        // The capture runs inside the delayed runnable, after the dialog is up,
                        // and reads the frame as it is drawn at that moment, including each slot's
                        // zoom and scroll.
                        Uri path =  SaveBitmap(MirrorEffect.this,getScreenShot1());
                        if (!isApplicationSentToBackground(getApplicationContext()) ) {
                            Intent intent = new Intent(MirrorEffect.this, ShareImage.class);
                            intent.putExtra("imageToShare-uri",path.toString());
                            startActivity(intent);
                        }
                        progressDialog.dismiss();
                        ResetButtonColor();
                    }
                }, 1000);
    }

    /**
     * Writes the bitmap as a PNG into Pictures/Echo Mirror Magic/Mirror and returns where it went.
     * On API 29 (Android 10) and later, it inserts a MediaStore row with that relative path and
     * writes through the returned content Uri. Earlier versions write a file into that folder
     * under external storage, register its path with MediaStore and return a file Uri. The name
     * carries a random number from 0 to 9999, for example echo_mirror_magic4821.png, which is not
     * checked against existing files.
     */
    public Uri SaveBitmap(Context context, Bitmap bitmapImage) {

        Uri imageUri = null;
        FileOutputStream fos = null;
        Random random=new Random();
        int num=random.nextInt(10000);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){

            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, "echo_mirror_magic"+ num+".png");
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "Echo Mirror Magic" + File.separator + "Mirror");

            Uri savedImageUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            System.out.println("#### savedImageUri >Q "+savedImageUri);

            try {
                // requireNonNull makes a null insert result throw a NullPointerException here
                // rather than passing null on. That exception is not an IOException, so it leaves
                // this method.
                fos = (FileOutputStream) context.getContentResolver().openOutputStream(Objects.requireNonNull(savedImageUri));
                bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
                Objects.requireNonNull(fos);
                fos.close();
                return savedImageUri;
            } catch (IOException e) {
                e.printStackTrace();
            }
            // If the write throws an IOException, the row's Uri is still returned.
            return savedImageUri;
        }

        else{

            File dir = new File(Environment.getExternalStorageDirectory()+"/Echo Mirror Magic" + "/Mirror");
            if(!dir.exists())
                dir.mkdirs();

            // Before API 29 the name has an underscore before the number, for example
            // echo_mirror_magic_4821.png. The default-locale format only affects how the digits
            // are written.
            @SuppressLint("DefaultLocale") File file = new File(dir, String.format("%s_%d.png", "echo_mirror_magic",num));
            try {
                fos = new FileOutputStream(file);
                bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.close();
            }
            catch (Exception e) { }

            // The path is registered with MediaStore even when the write above failed, because
            // that exception is ignored. The returned Uri points at the file, not at the inserted
            // row.
            ContentValues values = new ContentValues(3);
            values.put(MediaStore.Images.Media.TITLE, "echo_mirror_magic");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/*");
            values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());

            imageUri = Uri.fromFile( file.getAbsoluteFile());
            context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            System.out.println("#### savedImageUri <Q "+imageUri);

        }


        return imageUri;
    }

    /**
     * Renders frameContainer into a new ARGB_8888 bitmap the size of the view. The drawing cache
     * is enabled only long enough to copy it and read its width and height. The returned image
     * comes from drawing the view straight onto a canvas.
     */
    public Bitmap getScreenShot1() {
        View RootLayout = findViewById(R.id.frame_container);
        RootLayout.setDrawingCacheEnabled(true);
        Bitmap cacheBitmap = RootLayout.getDrawingCache();
        Bitmap screenShot = Bitmap.createBitmap(cacheBitmap);
        RootLayout.setDrawingCacheEnabled(false);
        int width = screenShot.getWidth();
        int height = screenShot.getHeight();
        Bitmap bitmap1 = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap1);
        RootLayout.draw(canvas);
        return bitmap1;
    }

    /**
     * Returns true only when the top activity of the first running task belongs to another
     * package. An empty task list or any exception gives false, so callers then go ahead with
     * their next screen.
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
        }
        catch (Exception e){}
        return false;
    }

    /**
     * Back does not leave at once: it reveals the exit prompt and fills its native-ad placeholder.
     * Leaving happens through the yes button.
     */
    @Override
    public void onBackPressed() {
        exitLayout.setVisibility(View.VISIBLE);
        AdmobNativeAddLoad2();


    }
    /**
     * Links two slots as left-right mirrors. When either moves, the other takes the same zoom and
     * the scroll position with x replaced by 1 minus x, so (0.3, 0.6) becomes (0.7, 0.6).
     */
    public void zoomcode(){

        firstImage.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {
                // The partner is updated only if it has a drawable.
                if(secondImage .getDrawable()!=null) {
                    secondImage .setZoom(firstImage.getCurrentZoom());
                    PointF point1 = new PointF();
                    point1 = firstImage.getScrollPosition();

                    secondImage .setScrollPosition(1-point1.x, point1.y);
                }

            }
        });

        // The reverse link is installed only if the second slot already holds an image when this
        // method runs.
        if(secondImage.getDrawable()!=null) {
            secondImage.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
                @Override
                public void onMove() {
                    if(firstImage.getDrawable()!=null) {
                        firstImage.setZoom(secondImage.getCurrentZoom());
                        PointF point2 = new PointF();
                        point2 = secondImage.getScrollPosition();

                        firstImage.setScrollPosition(1-point2.x, point2.y);
                    }

                }
            });
        }
    }

    /**
     * Links the four shape_design4 slots. Whichever slot moves passes its zoom to the other three,
     * plus a scroll position with x, y or both replaced by 1 minus the value. Slot one at (0.2,
     * 0.3) puts slot two at (0.8, 0.3), slot three at (0.2, 0.7) and slot four at (0.8, 0.7).
     */
    public void zoomcode1() {

        firstImage.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {
                secondImage.setZoom(firstImage.getCurrentZoom());
                thirdImage.setZoom(firstImage.getCurrentZoom());
                fourthImage.setZoom(firstImage.getCurrentZoom());
                PointF point1 = new PointF();
                point1 = firstImage.getScrollPosition();

                secondImage.setScrollPosition(1 - point1.x, point1.y);
                thirdImage.setScrollPosition(point1.x, 1 - point1.y);
                fourthImage.setScrollPosition(1 - point1.x, 1 - point1.y);
            }
        });
        if (secondImage.getDrawable() != null) {
            secondImage.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
                @Override
                public void onMove() {
                    firstImage.setZoom(secondImage.getCurrentZoom());
                    thirdImage.setZoom(secondImage.getCurrentZoom());
                    fourthImage.setZoom(secondImage.getCurrentZoom());
                    PointF point2 = new PointF();
                    point2 = secondImage.getScrollPosition();

                    // From slot two, slot one mirrors x, slot three mirrors both axes, and slot
                    // four mirrors y. Each slot's rule keeps the same grid relation as the first
                    // listener.
                    firstImage.setScrollPosition(1 - point2.x, point2.y);
                    thirdImage.setScrollPosition(1 - point2.x, 1 - point2.y);
                    fourthImage.setScrollPosition(point2.x, 1 - point2.y);
                }
            });
        }

        if(thirdImage.getDrawable()!=null) {
            thirdImage.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
                @Override
                public void onMove() {
                    firstImage.setZoom(thirdImage.getCurrentZoom());
                    secondImage.setZoom(thirdImage.getCurrentZoom());
                    fourthImage.setZoom(thirdImage.getCurrentZoom());
                    PointF point3 = new PointF();
                    point3 = thirdImage.getScrollPosition();

                        firstImage.setScrollPosition(point3.x, 1 - point3.y);
                        secondImage.setScrollPosition(1 - point3.x, 1 - point3.y);
                        fourthImage.setScrollPosition(1 - point3.x, point3.y);

                }
            });
        }

        if(fourthImage.getDrawable()!=null) {
            fourthImage.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
                @Override
                public void onMove() {
                    firstImage.setZoom(fourthImage.getCurrentZoom());
                    secondImage.setZoom(fourthImage.getCurrentZoom());
                    thirdImage.setZoom(fourthImage.getCurrentZoom());
                    PointF point4 = new PointF();
                    point4 = fourthImage.getScrollPosition();

                    firstImage.setScrollPosition(1-point4.x, 1-point4.y);
                    secondImage.setScrollPosition(point4.x, 1-point4.y);
                    thirdImage.setScrollPosition(1-point4.x, point4.y);
                }
            });
        }

    }

    /**
     * Like zoomcode but mirrors the vertical position: y becomes 1 minus y and x is kept, so (0.3,
     * 0.6) becomes (0.3, 0.4).
     */
    public void zoomcode3(){
        firstImage.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {
                if(secondImage .getDrawable()!=null) {
                    secondImage .setZoom(firstImage.getCurrentZoom());
                    PointF point1 = new PointF();
                    point1 = firstImage.getScrollPosition();

                    secondImage .setScrollPosition(point1.x, 1-point1.y);
                }

            }
        });

        if(secondImage .getDrawable()!=null) {
            secondImage .setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
                @Override
                public void onMove() {
                    if(firstImage.getDrawable()!=null) {
                        firstImage.setZoom(secondImage.getCurrentZoom());
                        PointF point2 = new PointF();
                        point2 = secondImage.getScrollPosition();

                        firstImage.setScrollPosition(point2.x, 1-point2.y);
                    }
                }
            });
        }
    }

    /**
     * Copies zoom and scroll position unchanged in both directions, so both slots show the same
     * region of their images.
     */
    public void zoomcode4(){
        firstImage.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {
                if(secondImage .getDrawable()!=null) {
                    secondImage .setZoom(firstImage.getCurrentZoom());
                    PointF point1 = new PointF();
                    point1 = firstImage.getScrollPosition();

                    secondImage .setScrollPosition(point1.x, point1.y);
                }

            }
        });

        if(secondImage .getDrawable()!=null) {
            secondImage .setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
                @Override
                public void onMove() {
                    if(firstImage.getDrawable()!=null) {
                        firstImage.setZoom(secondImage.getCurrentZoom());
                        PointF point2 = new PointF();
                        point2 = secondImage.getScrollPosition();

                        firstImage.setScrollPosition(point2.x, point2.y);
                    }
                }
            });
        }
    }


    /**
     * Writes the bitmap as mirror_effect.png in the app-private Echo Mirror Magic directory, which
     * getDir creates if needed. It returns the directory's path, not the file's. Existing entries
     * are deleted one level deep before writing.
     */
    private String saveToInternalStorage(Bitmap bitmapImage) {
        ContextWrapper cw = new ContextWrapper(getApplicationContext());

        File dir1 = cw.getDir("Echo Mirror Magic", Context.MODE_PRIVATE);
        System.out.println("#### dir " + dir1);
        if (dir1.isDirectory()) {
            String[] children = dir1.list();
            System.out.println("#### children " + children);
            for (int i = 0; i < children.length; i++) {
                new File(dir1, children[i]).delete();
            }
        }

        FileOutputStream fos = null;
        // Create imageDir

        File directory = cw.getDir("Echo Mirror Magic", Context.MODE_PRIVATE);
        // The fixed name means each effects round overwrites the file from the previous round.
        File mypath = new File(directory, "mirror_effect.png");
        try {
            fos = new FileOutputStream(mypath);
            // Use the compress method on the BitMap object to write image to the OutputStream
            bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // Closes the stream in every case, so a failed compress still releases the file
                // handle.
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // EffectsActivity receives this directory as effect_Uri.
        return directory.getAbsolutePath();
    }

}
