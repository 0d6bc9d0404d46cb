/*
 * Robolectric test that saves an echo from EchoEdit, opens ShareImage on the saving intent and
 * tries each share button. Instagram is made resolvable while Facebook is not, so one button sends
 * and the other only warns; the chooser and wallpaper buttons are then checked against the saved
 * image.
 */
package com.dalladex.echomirrormagic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalladex.echomirrormagic.EditActivities.EchoEdit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareImageTest {

    @After
    public void tearDown() {
        // The editor keeps its current stickers in static fields, which outlive the activity, so
        // they are cleared after each test.
        EchoEdit.mCurrentViewSticker = null;
        EchoEdit.mCurrentViewStickerManualEcho = null;
    }

    @Test
    public void aSavedEchoIsSharedAndSetAsWallpaper() throws Exception {
        FakeMediaStore.register();
        String photoDir = TestSupport.saveInDir("Cropped", "temp_img.png", TestSupport.photo(120, 80));
        // Opens the editor as a background chooser would, at position 0, and waits for the cut-out
        // to appear.
        EchoEdit editor = TestSupport.openEditor(EchoEdit.class, photoDir, "EchoMirror", 0);
        editor.findViewById(R.id.save).performClick();
        TestSupport.waitFor("the save", () -> TestSupport.started(editor, ShareImage.class));
        Intent saved = shadowOf(editor).getNextStartedActivity();
        Uri uri = Uri.parse(saved.getStringExtra("imageToShare-uri"));

        // a device: starting an activity that nothing handles fails
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ComponentName instagram = new ComponentName(ShareImage.INSTAGRAM, "Share");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(instagram);
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addDataType("image/*");
        send.addCategory(Intent.CATEGORY_DEFAULT);
        // Instagram now answers ACTION_SEND for images, which the share button's intent must match
        // to start.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(instagram, send);

        ShareImage share = Robolectric.buildActivity(ShareImage.class, saved).setup().get();
        assertEquals("Image saved to your gallery", ((TextView) share.findViewById(R.id.image_saved)).getText().toString());

        share.findViewById(R.id.instagram).performClick();
        Intent sent = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(ShareImage.INSTAGRAM, sent.getPackage());
        assertEquals(uri, sent.getParcelableExtra(Intent.EXTRA_STREAM));

        share.findViewById(R.id.facebook).performClick();
        // No Facebook activity was added, so the app catches the failure, shows a toast and starts
        // nothing.
        assertEquals("Facebook is not installed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(share).getNextStartedActivity());

        // Checking is turned off because nothing is registered to resolve the chooser intent.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        share.findViewById(R.id.multiple).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(uri, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));

        share.findViewById(R.id.wallpaper).performClick();
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(share)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        Bitmap screen = android.graphics.BitmapFactory.decodeStream(share.getContentResolver().openInputStream(uri));
        assertEquals(screen.getWidth(), wallpaper.getWidth());
        // The width and one pixel tie the wallpaper to the saved image.
        assertEquals(screen.getPixel(3, 3), wallpaper.getPixel(3, 3));
    }
}
