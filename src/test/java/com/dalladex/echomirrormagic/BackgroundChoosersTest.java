/*
 * Robolectric tests for the background choosers, EchoMovieBG and its subclass EchoCategoryImage,
 * and for the DataBaseBgImages store they fill. Each chooser is built with the cropped photo's
 * directory and an echo type as extras. A test taps list rows the way a user would, then checks
 * the editor intent that follows with assertOpened. setUp starts ContentServer and saves a 120x80
 * photo before every test. The download tests rely on that server, and the photo gives every
 * chooser a real image directory to pass on. The last test drives the database directly to fix its
 * rules for insert, lookup, order and delete.
 */
package com.dalladex.echomirrormagic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalladex.echomirrormagic.EditActivities.DataBaseClasses.DataBaseBgImages;
import com.dalladex.echomirrormagic.EditActivities.DittoEdit;
import com.dalladex.echomirrormagic.EditActivities.EchoCategoryImage;
import com.dalladex.echomirrormagic.EditActivities.EchoEdit;
import com.dalladex.echomirrormagic.EditActivities.EchoMovieBG;
import com.google.android.gms.ads.AdsStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import server.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class BackgroundChoosersTest {
    /**
     * Directory path from TestSupport.saveInDir, sent as the imageUri extra; the choosers receive
     * a directory holding temp_img.png, not a file uri.
     */
    String photoDir;

    @Before
    public void setUp() throws Exception {
        // Started before any chooser exists, because taps on rows not yet in the database fetch
        // from it in the download tests below.
        ContentServer.start();
        photoDir = TestSupport.saveInDir("Cropped", "temp_img.png", TestSupport.photo(120, 80));
    }

    /**
     * Runs the chooser through setup, which creates, starts and resumes it, and returns the
     * controller so a test can still pause, stop or destroy it.
     */
    private <T extends EchoMovieBG> ActivityController<T> screen(Class<T> chooser, String echoType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), chooser)
                .putExtra("imageUri", photoDir).putExtra("echoType", echoType);
        return Robolectric.buildActivity(chooser, intent).setup();
    }

    /**
     * For tests that need only the resumed activity and not its lifecycle.
     */
    private <T extends EchoMovieBG> T open(Class<T> chooser, String echoType) {
        return screen(chooser, echoType).get();
    }

    /** Taps the list's row for that position, the way a user does. */
    private static void tapRow(EchoMovieBG activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, which would
        // throw below, so the list is scrolled to the row first.
        list.scrollToPosition(position);
        // Lets the scroll and the layout it triggers run before the holder is looked up.
        TestSupport.idle(100);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static void assertOpened(EchoMovieBG activity, Class<?> editor, String category, int position, String echoType) {
        // getNextStartedActivity removes the intent it returns, so each call checks exactly one
        // launch; calling again without a new tap gets null and fails on getComponent.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(editor.getName(), next.getComponent().getClassName());
        assertEquals(category, next.getStringExtra("categoryName"));
        // The image name is category_position: tapping row 4 of the movie chooser must send
        // movie_4.
        assertEquals(category + "_" + position, next.getStringExtra("imageName"));
        // The -1 default makes a missing extra fail, even when the expected position is 0.
        assertEquals(position, next.getIntExtra("selectedPosition", -1));
        assertEquals(echoType, next.getStringExtra("echoType"));
        // Only presence is checked, since the result location is chosen by the chooser.
        assertNotNull(next.getStringExtra("resultUri"));
    }

    @Test
    public void echoMovieOpensTheEditorWithABundledOrADownloadedBackground() {
        EchoMovieBG activity = open(EchoMovieBG.class, "EchoMovie");
        // The movie chooser lists 15 backgrounds, whether or not any have been downloaded.
        assertEquals(15, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        tapRow(activity, 1);
        assertOpened(activity, EchoEdit.class, "movie", 1, "EchoMovie");

        // not yet stored: downloaded from the server into the database, then the editor opens
        tapRow(activity, 4);
        // The download overlay is shown while the fetch is running.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.downloading_layout).getVisibility());
        TestSupport.waitFor("the download", () -> TestSupport.started(activity, EchoEdit.class));
        assertOpened(activity, EchoEdit.class, "movie", 4, "EchoMovie");
        // The downloaded bytes are stored under movie_4, and it becomes the only stored movie
        // image.
        assertNotNull(activity.dataBaseBgImages.RetrieveBgImageFromDB("movie_4"));
        assertEquals(Arrays.asList("movie_4"), activity.dataBaseBgImages.getImageNames("movie"));

        // stored now: opens at once
        tapRow(activity, 4);
        assertOpened(activity, EchoEdit.class, "movie", 4, "EchoMovie");
    }

    @Test
    public void echoCategoryImageListsItsOwnCategoryAndOpensTheModesEditor() {
        EchoCategoryImage ditto = open(EchoCategoryImage.class, "DittoMirror");
        tapRow(ditto, 0);
        assertOpened(ditto, DittoEdit.class, "nature", 0, "DittoMirror");
        tapRow(ditto, 3);
        TestSupport.waitFor("the download", () -> TestSupport.started(ditto, DittoEdit.class));
        assertOpened(ditto, DittoEdit.class, "nature", 3, "DittoMirror");

        EchoCategoryImage manual = open(EchoCategoryImage.class, "EchoManual");
        tapRow(manual, 2);
        assertOpened(manual, EchoEdit.class, "nature", 2, "EchoManual");
    }

    @Test
    public void aFailedDownloadSaysSoAndStoresNothing() {
        EchoMovieBG activity = open(EchoMovieBG.class, "EchoMovie");
        // the server has no such category
        activity.OnClickAdapterPosition(5, "nosuch");
        // The toast text must match exactly, including its trailing space.
        TestSupport.waitFor("the failure", () -> "Download failed, Please try again ".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the overlay is hidden again, and neither an editor launch nor a
        // database row follows.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.downloading_layout).getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(activity.dataBaseBgImages.RetrieveBgImageFromDB("nosuch_5"));

        // offline nothing is fetched
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Marks every network type as DISCONNECTED, so the chooser's connectivity check sees no
        // network.
        for (NetworkInfo info : connectivity.getAllNetworkInfo()) {
            shadowOf(connectivity).setNetworkInfo(info.getType(), ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.DISCONNECTED, info.getType(), 0, true, NetworkInfo.State.DISCONNECTED));
        }
        tapRow(activity, 6);
        // Row 6 would need a download, so offline the chooser only shows this toast.
        assertEquals("Please connect to Internet", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingDuringTheAdCountdownOpensNothing() {
        // With AdsStandIn.fill on, a download tap first shows a countdown in count_down. The
        // finally block turns it off so later tests see no ad.
        AdsStandIn.fill = true;
        try {
            ActivityController<EchoMovieBG> screen = screen(EchoMovieBG.class, "EchoMovie");
            tapRow(screen.get(), 4);
            TextView countDown = screen.get().findViewById(R.id.count_down);
            TestSupport.waitFor("the countdown", () -> countDown.getText().length() > 0);
            // Destroys the screen mid-countdown; idling 4000 ms afterwards outlasts the countdown,
            // and no editor may start from the destroyed activity.
            screen.pause().stop().destroy();
            TestSupport.idle(4000);
            assertNull(shadowOf(screen.get()).getNextStartedActivity());
        } finally {
            AdsStandIn.fill = false;
            // A static field, cleared so the ad does not carry into later tests.
            MyViewClass.crop_unifiedNativeAd = null;
        }
    }

    @Test
    public void theChooserHoldsItsOrientationOnlyWhileShown() {
        // Passes a factory rather than an activity, so the helper can build and drive its own
        // controller.
        TestSupport.pausingStopsTheTimers(() -> screen(EchoMovieBG.class, "EchoMovie"));
    }

    @Test
    public void theDatabaseKeepsImagesByNameInTheirOrder() {
        DataBaseBgImages db = new DataBaseBgImages(RuntimeEnvironment.getApplication());
        // an absent name gives a value that equals no name
        assertEquals("", db.ExistBgImageName("movie_3"));
        db.InsertImages("movie", "movie_7", new byte[] {7});
        db.InsertImages("nature", "nature_3", new byte[] {3});
        db.InsertImages("movie", "movie_3", new byte[] {3, 3});
        assertEquals("movie_3", db.ExistBgImageName("movie_3"));
        // Names come back in insert order, not sorted: movie_7, then movie_3. nature_3 is left out
        // because it belongs to another category.
        assertEquals(Arrays.asList("movie_7", "movie_3"), db.getImageNames("movie"));
        // SeasonImagesSize gives one entry per stored image of the category: two for movie.
        assertEquals(2, db.SeasonImagesSize("movie").size());
        // The bytes come back as stored: the two bytes inserted for movie_3.
        assertEquals(2, db.RetrieveBgImageFromDB("movie_3").length);
        // a name stored twice, or no bytes, fails by throwing
        assertThrows(RuntimeException.class, () -> db.InsertImages("movie", "movie_3", new byte[] {1}));
        assertThrows(RuntimeException.class, () -> db.InsertImages("movie", "movie_9", null));
        // Deletes by image name only; the category's other rows stay.
        db.deleteRecordData("movie_7");
        assertEquals(Arrays.asList("movie_3"), db.getImageNames("movie"));
        assertNull(db.RetrieveBgImageFromDB("movie_7"));
        // Closes the store, since each test opens its own.
        db.Close();
    }
}
