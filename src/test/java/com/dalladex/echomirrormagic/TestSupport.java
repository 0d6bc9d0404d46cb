package com.dalladex.echomirrormagic;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Helpers for the flow tests: waiting on the app's background work, and photos made for a test. */
final class TestSupport {
    private TestSupport() {}

    /** Runs the main looper (and its clock) until the condition holds, while background work runs. */
    static void waitFor(String what, BooleanSupplier condition) {
        // Each of the 300 rounds moves the looper clock 50 ms and sleeps 20 ms for real. That
        // allows up to 15 s of looper time and at least 6 s of wall time before the test fails.
        for (int i = 0; i < 300; i++) {
            // Advancing the clock runs delayed posts such as timers. The real sleep below gives
            // background threads time to post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Lets the main looper's clock run for that long. */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A photo of two halves, red over blue, so flips and crops can be told apart. */
    static Bitmap photo(int width, int height) {
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // The halves are left and right. At 120 wide, columns 0 to 59 are red and 60 to
                // 119 are blue.
                b.setPixel(x, y, x < width / 2 ? 0xFFFF0000 : 0xFF0000FF);
            }
        }
        return b;
    }

    /** Writes the bitmap as name in a private directory and returns the directory's path. */
    static String saveInDir(String dir, String name, Bitmap bitmap) throws IOException {
        // getDir creates the directory if it is missing, so callers may use any folder name.
        File directory = new ContextWrapper(RuntimeEnvironment.getApplication()).getDir(dir, Context.MODE_PRIVATE);
        try (FileOutputStream out = new FileOutputStream(new File(directory, name))) {
            // PNG is lossless, so the quality value does not matter and every pixel is kept as
            // set.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return directory.getAbsolutePath();
    }

    /** The intent with which the background choosers open an editor on that background. */
    static android.content.Intent editorIntent(Class<?> editor, String photoDir, String echoType, String imageName, int position) {
        return new android.content.Intent(RuntimeEnvironment.getApplication(), editor)
                .putExtra("categoryName", "movie").putExtra("imageName", imageName)
                .putExtra("selectedPosition", position).putExtra("resultUri", photoDir).putExtra("echoType", echoType);
    }

    /** Opens an editor as the background choosers do, and waits for the cut-out to fill it. */
    static <T extends Activity> T openEditor(Class<T> editor, String photoDir, String echoType, int position) {
        // The image name is "movie_" plus the position, matching the "movie" category in the
        // intent.
        T activity = org.robolectric.Robolectric.buildActivity(editor, editorIntent(editor, photoDir, echoType, "movie_" + position, position)).setup().get();
        waitFor("the cut-out", () -> ((android.view.ViewGroup) activity.findViewById(R.id.echo_bg_frames_scroll)).getChildCount() > 0);
        return activity;
    }

    /** The threads of java.util.Timer that are running now. */
    private static java.util.Set<Thread> timers() {
        java.util.Set<Thread> timers = new java.util.HashSet<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // java.util.Timer names its unnamed threads "Timer-" and a number. Timers given their
            // own names are not seen.
            if (thread.getName().startsWith("Timer-")) timers.add(thread);
        }
        return timers;
    }

    /** Opens the screen, pauses and resumes it a few times, then pauses it: no timer it started may run on. */
    static void pausingStopsTheTimers(java.util.function.Supplier<org.robolectric.android.controller.ActivityController<?>> open) {
        java.util.Set<Thread> before = timers();
        org.robolectric.android.controller.ActivityController<?> screen = open.get();
        for (int i = 0; i < 3; i++) screen.pause().resume();
        screen.pause();
        // This passes once every Timer thread still running was already running before the screen
        // opened.
        waitFor("the timers to stop", () -> before.containsAll(timers()));
    }

    /**
     * peek leaves the intent queued, so a later getNextStartedActivity still returns it.
     */
    static boolean started(Activity activity, Class<?> next) {
        android.content.Intent intent = shadowOf(activity).peekNextStartedActivity();
        return intent != null && intent.getComponent() != null && intent.getComponent().getClassName().equals(next.getName());
    }
}
