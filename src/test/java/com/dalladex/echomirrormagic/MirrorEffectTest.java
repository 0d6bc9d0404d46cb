/*
 * Robolectric tests of the mirror screen, its effects screen and its zoomable panel view. The
 * first test opens MirrorEffect on a two-colour photo saved in a private directory, picks mirror
 * variants and reads single pixels from the panels' bitmaps. It then checks that touch on one
 * panel is copied, mirrored, to the other, takes a round trip through EffectsActivity (request
 * 300, result 3), saves to a fake MediaStore and follows on to ShareImage. The other two tests
 * check EffectsActivity's result on its own and TouchImageView's clamping of zoom and scroll.
 */
package com.dalladex.echomirrormagic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class MirrorEffectTest {

    /**
     * Reads the bitmap behind a panel; the cast holds only while the panel shows a BitmapDrawable,
     * which every pixel check here relies on.
     */
    private static Bitmap panel(MirrorEffect activity, int id) {
        return ((BitmapDrawable) ((TouchImageView) activity.findViewById(id)).getDrawable()).getBitmap();
    }

    /** Photo pixels: red on the left, blue on the right; the top row is made green to see vertical flips. */
    private static Bitmap photo() {
        // TestSupport.photo makes every x below 50 red and the rest blue, so pixel (1, 30) is red
        // in the photo and blue in a left-right mirror.
        Bitmap b = TestSupport.photo(100, 60);
        // Row 0 turned green marks the top: after a vertical flip of this 60-row image it turns up
        // at row 59.
        for (int x = 0; x < 100; x++) b.setPixel(x, 0, 0xFF00FF00);
        return b;
    }

    /**
     * Sends a down, a move and an up 20 ms apart along the view's middle row, straight to the
     * view, so it acts as one horizontal drag from fromX to toX.
     */
    private static void drag(View view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, toX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX, y, 0));
    }

    @Test
    public void mirrorVariantsSyncEffectsAndSave() throws Exception {
        FakeMediaStore mediaStore = FakeMediaStore.register();
        String dir = TestSupport.saveInDir("Cropped", "temp_img.png", photo());
        MirrorEffect activity = Robolectric.buildActivity(MirrorEffect.class,
                new Intent(RuntimeEnvironment.getApplication(), MirrorEffect.class).putExtra("image_Uri", dir)).setup().get();
        assertEquals(0xFFFF0000, panel(activity, R.id.img1).getPixel(1, 30));

        // the mirror button toggles the strip of variants
        int shown = activity.findViewById(R.id.mirror_scroll).getVisibility();
        activity.findViewById(R.id.mirrorbtn_layout).performClick();
        // Only a change is checked, so the test holds whichever visibility the strip starts with.
        assertTrue(shown != activity.findViewById(R.id.mirror_scroll).getVisibility());

        // 2: the photo and its left-right mirror side by side
        activity.findViewById(R.id.mirror2).performClick();
        assertEquals(0xFFFF0000, panel(activity, R.id.img1).getPixel(1, 30));
        // The mirror's left edge comes from the photo's right edge, hence blue.
        assertEquals(0xFF0000FF, panel(activity, R.id.img2).getPixel(1, 30));
        // 11: the photo over its upside-down copy
        activity.findViewById(R.id.mirror11).performClick();
        assertEquals(0xFF00FF00, panel(activity, R.id.img1).getPixel(1, 0));
        assertEquals(0xFF00FF00, panel(activity, R.id.img2).getPixel(1, 59));
        // 22: four panels, mirrored on the diagonal
        activity.findViewById(R.id.mirror22).performClick();
        assertEquals(0xFF0000FF, panel(activity, R.id.img2).getPixel(1, 30));
        assertEquals(0xFF0000FF, panel(activity, R.id.imge3).getPixel(1, 30));
        assertEquals(0xFFFF0000, panel(activity, R.id.imge4).getPixel(1, 30));
        // Drawables are compared by constant state, since getDrawable hands out a new instance on
        // each call; the chosen variant's button carries the selected background.
        assertEquals(activity.getDrawable(R.drawable.snow_selected).getConstantState(),
                activity.findViewById(R.id.mirror22).getBackground().getConstantState());

        // 2 again: a pinch and a drag on one panel move its mirror the other way
        activity.findViewById(R.id.mirror2).performClick();
        // Runs 100 ms of main-looper work queued by the switch before the panels are touched.
        TestSupport.idle(100);
        TouchImageView first = activity.findViewById(R.id.img1), second = activity.findViewById(R.id.img2);
        first.setZoom(3f);
        // A 20 px drag to the right at zoom 3 moves the view toward the image's left, so its
        // centre falls below 0.5.
        drag(first, first.getWidth() / 2f, first.getWidth() / 2f + 20);
        assertEquals(3f, second.getCurrentZoom(), 0.001f);
        PointF p1 = first.getScrollPosition(), p2 = second.getScrollPosition();
        assertTrue(p1.x < 0.5f);
        // The second panel is mirrored left to right, so its centre sits at 1 - x: a first panel
        // at 0.4 leaves the second at 0.6, while y is shared as is.
        assertEquals(1 - p1.x, p2.x, 0.001f);
        assertEquals(p1.y, p2.y, 0.001f);

        // effects: the photo goes out as mirror_effect.png, result 3 comes back as the panels' photo
        activity.findViewById(R.id.effectbtn_layout).performClick();
        // Lets 600 ms of main-looper time pass so the launch of the effects screen has happened
        // before it is read.
        TestSupport.idle(600);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(EffectsActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(300, request.requestCode);
        String effectDir = request.intent.getStringExtra("effect_Uri");
        Bitmap effected = photo();
        effected.eraseColor(0xFF808080);
        // Android's getDir names a directory app_ plus its name, so stripping app_ lets saveInDir
        // write into the same directory the activity chose; the grey image stands in for the
        // effects screen's output.
        TestSupport.saveInDir(new File(effectDir).getName().replace("app_", ""), "mirror_effect.png", effected);
        // Result code 3 is what EffectsActivity returns from its done button, as the second test
        // shows.
        shadowOf(activity).receiveResult(request.intent, 3, new Intent().putExtra("mirror_effect_result", effectDir));
        // The panel now shows the grey file, so the result was read back from that directory.
        assertEquals(0xFF808080, panel(activity, R.id.img1).getPixel(1, 30));

        // save: the frame as a PNG in Pictures/Echo Mirror Magic/Mirror, then ShareImage
        activity.findViewById(R.id.savebtn_layout).performClick();
        // Saving runs in the background; waitFor pumps the main looper until ShareImage is queued,
        // and started only peeks, leaving the intent for the next line.
        TestSupport.waitFor("the save", () -> TestSupport.started(activity, ShareImage.class));
        Uri saved = Uri.parse(shadowOf(activity).getNextStartedActivity().getStringExtra("imageToShare-uri"));
        assertTrue(mediaStore.rows.get(0).getAsString(MediaStore.MediaColumns.RELATIVE_PATH).endsWith("Echo Mirror Magic/Mirror"));
        try (InputStream in = activity.getContentResolver().openInputStream(saved)) {
            Bitmap picture = BitmapFactory.decodeStream(in);
            // The saved picture is as wide as the frame container, so the frame is captured at its
            // on-screen size.
            assertEquals(activity.findViewById(R.id.frame_container).getWidth(), picture.getWidth());
        }

        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.exit_layout).getVisibility());
    }

    @Test
    public void effectsScreenReturnsWhatItShows() throws Exception {
        // Writes the photo as mirror_effect.png, the file name the effects screen is read back
        // from below.
        String dir = TestSupport.saveInDir("Effect", "mirror_effect.png", photo());
        EffectsActivity effects = Robolectric.buildActivity(EffectsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EffectsActivity.class).putExtra("effect_Uri", dir)).setup().get();
        effects.findViewById(R.id.sepia).performClick();
        assertEquals(R.id.sepia, effects.selectedRow.getId());
        effects.findViewById(R.id.effectdone).performClick();
        assertTrue(effects.isFinishing());
        assertEquals(3, shadowOf(effects).getResultCode());
        // The result hands back the same directory it was given, under the key MirrorEffect reads.
        assertEquals(dir, shadowOf(effects).getResultIntent().getStringExtra("mirror_effect_result"));
        // with no GL here nothing was drawn, so what is shown is the photo itself
        Bitmap back = BitmapFactory.decodeFile(new File(dir, "mirror_effect.png").getPath());
        assertEquals(0xFFFF0000, back.getPixel(1, 30));
    }

    @Test
    public void touchImageViewKeepsZoomAndScrollInRange() {
        TouchImageView view = new TouchImageView(RuntimeEnvironment.getApplication());
        view.setImageBitmap(TestSupport.photo(100, 100));
        // Laying out 100 by 100 gives the view a size to fit the 100 by 100 image to, so zoom 1
        // shows the whole image.
        view.layout(0, 0, 100, 100);
        // fitted, the whole image shows: the centre stays in the middle
        view.setScrollPosition(0.1f, 0.9f);
        // With all of the image visible the centre has nowhere to go, so any request gives 0.5.
        assertEquals(0.5f, view.getScrollPosition().x, 0.001f);
        // zoom 2: half the image shows, so the centre keeps a quarter from each edge
        view.setZoom(2f);
        view.setScrollPosition(0.1f, 0.9f);
        // At zoom 2 the visible span is 0.5 of the image, so the centre is clamped between 0.25
        // and 0.75: 0.1 becomes 0.25 and 0.9 becomes 0.75.
        assertEquals(0.25f, view.getScrollPosition().x, 0.001f);
        assertEquals(0.75f, view.getScrollPosition().y, 0.001f);
        view.setScrollPosition(0.4f, 0.6f);
        // 0.4 lies inside that range and is kept as given.
        assertEquals(0.4f, view.getScrollPosition().x, 0.001f);
        // zoom stays between 1 and the maximum
        view.setZoom(10f);
        assertEquals(TouchImageView.MAX_ZOOM, view.getCurrentZoom(), 0.001f);
        view.setZoom(0.2f);
        assertEquals(1f, view.getCurrentZoom(), 0.001f);
    }
}
