/*
 * Checks the GIF maker: picking an overlay in EchoGifImages, building and saving frames in
 * GifImageActivity, the ways a save can fail, and AnimatedGifEncoder alone. setUp starts the local
 * content server used for downloads, registers FakeMediaStore so saved GIFs land in an in-memory
 * gallery, and writes a 160x90 photo. Saved bytes are read back through the content resolver and
 * decoded with javax.imageio, so frame counts, sizes and colours are checked by a decoder outside
 * the app.
 */
package com.dalladex.echomirrormagic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalladex.echomirrormagic.EditActivities.EchoGifImages;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import server.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class GifMakerTest {
    FakeMediaStore mediaStore;
    /** The cropped photo's directory, as the chooser leaves it. */
    String dir;

    @Before
    public void setUp() throws Exception {
        ContentServer.start();
        mediaStore = FakeMediaStore.register();
        dir = TestSupport.saveInDir("Cropped", "temp_img.png", TestSupport.photo(160, 90));
    }

    /** The frames of a GIF, as Java's own decoder reads them. */
    private static BufferedImage[] decode(byte[] gif) throws IOException {
        // Takes the first registered GIF reader; getNumImages(true) scans the whole stream to
        // count the frames.
        ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
        try (ImageInputStream in = ImageIO.createImageInputStream(new ByteArrayInputStream(gif))) {
            reader.setInput(in);
            BufferedImage[] frames = new BufferedImage[reader.getNumImages(true)];
            for (int i = 0; i < frames.length; i++) frames[i] = reader.read(i);
            return frames;
        }
    }

    private static void tapRow(EchoGifImages activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Scrolling and idling binds the row's view holder; an unbound row returns null and the
        // click below would throw.
        list.scrollToPosition(position);
        TestSupport.idle(100);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void aPhotoWithSnowBecomesAGifOfTwelveFrames() throws Exception {
        EchoGifImages chooser = Robolectric.buildActivity(EchoGifImages.class, new Intent(RuntimeEnvironment.getApplication(), EchoGifImages.class)
                .putExtra("image_Uri", dir).putExtra("galleryType", "OpenGallery")).setup().get();
        // a bundled overlay
        tapRow(chooser, 2);
        // Row 2 is bundled, so its activity starts at once, with no waiting.
        Intent bundled = shadowOf(chooser).getNextStartedActivity();
        assertEquals(GifImageActivity.class.getName(), bundled.getComponent().getClassName());
        assertEquals("snow_2", bundled.getStringExtra("imageName"));
        assertEquals(2, bundled.getIntExtra("selectedPosition", -1));
        // one fetched from the server into the database
        tapRow(chooser, 4);
        // Row 4 must be downloaded first, so its start is polled for.
        TestSupport.waitFor("the download", () -> TestSupport.started(chooser, GifImageActivity.class));
        Intent downloaded = shadowOf(chooser).getNextStartedActivity();
        assertEquals("snow_4", downloaded.getStringExtra("imageName"));
        assertEquals(dir, downloaded.getStringExtra("image_Uri"));
        assertEquals("OpenGallery", downloaded.getStringExtra("galleryType"));

        GifImageActivity maker = Robolectric.buildActivity(GifImageActivity.class, downloaded).setup().get();
        assertNotNull(((ImageView) maker.findViewById(R.id.imageview)).getDrawable());
        assertNotNull(((ImageView) maker.findViewById(R.id.snow_gif_view)).getDrawable());
        // the strip: snow_1, snow_2 and the downloaded snow_4
        ViewGroup strip = (ViewGroup) ((HorizontalScrollView) maker.findViewById(R.id.echo_live_gif_snow_scroll)).getChildAt(0);
        // The strip holds exactly three overlays, the downloaded one included.
        assertEquals(3, strip.getChildCount());
        strip.getChildAt(0).performClick();
        assertNotNull(((ImageView) maker.findViewById(R.id.snow_gif_view)).getDrawable());

        maker.findViewById(R.id.save_gif).performClick();
        TestSupport.waitFor("the GIF", () -> TestSupport.started(maker, ShareImage.class));
        // The share intent carries the saved URI as a string extra.
        Uri saved = Uri.parse(shadowOf(maker).getNextStartedActivity().getStringExtra("imageToShare-uri"));
        // Row 0 is the only insert in this test, and its relative path must end in the Gif folder.
        assertTrue(mediaStore.rows.get(0).getAsString(MediaStore.MediaColumns.RELATIVE_PATH).endsWith("Echo Mirror Magic/Gif"));
        byte[] gif;
        // This read goes through FakeMediaStore.openFile to the row's file.
        try (InputStream in = maker.getContentResolver().openInputStream(saved)) {
            gif = in.readAllBytes();
        }
        BufferedImage[] frames = decode(gif);
        assertEquals(12, frames.length);
        // Frame width must match the laid-out width of snow_layout.
        assertEquals(maker.findViewById(R.id.snow_layout).getWidth(), frames[0].getWidth());
        // the frames are taken apart in time, so the falling snow moves between them
        java.util.Set<String> distinct = new java.util.HashSet<>();
        for (BufferedImage frame : frames) {
            // Each frame's pixels become one string, so identical frames collapse into one set
            // entry.
            distinct.add(java.util.Arrays.toString(frame.getRGB(0, 0, frame.getWidth(), frame.getHeight(), null, 0, frame.getWidth())));
        }
        assertTrue(distinct.size() > 1);
    }

    @Test
    public void myGalleryImagesOpenInTheGifMaker() throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, "saved.png");
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, "Pictures/Echo Mirror Magic/Echo");
        // No DATA column is given, so the fake store picks a path under its root and the PNG is
        // written there.
        Uri uri = RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(uri)) {
            TestSupport.photo(80, 80).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String path = mediaStore.rows.get(0).getAsString(MediaStore.MediaColumns.DATA);
        // The DATA path is what the MyGallery source passes to the maker.
        GifImageActivity maker = Robolectric.buildActivity(GifImageActivity.class, makerIntent(path, "MyGallery")).setup().get();
        assertTrue(!maker.isFinishing());
        assertNotNull(((ImageView) maker.findViewById(R.id.imageview)).getDrawable());
        // a file that the media store does not list closes the maker
        GifImageActivity unlisted = Robolectric.buildActivity(GifImageActivity.class, makerIntent(path + ".gone", "MyGallery")).setup().get();
        assertTrue(unlisted.isFinishing());
    }

    /** The maker on the bundled snow_1 overlay, for a photo from that source. */
    private static Intent makerIntent(String path, String galleryType) {
        return new Intent(RuntimeEnvironment.getApplication(), GifImageActivity.class)
                .putExtra("image_Uri", path).putExtra("galleryType", galleryType).putExtra("imageName", "snow_1").putExtra("selectedPosition", 1);
    }

    private ActivityController<GifImageActivity> maker() {
        return Robolectric.buildActivity(GifImageActivity.class, makerIntent(dir, "OpenGallery")).setup();
    }

    private static void failureShown(GifImageActivity maker) {
        // Polls for the failure toast, then idles a further second so a late start of ShareImage
        // would still be caught.
        TestSupport.waitFor("the failure", () -> "failed to save try again later".equals(ShadowToast.getTextOfLatestToast()));
        TestSupport.idle(1000);
        assertTrue(!TestSupport.started(maker, ShareImage.class));
    }

    @Test
    public void aSaveThatCannotFinishSharesNothing() throws Exception {
        // the user leaves while the frames are taken; they are drawn on the UI thread only
        ActivityController<GifImageActivity> left = maker();
        left.get().findViewById(R.id.save_gif).performClick();
        // Sleeping holds the test's main thread, so nothing posted to it runs; frames staying
        // empty shows none were taken off that thread.
        Thread.sleep(500);
        assertTrue(left.get().frames.isEmpty());
        left.pause().stop().destroy();
        // Destroying the maker mid-save must end in the failure toast and an empty gallery.
        failureShown(left.get());
        assertTrue(mediaStore.rows.isEmpty());

        // the gallery is full
        ShadowToast.reset();
        // With full set, insert returns null.
        mediaStore.full = true;
        GifImageActivity full = maker().get();
        full.findViewById(R.id.save_gif).performClick();
        failureShown(full);
        // Cleared so the next save can insert again.
        mediaStore.full = false;

        // the user leaves as the GIF is written: it is removed again
        ActivityManager.RunningTaskInfo other = new ActivityManager.RunningTaskInfo();
        other.topActivity = new ComponentName("com.example.other", "Home");
        ActivityManager activities = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        // The hook makes another app's activity the top task at the moment the GIF's row is
        // inserted.
        mediaStore.onInsert = () -> shadowOf(activities).setTasks(java.util.Collections.singletonList(other));
        GifImageActivity background = maker().get();
        background.findViewById(R.id.save_gif).performClick();
        TestSupport.waitFor("the GIF to be removed", () -> !mediaStore.deleted.isEmpty());
        // The store is new for each test and neither earlier save added a row, so this GIF's row
        // has id 1.
        assertEquals(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), mediaStore.deleted.get(0));
        // The GIF file under the fake root must be gone as well.
        assertTrue(!new java.io.File(mediaStore.rows.get(0).getAsString(MediaStore.MediaColumns.DATA)).exists());
        assertTrue(!TestSupport.started(background, ShareImage.class));
    }

    @Test
    public void theMakerHoldsItsOrientationOnlyWhileShown() throws Exception {
        // Hands over the maker factory so the helper can build fresh controllers.
        TestSupport.pausingStopsTheTimers(this::maker);
    }

    @Test
    public void theEncoderWritesFramesThatADecoderReadsBack() throws Exception {
        Bitmap red = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        Bitmap halves = TestSupport.photo(40, 30);
        // more colours than a palette holds: a gradient of 40 x 30 shades
        Bitmap gradient = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // x*6 runs 0..234 and y*8 runs 0..232 with blue fixed at 128: 1200 colours, more than a
        // 256-entry palette.
        for (int y = 0; y < 30; y++) for (int x = 0; x < 40; x++) gradient.setPixel(x, y, Color.rgb(x * 6, y * 8, 128));
        // a frame of another size takes the first frame's
        Bitmap small = Bitmap.createBitmap(20, 15, Bitmap.Config.ARGB_8888);
        small.eraseColor(Color.GREEN);

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        AnimatedGifEncoder encoder = new AnimatedGifEncoder();
        // start, addFrame and finish each report success as a boolean.
        assertTrue(encoder.start(out));
        for (Bitmap frame : new Bitmap[] {red, halves, gradient, small}) assertTrue(encoder.addFrame(frame));
        assertTrue(encoder.finish());

        BufferedImage[] frames = decode(out.toByteArray());
        assertEquals(4, frames.length);
        for (BufferedImage frame : frames) {
            // All four frames come out 40x30, the 20x15 one included.
            assertEquals(40, frame.getWidth());
            assertEquals(30, frame.getHeight());
        }
        assertEquals(0xFFFF0000, frames[0].getRGB(5, 5));
        assertEquals(0xFFFF0000, frames[1].getRGB(5, 5));
        // On the 40 px photo, x 5 is in the red half and x 35 in the blue half.
        assertEquals(0xFF0000FF, frames[1].getRGB(35, 5));
        for (int[] p : new int[][] {{0, 0}, {39, 29}, {20, 15}}) {
            int decoded = frames[2].getRGB(p[0], p[1]), original = gradient.getPixel(p[0], p[1]);
            // A tolerance of 12 per channel allows for palette rounding; e.g. at (39,29) the
            // original is rgb(234, 232, 128).
            assertEquals(Color.red(original), (decoded >> 16) & 0xff, 12);
            assertEquals(Color.green(original), (decoded >> 8) & 0xff, 12);
            assertEquals(Color.blue(original), decoded & 0xff, 12);
        }
        // (20,15) lies outside the small bitmap's own 20x15 bounds, yet it reads green.
        assertEquals(0xFF00FF00, frames[3].getRGB(20, 15));
    }
}
