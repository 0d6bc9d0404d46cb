/*
 * Robolectric tests for ChooseCategoryOption, where the user picks a mode and a gallery photo,
 * crops it and moves on, and for the cropper view and the My Gallery panel. setUp registers a
 * FakeMediaStore and writes a 200x100 PNG, red on the left and blue on the right. Its file uri
 * answers every pick. pickCropAndDone drives one mode through three steps: the mode's view asks
 * for ACTION_PICK with request code 20, the result shows the Crop_Activity layout, and the done
 * button starts the next screen. Each crop is read back from temp_img.png in the directory the
 * next screen receives. It is checked by its shape and by the colours near its edges, which show
 * what part of the photo was kept.
 */
package com.dalladex.echomirrormagic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;

import com.dalladex.echomirrormagic.EditActivities.EchoCategoryImage;
import com.dalladex.echomirrormagic.EditActivities.EchoGifImages;
import com.dalladex.echomirrormagic.EditActivities.EchoMovieBG;
import com.theartofdev.edmodo.cropper.CropImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

@RunWith(RobolectricTestRunner.class)
public class ChooseCategoryOptionTest {
    /**
     * Kept so tests can read the rows inserted through the content resolver and the cursors handed
     * out.
     */
    FakeMediaStore mediaStore;
    Uri photoUri;

    @Before
    public void setUp() throws IOException {
        // Registered afresh before every test, so rows from one test's inserts never reach
        // another.
        mediaStore = FakeMediaStore.register();
        // a 200x100 photo, red on the left, blue on the right
        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            TestSupport.photo(200, 100).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A file uri, which is what the pick result carries as its data.
        photoUri = Uri.fromFile(photo);
    }

    private ChooseCategoryOption open() {
        return Robolectric.buildActivity(ChooseCategoryOption.class,
                new Intent(RuntimeEnvironment.getApplication(), ChooseCategoryOption.class)).setup().get();
    }

    /** Taps the mode's view, answers the gallery picker with the photo, then taps the done button. */
    private Intent pickCropAndDone(ChooseCategoryOption activity, int modeView, int doneButton) {
        activity.findViewById(modeView).performClick();
        // Each mode first asks for a gallery image; the mode's view has to issue this request
        // before anything else happens.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(20, pick.requestCode);
        // Answers that request as if the user chose the photo; receiveResult matches it by its
        // intent, so request code 20 reaches the activity's result handler.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photoUri));
        // Gives the activity time to load the photo into the cropper before the layout is checked.
        TestSupport.idle(300);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.Crop_Activity).getVisibility());
        activity.findViewById(doneButton).performClick();
        // Consumes the launch, so the next call to this helper sees only its own.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static Bitmap tempImage(String directory) {
        // Decodes the crop the activity wrote; a missing file gives null, and the caller's next
        // assertion then throws.
        return BitmapFactory.decodeFile(new File(directory, "temp_img.png").getPath());
    }

    @Test
    public void eachModeCropsThePhotoAndOpensItsNextScreen() {
        ChooseCategoryOption activity = open();

        // Echo Movie: free crop, the whole photo (scaled to the screen) goes to EchoMovieBG
        Intent next = pickCropAndDone(activity, R.id.echo_movie_forward, R.id.done);
        assertEquals(EchoMovieBG.class.getName(), next.getComponent().getClassName());
        assertEquals("EchoMovie", next.getStringExtra("echoType"));
        Bitmap crop = tempImage(next.getStringExtra("imageUri"));
        // Integer division. 2 holds only while the crop is the whole 200x100 photo scaled evenly,
        // since a free crop keeps the full image.
        assertEquals(2, crop.getWidth() / crop.getHeight());
        // Sampling 2 px inside the left edge and 3 px inside the right edge at mid-height shows
        // the crop is neither trimmed from one side nor mirrored.
        assertEquals(0xFFFF0000, crop.getPixel(2, crop.getHeight() / 2));
        assertEquals(0xFF0000FF, crop.getPixel(crop.getWidth() - 3, crop.getHeight() / 2));

        // Ditto: the chooser of backgrounds for Echo Mirror, Manual and Ditto
        next = pickCropAndDone(activity, R.id.ditto_button, R.id.done);
        assertEquals(EchoCategoryImage.class.getName(), next.getComponent().getClassName());
        assertEquals("DittoMirror", next.getStringExtra("echoType"));

        // Multi Mirror: a square crop from the middle
        next = pickCropAndDone(activity, R.id.multi_mirror_forward, R.id.done2);
        assertEquals(MirrorEffect.class.getName(), next.getComponent().getClassName());
        crop = tempImage(next.getStringExtra("image_Uri"));
        // Of a 200x100 photo the middle square spans x 50 to 150. Red covers x below 100 and blue
        // the rest, so the square's left edge is red and its right edge blue.
        assertEquals(crop.getWidth(), crop.getHeight());
        assertEquals(0xFFFF0000, crop.getPixel(2, 2));
        assertEquals(0xFF0000FF, crop.getPixel(crop.getWidth() - 3, 2));

        // GIF: the options' gallery button, a 16:9 crop
        activity.findViewById(R.id.gif_forward).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.gif_options).getVisibility());
        next = pickCropAndDone(activity, R.id.gallery, R.id.done2);
        assertEquals(EchoGifImages.class.getName(), next.getComponent().getClassName());
        assertEquals("OpenGallery", next.getStringExtra("galleryType"));
        crop = tempImage(next.getStringExtra("image_Uri"));
        // The tolerance allows for rounding when the 16:9 window is turned into whole pixels.
        assertEquals(16f / 9f, crop.getWidth() / (float) crop.getHeight(), 0.02f);
    }

    @Test
    public void aPickWithNoImageSaysSo() {
        ChooseCategoryOption activity = open();
        activity.findViewById(R.id.echo_btn).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // A RESULT_OK answer with no data uri, as when the picker returns nothing usable.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent());
        assertEquals("Invalid image", ShadowToast.getTextOfLatestToast());
        // The cropper stays hidden, so no next screen can be reached from this pick.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.Crop_Activity).getVisibility());
    }

    /**
     * Inserts a 40x40 PNG the way the app stores its pictures, under Pictures/Echo Mirror Magic/
     * plus the folder. The nanoTime suffix keeps each display name distinct.
     */
    private void saved(String folder) throws IOException {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, folder + System.nanoTime() + ".png");
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/Echo Mirror Magic/" + folder);
        Uri uri = RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(uri)) {
            TestSupport.photo(40, 40).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void myGalleryListsTheSavedEchoImagesOnly() throws IOException {
        ChooseCategoryOption activity = open();
        activity.findViewById(R.id.my_gallery).performClick();
        // With no saved pictures, the panel stays hidden and a toast says so.
        assertEquals("There is no Echo images", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.my_gallery_layout).getVisibility());

        saved("Echo");
        saved("Mirror");
        saved("Echo");
        // a row that names no file
        ContentValues unnamed = new ContentValues();
        // A row whose DATA column is null, to show that rows without a file path are skipped
        // rather than listed.
        unnamed.putNull(MediaStore.MediaColumns.DATA);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, unnamed);
        activity.findViewById(R.id.my_gallery).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.my_gallery_layout).getVisibility());
        GridView grid = activity.findViewById(R.id.PhoneImageGrid);
        // Only the two Echo pictures are listed. The Mirror picture and the unnamed row are left
        // out.
        assertEquals(2, grid.getAdapter().getCount());
        // Rows are Echo, Mirror, Echo, unnamed. The second listed path, fileimages index 1, must
        // be the DATA of media store row 2.
        assertEquals(mediaStore.rows.get(2).getAsString(MediaStore.MediaColumns.DATA), activity.fileimages.get(1));

        // a tap opens the GIF maker with that image
        View cell = grid.getAdapter().getView(1, null, grid);
        // Every cursor the fake handed out must be closed once the grid is built.
        for (android.database.Cursor cursor : mediaStore.cursors) assertTrue(cursor.isClosed());
        cell.findViewById(R.id.thumbImage).performClick();
        // Gives the tap's work time to start the next screen.
        TestSupport.idle(600);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EchoGifImages.class.getName(), next.getComponent().getClassName());
        assertEquals("MyGallery", next.getStringExtra("galleryType"));
        assertEquals(activity.fileimages.get(1), next.getStringExtra("image_Uri"));

        // Back closes the panel, then leaves
        activity.findViewById(R.id.my_gallery).performClick();
        activity.onBackPressed();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.my_gallery_layout).getVisibility());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theChooserHoldsItsOrientationOnlyWhileShown() {
        // Same check as for the choosers, here with a factory that builds ChooseCategoryOption.
        TestSupport.pausingStopsTheTimers(() -> Robolectric.buildActivity(ChooseCategoryOption.class,
                new Intent(RuntimeEnvironment.getApplication(), ChooseCategoryOption.class)).setup());
    }

    @Test
    public void theCropperKeepsItsRatioAndRotates() {
        CropImageView cropper = new CropImageView(RuntimeEnvironment.getApplication());
        cropper.setImageBitmap(TestSupport.photo(200, 100));
        // free: the whole image
        assertEquals(200, cropper.getCroppedImage().getWidth());
        assertEquals(100, cropper.getCroppedImage().getHeight());
        // fixed 16:9, the largest centred window
        cropper.setAspectRatio(16, 9);
        cropper.setFixedAspectRatio(true);
        Bitmap wide = cropper.getCroppedImage();
        assertEquals(177, wide.getWidth(), 1);
        assertEquals(100, wide.getHeight());
        // fixed 1:1 after a quarter turn: the 100x200 image's middle square, red now on top
        cropper.setAspectRatio(1, 1);
        // After the quarter turn the image is 100x200. A 1:1 window takes rows 50 to 150. The turn
        // brings the red half to rows 0 to 100, so the square's top is red and its bottom blue.
        cropper.rotateImage(90);
        Bitmap square = cropper.getCroppedImage();
        assertEquals(100, square.getWidth());
        assertEquals(100, square.getHeight());
        assertEquals(0xFFFF0000, square.getPixel(50, 2));
        assertEquals(0xFF0000FF, square.getPixel(50, 97));
        // no image, nothing to crop
        assertNull(new CropImageView(RuntimeEnvironment.getApplication()).getCroppedImage());
    }
}
