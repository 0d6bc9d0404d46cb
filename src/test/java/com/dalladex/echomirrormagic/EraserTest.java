/*
 * Drives the image eraser under Robolectric, both on its own and as opened from the editor. setUp
 * writes a 120x80 test photo into a "Cropped" directory before each test. openEraser builds the
 * activity from two directory extras and waits for its first undo snapshot. drag turns a swipe
 * into down, move and up events and waits for one more snapshot. The tests then read pixels from
 * the eraser's bitmap or the editor's image view to see which turned transparent.
 */
package com.dalladex.echomirrormagic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dalladex.echomirrormagic.EditActivities.EraserView;
import com.dalladex.echomirrormagic.EditActivities.EchoEdit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class EraserTest {
    /**
     * Directory string returned by TestSupport.saveInDir; the editor is opened on it in the first
     * test.
     */
    String photoDir;

    @Before
    public void setUp() throws Exception {
        photoDir = TestSupport.saveInDir("Cropped", "temp_img.png", TestSupport.photo(120, 80));
    }

    @After
    public void tearDown() {
        // These fields are static, so they outlive the activity; clearing them keeps a sticker
        // view from one test out of the next.
        EchoEdit.mCurrentViewSticker = null;
        EchoEdit.mCurrentViewStickerManualEcho = null;
    }

    /** The eraser as the app opens it: photo and cut-out written by the editor, the screen drawn once. */
    private ImageEraserActivity openEraser(String cutOutDir, String photoDirectory) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageEraserActivity.class)
                .putExtra("image_Uri", cutOutDir).putExtra("image_Uri_ori", photoDirectory);
        ImageEraserActivity eraser = Robolectric.buildActivity(ImageEraserActivity.class, intent).setup().get();
        TestSupport.idle(100);
        View screen = eraser.getWindow().getDecorView();
        // The window is drawn once onto an offscreen ARGB_8888 bitmap of its own size, so the
        // eraser view's draw code has run before the undo list is checked.
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        // the first snapshot of the undo list
        TestSupport.waitFor("the first snapshot", () -> eraser.eraserView.UndoArray.size() == 1);
        return eraser;
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time and event time are both now; the trailing 0 is the meta state.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    /** A horizontal drag; the tool works 100 px above the finger (the default offset). */
    private static void drag(ImageEraserActivity eraser, float fromX, float toX, float y) {
        EraserView view = eraser.eraserView;
        // Counting first lets the wait require exactly one new snapshot, e.g. 1 before the stroke
        // means waiting for 2.
        int snapshots = view.UndoArray.size();
        touch(view, MotionEvent.ACTION_DOWN, fromX, y + 100);
        // Steps of 10 px; drag(eraser, 10, 60, y) sends six moves at x 10, 20, ..., 60, and toX is
        // reached only when the span is a multiple of 10.
        for (float x = fromX; x <= toX; x += 10) touch(view, MotionEvent.ACTION_MOVE, x, y + 100);
        touch(view, MotionEvent.ACTION_UP, toX, y + 100);
        TestSupport.waitFor("the stroke's snapshot", () -> view.UndoArray.size() == snapshots + 1);
    }

    @Test
    public void anErasedStrokeGoesBackToTheEditor() {
        EchoEdit editor = TestSupport.openEditor(EchoEdit.class, photoDir, "EchoMirror", 0);
        editor.findViewById(R.id.eraser).performClick();
        TestSupport.idle(600);
        // The eraser button starts the eraser for a result; the recorded request carries the two
        // directory extras that openEraser needs.
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();

        ImageEraserActivity eraser = openEraser(request.intent.getStringExtra("image_Uri"), request.intent.getStringExtra("image_Uri_ori"));
        // The stroke runs along the image's middle row.
        int y = eraser.eraserView.mEditImage.getHeight() / 2;
        drag(eraser, 10, 60, y);
        eraser.findViewById(R.id.done_eraser).performClick();
        assertTrue(eraser.isFinishing());
        // 2 is the code the done button returns, and the same code is handed back to the editor
        // below.
        assertEquals(2, shadowOf(eraser).getResultCode());

        // Feeding the eraser's result intent into the editor lets it load the erased image into
        // its view.
        shadowOf(editor).receiveResult(request.intent, 2, shadowOf(eraser).getResultIntent());
        Bitmap shown = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.imagef1_1)).getDrawable()).getBitmap();
        // x 35 lies between the stroke's 10 and 60, so it is cleared; 40 px lower is off the
        // stroke and stays opaque.
        assertEquals(0, Color.alpha(shown.getPixel(35, y)));
        assertEquals(255, Color.alpha(shown.getPixel(35, y + 40)));
    }

    @Test
    public void autoEraserRepairAndUndoRedoFollowTheirRules() throws Exception {
        // Both images are 200x200; the asserts below read red at x 90 and blue at x 110, so the
        // colour split lies between them.
        String cutOut = TestSupport.saveInDir("Cut", "erase_img.png", TestSupport.photo(200, 200));
        String photo = TestSupport.saveInDir("Photo", "temp_img100.png", TestSupport.photo(200, 200));
        ImageEraserActivity eraser = openEraser(cutOut, photo);
        EraserView view = eraser.eraserView;

        // sliders set the tools and show their values
        SeekBar brush = eraser.findViewById(R.id.seek_brush);
        // Progress 20 must show as the text "20" beside the slider.
        brush.setProgress(20);
        assertEquals("20", ((TextView) eraser.findViewById(R.id.seek_brush_text)).getText().toString());

        // auto eraser: a tap on red clears every red pixel, blue stays
        eraser.findViewById(R.id.auto_eraser).performClick();
        touch(view, MotionEvent.ACTION_DOWN, 20, 150);
        touch(view, MotionEvent.ACTION_UP, 20, 150);
        // Two snapshots: the one taken at open plus the one from the auto erase.
        TestSupport.waitFor("the auto erase snapshot", () -> view.UndoArray.size() == 2);
        // (90,10) is in the red half, so it is cleared; (110,10) in the blue half keeps its exact
        // colour.
        assertEquals(0, Color.alpha(view.getBitmap().getPixel(90, 10)));
        assertEquals(0xFF0000FF, view.getBitmap().getPixel(110, 10));

        // repair brings the photo's pixels back along a stroke
        eraser.findViewById(R.id.repair).performClick();
        // Repair along y 100 from x 20 to 80 restores (50,100) to the photo's red, while (50,10)
        // is off the stroke and stays cleared.
        drag(eraser, 20, 80, 100);
        assertEquals(0xFFFF0000, view.getBitmap().getPixel(50, 100));
        assertEquals(0, Color.alpha(view.getBitmap().getPixel(50, 10)));

        // an erased stroke on the blue half
        eraser.findViewById(R.id.eraser).performClick();
        // Erases x 120 to 180 at y 160 in the blue half.
        drag(eraser, 120, 180, 160);
        assertEquals(0, Color.alpha(view.getBitmap().getPixel(150, 160)));

        // undo steps back through the strokes, redo forward again
        eraser.findViewById(R.id.undo).performClick();
        // The first undo removes only the blue-half stroke; the repair at (50,100) is still there.
        assertEquals(0xFF0000FF, view.getBitmap().getPixel(150, 160));
        assertEquals(0xFFFF0000, view.getBitmap().getPixel(50, 100));
        eraser.findViewById(R.id.undo).performClick();
        // The second undo removes the repair, back to the auto-erased state.
        assertEquals(0, Color.alpha(view.getBitmap().getPixel(50, 100)));
        eraser.findViewById(R.id.redo).performClick();
        assertEquals(0xFFFF0000, view.getBitmap().getPixel(50, 100));
        // picking the eraser again before a redo must not blank the image
        eraser.findViewById(R.id.eraser).performClick();
        eraser.findViewById(R.id.redo).performClick();
        // This redo must restore the blue-half stroke and leave the blue pixel at (110,10) intact.
        assertEquals(0, Color.alpha(view.getBitmap().getPixel(150, 160)));
        assertEquals(0xFF0000FF, view.getBitmap().getPixel(110, 10));
        // a new stroke after an undo: redo has nothing left to bring back
        eraser.findViewById(R.id.undo).performClick();
        // Undo drops the y 160 stroke, then a new stroke at y 40 clears any redo entries, so the
        // redo below leaves (150,160) blue.
        drag(eraser, 120, 180, 40);
        eraser.findViewById(R.id.redo).performClick();
        assertEquals(0, Color.alpha(view.getBitmap().getPixel(150, 40)));
        assertEquals(0xFF0000FF, view.getBitmap().getPixel(150, 160));

        // the background colour behind the image changes
        View behind = eraser.findViewById(R.id.main_layout);
        // The cast assumes the layout's background is a ColorDrawable; any other drawable makes it
        // throw.
        int before = ((android.graphics.drawable.ColorDrawable) behind.getBackground()).getColor();
        eraser.findViewById(R.id.bg_color).performClick();
        assertTrue(before != ((android.graphics.drawable.ColorDrawable) behind.getBackground()).getColor());

        // Back asks first
        eraser.onBackPressed();
        // Back shows the exit panel instead of finishing.
        assertEquals(View.VISIBLE, eraser.findViewById(R.id.exit_layout).getVisibility());
        eraser.findViewById(R.id.no).performClick();
        // "No" hides the panel as INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, eraser.findViewById(R.id.exit_layout).getVisibility());
    }
}
