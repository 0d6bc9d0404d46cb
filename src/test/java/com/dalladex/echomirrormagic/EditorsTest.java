/*
 * Robolectric tests for the two editors and for the sticker view's touch handles. EchoEdit serves
 * the Echo Mirror, Echo Movie and Echo Manual modes, and DittoEdit serves Ditto. setUp saves the
 * 120x80 cropped photo and stores a 30x20 green PNG as movie_5. An editor opened at position 5
 * therefore finds a downloaded background, while movie_1 and movie_2 exist without a download.
 * Tests open an editor with TestSupport.openEditor and tap its buttons. They then read bitmaps
 * from its ImageViews, the choices in its HorizontalScrollView strips, and the saved picture
 * through the FakeMediaStore. tearDown clears three static sticker fields, which outlive each
 * activity and would otherwise carry one test's selection into the next.
 */
package com.dalladex.echomirrormagic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalladex.echomirrormagic.EditActivities.DataBaseClasses.DataBaseBgImages;
import com.dalladex.echomirrormagic.EditActivities.DittoEdit;
import com.dalladex.echomirrormagic.EditActivities.EchoEdit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class EditorsTest {
    FakeMediaStore mediaStore;
    String photoDir;

    @Before
    public void setUp() throws Exception {
        mediaStore = FakeMediaStore.register();
        // The 120x80 photo the editors cut copies from, red on one side and blue on the other.
        photoDir = TestSupport.saveInDir("Cropped", "temp_img.png", TestSupport.photo(120, 80));
        // one downloaded background of the category
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A solid green image, so any pixel of the background shows whether movie_5 was used.
        Bitmap green = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        green.eraseColor(0xFF00FF00);
        green.compress(Bitmap.CompressFormat.PNG, 100, png);
        DataBaseBgImages db = new DataBaseBgImages(RuntimeEnvironment.getApplication());
        db.InsertImages("movie", "movie_5", png.toByteArray());
        // Closed here so each editor opens the store on its own.
        db.Close();
    }

    @After
    public void tearDown() {
        // Static fields survive between tests in the same process, so each is reset after every
        // test.
        EchoEdit.mCurrentViewSticker = null;
        EchoEdit.mCurrentViewStickerManualEcho = null;
        DittoEdit.mCurrentViewStickerDitto = null;
    }

    private <T extends Activity> T open(Class<T> editor, String echoType, int position) {
        return TestSupport.openEditor(editor, photoDir, echoType, position);
    }

    private static Bitmap shown(Activity activity, int imageView) {
        // Expects the ImageView to hold a BitmapDrawable; any other drawable would throw
        // ClassCastException.
        return ((BitmapDrawable) ((ImageView) activity.findViewById(imageView)).getDrawable()).getBitmap();
    }

    private static ViewGroup strip(Activity activity, int scroll) {
        // A HorizontalScrollView has one child, the row holding the strip's choices.
        return (ViewGroup) ((HorizontalScrollView) activity.findViewById(scroll)).getChildAt(0);
    }

    /** Saves, and returns the saved picture after checking that ShareImage got its uri. */
    private Bitmap save(Activity activity) throws Exception {
        activity.findViewById(R.id.save).performClick();
        // Saving runs in the background; the test waits until ShareImage has been started.
        TestSupport.waitFor("the save", () -> TestSupport.started(activity, ShareImage.class));
        // The saved picture's uri arrives as a string extra, not as the intent's data.
        Uri saved = Uri.parse(shadowOf(activity).getNextStartedActivity().getStringExtra("imageToShare-uri"));
        // rows.get(0) is the save, because each test's media store starts empty and this is its
        // first insert.
        assertTrue(mediaStore.rows.get(0).getAsString(MediaStore.MediaColumns.RELATIVE_PATH).endsWith("Echo Mirror Magic/Echo"));
        try (InputStream in = activity.getContentResolver().openInputStream(saved)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    @Test
    public void echoEditShowsFramesFlipsChangesBackgroundAndSaves() throws Exception {
        EchoEdit activity = open(EchoEdit.class, "EchoMirror", 1);
        // the photo's cut-out fills the frames, red on the left
        assertEquals(0xFFFF0000, shown(activity, R.id.imagef1_1).getPixel(1, 1));
        assertEquals(0xFF0000FF, shown(activity, R.id.imagef9_4).getPixel(1, 1));
        assertEquals("Echo Mirror Magic", ((android.widget.TextView) activity.findViewById(R.id.watermark_text_echo)).getText().toString());

        // frames: the strip, then one frame only
        activity.findViewById(R.id.mirror).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.Frames_Scroll).getVisibility());
        // Choosing a frame from the strip shows that frame and hides the others.
        activity.findViewById(R.id.frame5).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.Five_Frame).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.First_Frame).getVisibility());

        // flip mirrors every frame
        activity.findViewById(R.id.flip).performClick();
        // After the flip the colours swap: imagef5_1 now starts blue and imagef9_4 red.
        assertEquals(0xFF0000FF, shown(activity, R.id.imagef5_1).getPixel(1, 1));
        assertEquals(0xFFFF0000, shown(activity, R.id.imagef9_4).getPixel(1, 1));

        // backgrounds: movie_1, movie_2 and the downloaded movie_5
        activity.findViewById(R.id.backgrond_button).performClick();
        ViewGroup backgrounds = strip(activity, R.id.echo_bg_frames_scroll);
        // Two backgrounds that need no download, plus movie_5 stored in setUp: three choices.
        assertEquals(3, backgrounds.getChildCount());
        // Index 2 is movie_5, so the background turns green.
        backgrounds.getChildAt(2).performClick();
        assertEquals(0xFF00FF00, shown(activity, R.id.echo_bgImageView).getPixel(1, 1));

        // the saved picture is what the editor shows: the green background around the frame
        Bitmap saved = save(activity);
        View screen = activity.findViewById(R.id.screen_short_layout);
        // The saved picture is taken from screen_short_layout, so their widths match.
        assertEquals(screen.getWidth(), saved.getWidth());
        // The top right corner lies outside the frame, so the green background shows there.
        assertEquals(0xFF00FF00, saved.getPixel(saved.getWidth() - 1, 0));
    }

    @Test
    public void echoEditWithoutWatermarkAfterTheRewardAndItsExitPrompt() {
        // Sets MyPref key_name to true before the editor opens; the editor then leaves the
        // watermark text blank, as after the reward.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit().putBoolean("key_name", true).commit();
        // Position 5 makes the editor load movie_5 from the database, the green image from setUp.
        EchoEdit activity = open(EchoEdit.class, "EchoMovie", 5);
        assertEquals("", ((android.widget.TextView) activity.findViewById(R.id.watermark_text_echo)).getText().toString());
        assertEquals(0xFF00FF00, shown(activity, R.id.echo_bgImageView).getPixel(1, 1));
        // Back first shows the exit prompt instead of leaving. No hides it, and Yes finishes the
        // activity.
        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.exit_layout).getVisibility());
        activity.findViewById(R.id.no).performClick();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.exit_layout).getVisibility());
        activity.onBackPressed();
        activity.findViewById(R.id.yes).performClick();
        assertTrue(activity.isFinishing());
    }

    private static void tap(View view, float x, float y) {
        // A down and an up at the same point 50 ms apart, which the sticker views take as a tap.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void manualEchoCopiesAndStickersStopAtFive() {
        EchoEdit activity = open(EchoEdit.class, "EchoManual", 0);
        RelativeLayout copies = activity.findViewById(R.id.rootRelative);
        // Manual mode starts with a single copy of the cut-out.
        assertEquals(1, copies.getChildCount());
        // Duplicate adds copies up to five
        for (int i = 0; i < 5; i++) activity.findViewById(R.id.flip).performClick();
        assertEquals(5, copies.getChildCount());
        assertEquals("Maximum count Reached", ShadowToast.getTextOfLatestToast());

        // touching a copy selects it; its delete handle (top left corner) removes it
        StickerImageViewManualEcho last = (StickerImageViewManualEcho) copies.getChildAt(4);
        // Lets layout give the copies their sizes before the tap aims at the centre.
        TestSupport.idle(100);
        tap(last, last.getWidth() / 2f, last.getHeight() / 2f);
        assertTrue(last.CheckIsInEdit());
        // corners() gives x,y pairs. [0] and [1] are the corner holding the delete handle, so a
        // tap there removes the copy.
        float[] corners = last.corners();
        tap(last, corners[0], corners[1]);
        assertEquals(4, copies.getChildCount());

        // stickers: the strip of 30, at most five at once
        activity.findViewById(R.id.mirror).performClick();
        ViewGroup stickers = strip(activity, R.id.echo_sticker_scroll);
        assertEquals(30, stickers.getChildCount());
        for (int i = 0; i < 6; i++) stickers.getChildAt(i).performClick();
        // Six sticker taps onto four copies: five stickers are added and the sixth is refused, so
        // 4 + 5 = 9 children.
        assertEquals(9, copies.getChildCount());
        assertEquals("Please delete old stickers to add new stickers", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aStickerMovesScalesAndTurnsWithItsHandles() {
        StickerImageViewNew sticker = new StickerImageViewNew(RuntimeEnvironment.getApplication());
        sticker.setImageResource(R.drawable.echosticker_1);
        // A 400x400 layout, with edit mode on so that the handles respond.
        sticker.layout(0, 0, 400, 400);
        sticker.setInEdit(true);
        float[] c = sticker.corners();
        float width = c[2] - c[0];
        // [0] and [2] are the ends of the top edge, so their midpoint at 200 shows the sticker
        // starts centred in its 400-wide view.
        assertEquals(200f, c[0] + width / 2, 0.5f);

        // a drag on the sticker moves it
        long t = SystemClock.uptimeMillis();
        // A drag from the centre by (+30, -10) must move every corner by the same amount.
        sticker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 200, 0));
        sticker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 230, 190, 0));
        sticker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 230, 190, 0));
        float[] moved = sticker.corners();
        assertEquals(c[0] + 30, moved[0], 0.5f);
        assertEquals(c[1] - 10, moved[1], 0.5f);

        // the lower right handle, pulled twice as far out and a quarter turn round, scales and turns it
        float cx = 230, cy = 190, hx = moved[4], hy = moved[5];
        sticker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, hx, hy, 0));
        // Turning the handle's offset (dx, dy) a quarter turn gives (-dy, dx), and doubling that
        // sends it twice as far out. For an offset of (50, 50) the target is centre + (-100, 100).
        float turnedX = cx - 2 * (hy - cy), turnedY = cy + 2 * (hx - cx);
        sticker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, turnedX, turnedY, 0));
        sticker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, turnedX, turnedY, 0));
        float[] turned = sticker.corners();
        assertEquals(turnedX, turned[4], 1f);
        assertEquals(turnedY, turned[5], 1f);
        // The top edge's length doubles, whatever direction it now points in.
        assertEquals(2 * width, Math.hypot(turned[2] - turned[0], turned[3] - turned[1]), 1f);

        // a touch away from it goes to the views below
        assertFalse(sticker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 395, 0)));
    }

    @Test
    public void theEraserResultReplacesTheCutOut() throws Exception {
        EchoEdit activity = open(EchoEdit.class, "EchoMirror", 0);
        activity.findViewById(R.id.eraser).performClick();
        // Gives the editor time to write the two files before its launch is checked.
        TestSupport.idle(600);
        ShadowActivity.IntentForResult eraser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ImageEraserActivity.class.getName(), eraser.intent.getComponent().getClassName());
        assertEquals(200, eraser.requestCode);
        // Both image files must exist in the directories sent to the eraser before it opens.
        assertNotNull(BitmapFactory.decodeFile(new File(eraser.intent.getStringExtra("image_Uri"), "erase_img.png").getPath()));
        assertNotNull(BitmapFactory.decodeFile(new File(eraser.intent.getStringExtra("image_Uri_ori"), "temp_img100.png").getPath()));

        Bitmap erased = TestSupport.photo(120, 80);
        // Colour 0 makes every pixel fully transparent, so the replaced cut-out is easy to detect.
        erased.eraseColor(0);
        String dir = TestSupport.saveInDir("Erased", "erased_image.png", erased);
        // The editor accepts result code 2 with the erase_image_result directory, not RESULT_OK.
        shadowOf(activity).receiveResult(eraser.intent, 2, new Intent().putExtra("erase_image_result", dir));
        // The frame's copy now shows the transparent result in place of the red photo.
        assertEquals(0, shown(activity, R.id.imagef1_1).getPixel(1, 1));
    }

    @Test
    public void dittoEditShowsItsRowsFlipsAndTakesStickers() throws Exception {
        // Position 2 selects the second background that needs no download.
        DittoEdit activity = open(DittoEdit.class, "DittoMirror", 2);
        assertEquals(0xFFFF0000, shown(activity, R.id.ditto_imageView_f1_1).getPixel(1, 1));
        activity.findViewById(R.id.mirror).performClick();
        activity.findViewById(R.id.frame7).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ditto_frame7).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ditto_frame1).getVisibility());
        Bitmap before = shown(activity, R.id.ditto_imageView_f7_1);
        activity.findViewById(R.id.flip).performClick();
        // The flip puts a new bitmap in the view instead of changing the old one, and the copy now
        // starts blue.
        assertNotSame(before, shown(activity, R.id.ditto_imageView_f7_1));
        assertEquals(0xFF0000FF, shown(activity, R.id.ditto_imageView_f7_1).getPixel(1, 1));

        activity.findViewById(R.id.echo_sticker).performClick();
        ViewGroup stickers = strip(activity, R.id.echo_sticker_scroll);
        for (int i = 0; i < 6; i++) stickers.getChildAt(i).performClick();
        // rootRelative holds only stickers here, so six taps leave five and the sixth is refused
        // with a toast.
        assertEquals(5, ((ViewGroup) activity.findViewById(R.id.rootRelative)).getChildCount());
        assertFalse(ShadowToast.getTextOfLatestToast().isEmpty());

        Bitmap saved = save(activity);
        assertNotNull(saved);
    }

    @Test
    public void anEditorWithoutItsBackgroundGoesBack() {
        for (Class<? extends Activity> editor : java.util.Arrays.asList(EchoEdit.class, DittoEdit.class)) {
            String echoType = editor == EchoEdit.class ? "EchoMirror" : "DittoMirror";
            // movie_gone is in no store, so each editor must finish itself and toast.
            Activity activity = Robolectric.buildActivity(editor, TestSupport.editorIntent(editor, photoDir, echoType, "movie_gone", 1)).setup().get();
            // Gives the editor time to find the background missing and finish.
            TestSupport.idle(1000);
            assertTrue(activity.isFinishing());
            assertEquals("Background image missing, please select again", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void theEditorsHoldTheirOrientationOnlyWhileShown() {
        for (Class<? extends Activity> editor : java.util.Arrays.asList(EchoEdit.class, DittoEdit.class)) {
            String echoType = editor == EchoEdit.class ? "EchoMirror" : "DittoMirror";
            // Builds each editor with a background that needs no download.
            TestSupport.pausingStopsTheTimers(() -> Robolectric.buildActivity(editor, TestSupport.editorIntent(editor, photoDir, echoType, "movie_1", 1)).setup());
        }
    }

    /** Every copy of every frame, picked from the strip, lies whole on the screen at its layout width. */
    @Test
    public void everyCopyOfEveryFrameLiesWholeOnTheScreen() {
        java.util.List<String> outside = new java.util.ArrayList<>();
        // Both editors are checked the same way, one after the other.
        for (Activity activity : new Activity[]{open(EchoEdit.class, "EchoMovie", 1), open(DittoEdit.class, "DittoMirror", 1)}) {
            ViewGroup screen = activity.findViewById(R.id.screen_short_layout);
            ViewGroup buttons = strip(activity, R.id.Frames_Scroll);
            for (int b = 0; b < buttons.getChildCount(); b++) {
                ((ViewGroup) buttons.getChildAt(b)).getChildAt(0).performClick();
                TestSupport.idle(50);
                int copies = 0;
                for (int f = 0; f < screen.getChildCount(); f++) {
                    View frame = screen.getChildAt(f);
                    // Skips hidden frames, non-RelativeLayout children and rootRelative, which
                    // holds stickers rather than copies.
                    if (frame.getVisibility() != View.VISIBLE || !(frame instanceof RelativeLayout) || frame.getId() == R.id.rootRelative) continue;
                    for (int c = 0; c < ((ViewGroup) frame).getChildCount(); c++, copies++) {
                        View copy = ((ViewGroup) frame).getChildAt(c);
                        // A copy fails if any edge leaves the screen, or if its width differs from
                        // its layout width, which shows it was squeezed to fit.
                        if (copy.getLeft() < 0 || copy.getTop() < 0 || copy.getRight() > screen.getWidth() || copy.getBottom() > screen.getHeight()
                                || copy.getWidth() != copy.getLayoutParams().width) {
                            outside.add(activity.getResources().getResourceEntryName(copy.getId()) + " " + copy.getLeft() + "," + copy.getTop() + ".." + copy.getRight() + "," + copy.getBottom());
                        }
                    }
                }
                // Every frame button must show at least one copy, or the bounds check would pass
                // with nothing checked.
                assertTrue(copies > 0);
            }
        }
        // Problems are collected instead of asserted at once, so one run lists every misplaced
        // copy in the failure message.
        assertEquals("copies off the screen", "[]", outside.toString());
    }
}
