/*
 * Loads a cut-out and a full photo from two directories named in the launching intent, scales the
 * photo to the cut-out's size and hands both to an EraserView added to the main layout. The tool
 * buttons set the view's state flags and mode through selectTool, and four seek bars feed brush
 * width, offset, smoothness and threshold to the view through onSeek. Done saves the view's bitmap
 * as a PNG in an app-private directory and returns that directory to the caller. Back does not
 * leave at once: it shows an exit panel with a native ad, and only its yes button finishes, with
 * no result set.
 */
package com.dalladex.echomirrormagic;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalladex.echomirrormagic.Ads.FacebookNativeAd;
import com.dalladex.echomirrormagic.EditActivities.EraserView;
import com.dalladex.echomirrormagic.databinding.ActivityImageEraserBinding;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The eraser: the cut-out (image_Uri/erase_img.png) in an EraserView over the full photo
 * (image_Uri_ori/temp_img100.png). Done writes erased_image.png and returns result 2 with its
 * directory in erase_image_result.
 */
public class ImageEraserActivity extends AppCompatActivity {
    /**
     * The caller must compare its result code with this value; done is the only place that sends
     * it.
     */
    public static final int RESULT_ERASED = 2;
    /**
     * Cycled by the bgColor button; index 0, white, is set at start, and the fifth press wraps
     * back to it.
     */
    private static final int[] BACKGROUND_COLORS = {Color.WHITE, Color.BLACK, Color.GRAY, Color.GREEN, Color.BLUE};

    public View threshold_layout, brush_offset_layout, smoothness_layout;
    ActivityImageEraserBinding binding;
    EraserView eraserView;
    /**
     * Starts at Java's default of 0, which matches the white set at start.
     */
    int backgroundIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        binding = ActivityImageEraserBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        threshold_layout = binding.thresholdLayout;
        brush_offset_layout = binding.brushOffsetLayout;
        smoothness_layout = binding.smoothnessLayout;

        // decodeFile returns null when the file is absent or cannot be decoded, and the check
        // below then closes the screen.
        Bitmap cutOut = BitmapFactory.decodeFile(new File(getIntent().getStringExtra("image_Uri"), "erase_img.png").getPath());
        Bitmap photo = BitmapFactory.decodeFile(new File(getIntent().getStringExtra("image_Uri_ori"), "temp_img100.png").getPath());
        if (cutOut == null || photo == null) {
            finish();
            return;
        }
        // decodeFile may give an immutable bitmap; the copy is mutable and 32-bit, so its pixels
        // and alpha can be changed in place.
        cutOut = cutOut.copy(Bitmap.Config.ARGB_8888, true);
        // Gives both bitmaps one pixel grid: a 1080×1920 photo under a 540×960 cut-out is scaled
        // to 540×960.
        if (photo.getWidth() != cutOut.getWidth() || photo.getHeight() != cutOut.getHeight()) {
            photo = Bitmap.createScaledBitmap(photo, cutOut.getWidth(), cutOut.getHeight(), true);
        }
        eraserView = new EraserView(this, cutOut, photo);
        binding.mainLayout.addView(eraserView);

        binding.eraser.setOnClickListener(v -> selectTool(binding.eraser, 0));
        // The auto eraser and zoom both pass mode 2; only the state flags that selectTool sets
        // tell them apart.
        binding.autoEraser.setOnClickListener(v -> selectTool(binding.autoEraser, 2));
        binding.repair.setOnClickListener(v -> selectTool(binding.repair, 1));
        binding.zoom.setOnClickListener(v -> selectTool(binding.zoom, 2));
        binding.undo.setOnClickListener(v -> eraserView.undo());
        binding.redo.setOnClickListener(v -> eraserView.redo());
        binding.bgColor.setOnClickListener(v -> {
            backgroundIndex = (backgroundIndex + 1) % BACKGROUND_COLORS.length;
            binding.mainLayout.setBackgroundColor(BACKGROUND_COLORS[backgroundIndex]);
        });
        binding.doneEraser.setOnClickListener(v -> done());
        binding.mainLayout.setBackgroundColor(BACKGROUND_COLORS[0]);

        // Each bar gets its progress shown and, from then on, every change sent to the view as at
        // least 1.
        onSeek(binding.seekBrush, binding.seekBrushText, eraserView::setPaintStrokeWidth);
        onSeek(binding.seekOffset, binding.seekOffsetText, eraserView::OffsetDistance);
        onSeek(binding.seekSmoothness, binding.seekSmoothText, eraserView::setSmoothness);
        onSeek(binding.seekThreshold, binding.seekThresholdText, eraserView::sethresoldSize);

        // The exit panel stays hidden until back is pressed.
        binding.exitLayout.setVisibility(View.INVISIBLE);
        binding.no.setOnClickListener(v -> {
            binding.exitLayout.setVisibility(View.INVISIBLE);
            new FacebookNativeAd(this);
        });
        binding.yes.setOnClickListener(v -> {
            binding.exitLayout.setVisibility(View.INVISIBLE);
            finish();
        });
        // Selecting the eraser at start makes the view's flags and the button tints agree before
        // the first touch.
        selectTool(binding.eraser, 0);
    }

    private interface SeekAction {
        void apply(int value);
    }

    /**
     * The starting progress is only shown, not applied, so the view keeps its own value until the
     * bar moves; a bar dragged to 0 shows "0" but applies 1.
     */
    private static void onSeek(SeekBar seekBar, TextView text, SeekAction action) {
        text.setText(String.valueOf(seekBar.getProgress()));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                text.setText(String.valueOf(progress));
                action.apply(Math.max(1, progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
    }

    /** Mode 0 erases, 1 repairs from the photo, 2 leaves the image as it is (auto eraser, zoom). */
    private void selectTool(ImageButton tool, int mode) {
        // Tool is compared by identity with the four buttons, so exactly one flag ends up true.
        eraserView.eraserState = tool == binding.eraser;
        eraserView.autoeraserState = tool == binding.autoEraser;
        eraserView.repairState = tool == binding.repair;
        eraserView.zoomState = tool == binding.zoom;
        eraserView.setMode(mode);
        // Eraser and repair pass (true, false), the auto eraser (false, true) and zoom (false,
        // false).
        eraserView.UpdateCategoryBrush(!eraserView.zoomState && !eraserView.autoeraserState, eraserView.autoeraserState);
        eraserView.SeekBarVisibility(!eraserView.zoomState);
        for (ImageButton b : new ImageButton[] {binding.eraser, binding.autoEraser, binding.repair, binding.zoom}) {
            // Tints the chosen button with colourBackground and the other three with unselected.
            b.setColorFilter(getResources().getColor(b == tool ? R.color.colourBackground : R.color.unselected));
        }
    }

    private void done() {
        // getDir creates the directory when it is missing, so the file can be opened straight
        // away.
        File directory = new ContextWrapper(getApplicationContext()).getDir("ImageEraser", Context.MODE_PRIVATE);
        try (FileOutputStream out = new FileOutputStream(new File(directory, "erased_image.png"))) {
            // PNG keeps the erased pixels transparent; PNG is lossless, so the quality of 100 has
            // no effect.
            eraserView.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            // On a write failure the screen stays open and no result is sent.
            return;
        }
        // The extra carries the directory, not the file, so the caller must append
        // erased_image.png itself.
        setResult(RESULT_ERASED, new Intent().putExtra("erase_image_result", directory.getAbsolutePath()));
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back only shows the panel; the panel's yes button is what finishes.
        binding.exitLayout.setVisibility(View.VISIBLE);
        new FacebookNativeAd(this).AdmobNativeAddLoad(this);
    }
}
