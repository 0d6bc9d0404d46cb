/*
 * Exercises the launcher screen: the splash, the app feed from the local content server, store
 * links, the watermark button with and without a reward ad or a network, the exit dialog, and the
 * native and full-screen ad loaders. Each test starts the content server, and launch builds
 * MainActivity from the package's launcher intent. AdsStandIn.fill decides whether ad loads
 * succeed. tearDown resets it and the static ad fields the loaders fill, since these outlive each
 * activity.
 */
package com.dalladex.echomirrormagic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalladex.echomirrormagic.Ads.FacebookNativeAd;
import com.dalladex.echomirrormagic.Ads.FullScreenAds;
import com.google.android.gms.ads.AdsStandIn;
import com.google.android.gms.ads.nativead.NativeAdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import server.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        ContentServer.start();
    }

    @After
    public void tearDown() {
        // Without this reset a filled ad from one test would be cached for the next.
        AdsStandIn.fill = false;
        MyViewClass.unifiedNativeAd = null;
        MyViewClass.crop_unifiedNativeAd = null;
        FullScreenAds.mInterstitialAd = null;
    }

    private MainActivity launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Requires the manifest's launcher entry to point at MainActivity.
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    @Test
    public void mainScreenJobsFromTheLauncher() {
        MainActivity activity = launch();
        // the splash goes after 4 s; the feed from the content server fills the three apps
        assertTrue(activity.splashScreen.isShown());
        // Waits for the third app's name and for the images to finish loading.
        TestSupport.waitFor("the feed's three apps", () -> "GIF Snow Maker".equals(
                ((TextView) activity.findViewById(R.id.app_name3)).getText().toString()) && activity.imagesLoaded);
        // Four seconds of idling passes the splash's delay.
        TestSupport.idle(4000);
        assertFalse(activity.splashScreen.isShown());
        // the push stand-in has no token to give, and the screen logs that
        assertTrue(ShadowLog.getLogsForTag("MainActivity").stream().anyMatch(l -> l.msg.equals("Fetching FCM registration token failed")));
        assertEquals("Echo Photo Frames", ((TextView) activity.findViewById(R.id.app_name1)).getText().toString());
        assertEquals("Mirror Collage", ((TextView) activity.findViewById(R.id.app_name2)).getText().toString());
        assertNotNull(((android.widget.ImageButton) activity.findViewById(R.id.app_id1)).getDrawable());

        // an icon opens its store page
        activity.openStore(activity.findViewById(R.id.app_id2));
        // The feed supplies the second app's package id, and the icon opens its store details
        // page.
        assertEquals("market://details?id=com.example.mirrorcollage",
                shadowOf(activity).getNextStartedActivity().getData().toString());

        // Start opens the chooser
        activity.findViewById(R.id.start).performClick();
        assertEquals(ChooseCategoryOption.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // with no rewarded ad the watermark asks to try again
        activity.findViewById(R.id.watermark).performClick();
        assertEquals("There is no Reword Ad. Please try again", ShadowToast.getTextOfLatestToast());
        // No reward was earned, so nothing was stored.
        assertFalse(activity.RetrievedSharedPreference());

        // Back asks before leaving: No stays, Yes leaves
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Do you want to exit ?", shadowOf(dialog).getMessage().toString());
        // "No" dismisses the dialog and keeps the activity running.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestSupport.idle(10);
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idle(10);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRewardRemovesTheWatermarkAndTheButtonTurnsToMoreApps() {
        // Set before launch so the reward ad is loaded when the screen is created; idling lets its
        // callback run.
        AdsStandIn.fill = true;
        MainActivity activity = launch();
        TestSupport.idle(100);
        activity.findViewById(R.id.watermark).performClick();
        assertEquals("Watermark Removed", ShadowToast.getTextOfLatestToast());
        // The reward is stored as key_name=true in MyPref.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE).getBoolean("key_name", false));
        // The button label changes, and the second click opens the developer page instead of
        // asking for an ad.
        assertEquals("More Apps", activity.watermarkText.getText().toString());

        activity.findViewById(R.id.watermark).performClick();
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Studio&hl=en",
                shadowOf(activity).getNextStartedActivity().getData().toString());
    }

    @Test
    public void offlineTheWatermarkAsksForTheInternetAndTheStoreFallsBackToTheSearch() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Every network is reported disconnected before launch, so the screen starts offline.
        for (NetworkInfo info : connectivity.getAllNetworkInfo()) {
            shadowOf(connectivity).setNetworkInfo(info.getType(), ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.DISCONNECTED, info.getType(), 0, true, NetworkInfo.State.DISCONNECTED));
        }
        MainActivity activity = launch();
        activity.findViewById(R.id.watermark).performClick();
        assertEquals("Please connect to Internet", ShadowToast.getTextOfLatestToast());
        // no feed was fetched, so an icon opens the publisher's search
        activity.openStore(activity.findViewById(R.id.app_id1));
        assertEquals("market://search?q=pub:Example Studio", shadowOf(activity).getNextStartedActivity().getData().toString());
    }

    @Test
    public void theNativeAdsLandInTheirPlaceholders() {
        MainActivity activity = launch();
        // no fill: nothing is cached, nothing shown
        new FacebookNativeAd(activity);
        TestSupport.idle(100);
        // Without a fill, both static ad slots stay null.
        assertNull(MyViewClass.unifiedNativeAd);
        assertNull(FullScreenAds.mInterstitialAd);

        AdsStandIn.fill = true;
        // Switches to a layout that holds fl_adplaceholder3, where the crop ad is placed.
        activity.setContentView(R.layout.activity_echo_movie_bg);
        new FacebookNativeAd(activity).AdmobNativeAddLoadCrop(activity);
        new FullScreenAds(activity);
        TestSupport.idle(100);
        assertNotNull(MyViewClass.crop_unifiedNativeAd);
        assertNotNull(MyViewClass.unifiedNativeAd);
        assertNotNull(FullScreenAds.mInterstitialAd);
        FrameLayout placeholder = activity.findViewById(R.id.fl_adplaceholder3);
        NativeAdView adView = (NativeAdView) placeholder.getChildAt(0);
        // The placed view shows the same ad object that was cached in crop_unifiedNativeAd.
        assertEquals(MyViewClass.crop_unifiedNativeAd, adView.getNativeAd());
        assertEquals("Test ad", ((TextView) adView.getHeadlineView()).getText().toString());
    }
}
