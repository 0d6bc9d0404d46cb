/*
 * onCreate decodes the photo and makes this activity the renderer of a GLSurfaceView that draws
 * only on request. Each row tap highlights the row, clears shownBitmap and requests one frame. On
 * the GL thread, onDrawFrame uploads the photo to a texture once per GL context and builds the
 * selected row's effect again for every frame. It applies that effect into a second texture, draws
 * the result fitted into the view, and reads the drawn area back into shownBitmap. selectedRow and
 * shownBitmap are shared between the UI thread and the GL thread, and done saves whichever image
 * is shown. Back shows an exit confirmation with a native ad.
 */
package com.dalladex.echomirrormagic;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.effect.Effect;
import android.media.effect.EffectContext;
import android.media.effect.EffectFactory;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.dalladex.echomirrormagic.Ads.FacebookNativeAd;
import com.dalladex.echomirrormagic.databinding.ActivityEffectsViewBinding;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Shows effect_Uri/mirror_effect.png on the GLSurfaceView with the tapped row's effect applied
 * through android.media.effect. effectdone saves what is shown as mirror_effect.png in the same
 * directory and returns result 3 with that directory in mirror_effect_result.
 */
public class EffectsActivity extends AppCompatActivity implements GLSurfaceView.Renderer {
    /**
     * The result code the caller receives after a save.
     */
    public static final int RESULT_EFFECT = 3;

    ActivityEffectsViewBinding binding;
    String directory;
    /**
     * Decoded once in onCreate; the renderer uploads it as a texture.
     */
    Bitmap photo;
    /** The row whose effect is shown. */
    View selectedRow;
    /** What the renderer last showed, read back from the screen; null until it has drawn. */
    volatile Bitmap shownBitmap;

    /**
     * textures[0] holds the photo and textures[1] the effect's output.
     */
    private final int[] textures = new int[2];
    private EffectContext effectContext;
    private int program, imageWidth, imageHeight, viewWidth, viewHeight;
    /**
     * Reset when a surface is created, so a new GL context gets the photo uploaded again on its
     * first draw.
     */
    private boolean texturesLoaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        binding = ActivityEffectsViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        directory = getIntent().getStringExtra("effect_Uri");
        photo = BitmapFactory.decodeFile(new File(directory, "mirror_effect.png").getPath());
        // A missing or undecodable file closes the screen before any GL setup.
        if (photo == null) {
            finish();
            return;
        }
        binding.effectsview.setEGLContextClientVersion(2);
        binding.effectsview.setRenderer(this);
        // Frames are drawn only when requestRender is called, so each tap draws a single frame.
        binding.effectsview.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

        RelativeLayout[] rows = {binding.none, binding.autofix, binding.bw, binding.brightness, binding.contrast,
                binding.crossprocess, binding.documentary, binding.duotone, binding.filllight, binding.fisheye,
                binding.grain, binding.grayscale, binding.lomoish, binding.myeffect, binding.negative,
                binding.posterize, binding.saturate, binding.sepia, binding.sharpen, binding.temperature,
                binding.tint, binding.vignette};
        for (RelativeLayout row : rows) {
            row.setOnClickListener(this::selectRow);
        }
        // Selected before the first draw, because onDrawFrame reads selectedRow's id and needs a
        // row.
        selectRow(binding.none);
        binding.effectdone.setOnClickListener(v -> done());

        binding.exitLayout.setVisibility(View.INVISIBLE);
        binding.no.setOnClickListener(v -> binding.exitLayout.setVisibility(View.INVISIBLE));
        // Leaves without setting a result.
        binding.yes.setOnClickListener(v -> finish());
    }

    void selectRow(View row) {
        // Removes the highlight from the previous row.
        if (selectedRow != null) selectedRow.setBackgroundColor(Color.TRANSPARENT);
        selectedRow = row;
        row.setBackgroundColor(getResources().getColor(R.color.colourBackground));
        // Cleared so that done saves the plain photo, not the previous effect, until the new frame
        // has been drawn.
        shownBitmap = null;
        binding.effectsview.requestRender();
    }

    /** The row's effect, or null for none: the rows' names are EffectFactory's effects. */
    Effect createEffect(EffectFactory factory, int rowId) {
        // Returns a new Effect on each call; the caller must release it.
        Effect effect;
        if (rowId == R.id.autofix) {
            effect = factory.createEffect(EffectFactory.EFFECT_AUTOFIX);
            effect.setParameter("scale", 0.5f);
        } else if (rowId == R.id.bw) {
            effect = factory.createEffect(EffectFactory.EFFECT_BLACKWHITE);
            effect.setParameter("black", 0.1f);
            effect.setParameter("white", 0.7f);
        } else if (rowId == R.id.brightness) {
            effect = factory.createEffect(EffectFactory.EFFECT_BRIGHTNESS);
            effect.setParameter("brightness", 2.0f);
        } else if (rowId == R.id.contrast) {
            effect = factory.createEffect(EffectFactory.EFFECT_CONTRAST);
            effect.setParameter("contrast", 1.4f);
        } else if (rowId == R.id.crossprocess) {
            effect = factory.createEffect(EffectFactory.EFFECT_CROSSPROCESS);
        } else if (rowId == R.id.documentary) {
            effect = factory.createEffect(EffectFactory.EFFECT_DOCUMENTARY);
        } else if (rowId == R.id.duotone) {
            effect = factory.createEffect(EffectFactory.EFFECT_DUOTONE);
            effect.setParameter("first_color", Color.YELLOW);
            effect.setParameter("second_color", Color.DKGRAY);
        } else if (rowId == R.id.filllight) {
            effect = factory.createEffect(EffectFactory.EFFECT_FILLLIGHT);
            effect.setParameter("strength", 0.8f);
        } else if (rowId == R.id.fisheye) {
            effect = factory.createEffect(EffectFactory.EFFECT_FISHEYE);
            effect.setParameter("scale", 0.5f);
        } else if (rowId == R.id.grain) {
            effect = factory.createEffect(EffectFactory.EFFECT_GRAIN);
            effect.setParameter("strength", 1.0f);
        } else if (rowId == R.id.grayscale) {
            effect = factory.createEffect(EffectFactory.EFFECT_GRAYSCALE);
        } else if (rowId == R.id.lomoish) {
            effect = factory.createEffect(EffectFactory.EFFECT_LOMOISH);
        } else if (rowId == R.id.myeffect) {
            // The app's own effect: the photo mirrored left to right.
            effect = factory.createEffect(EffectFactory.EFFECT_FLIP);
            effect.setParameter("horizontal", true);
        } else if (rowId == R.id.negative) {
            effect = factory.createEffect(EffectFactory.EFFECT_NEGATIVE);
        } else if (rowId == R.id.posterize) {
            effect = factory.createEffect(EffectFactory.EFFECT_POSTERIZE);
        } else if (rowId == R.id.saturate) {
            effect = factory.createEffect(EffectFactory.EFFECT_SATURATE);
            effect.setParameter("scale", 0.5f);
        } else if (rowId == R.id.sepia) {
            effect = factory.createEffect(EffectFactory.EFFECT_SEPIA);
        } else if (rowId == R.id.sharpen) {
            effect = factory.createEffect(EffectFactory.EFFECT_SHARPEN);
        } else if (rowId == R.id.temperature) {
            effect = factory.createEffect(EffectFactory.EFFECT_TEMPERATURE);
            effect.setParameter("scale", 0.9f);
        } else if (rowId == R.id.tint) {
            effect = factory.createEffect(EffectFactory.EFFECT_TINT);
            effect.setParameter("tint", Color.MAGENTA);
        } else if (rowId == R.id.vignette) {
            effect = factory.createEffect(EffectFactory.EFFECT_VIGNETTE);
            effect.setParameter("scale", 0.5f);
        } else {
            // The none row, and any id not listed above, draws the photo unchanged.
            effect = null;
        }
        return effect;
    }

    /** Saves what is shown (the photo itself until the renderer has drawn) and returns it. */
    void done() {
        // If the newly selected row has not been drawn yet, the plain photo is saved.
        Bitmap shown = shownBitmap != null ? shownBitmap : photo;
        // Writes over the input file in the same directory.
        try (FileOutputStream out = new FileOutputStream(new File(directory, "mirror_effect.png"))) {
            shown.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            // If the save fails, the screen stays open with no result set.
            return;
        }
        // Only the directory is returned; the caller reads the file from it.
        setResult(RESULT_EFFECT, new Intent().putExtra("mirror_effect_result", directory));
        finish();
    }

    @Override
    public void onBackPressed() {
        binding.exitLayout.setVisibility(View.VISIBLE);
        // Loads a native ad into this screen's fl_adplaceholder2.
        new FacebookNativeAd(this).AdmobNativeAddLoad(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // GLSurfaceView must be told about pause and resume so it can stop and restart its render
        // thread.
        binding.effectsview.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        binding.effectsview.onResume();
    }

    // The renderer, on the GL thread.

    private static final String VERTEX_SHADER = "attribute vec4 a_position; attribute vec2 a_texcoord;"
            + " varying vec2 v_texcoord; void main() { gl_Position = a_position; v_texcoord = a_texcoord; }";
    /**
     * Positions pass through unchanged and each fragment samples the bound texture.
     */
    private static final String FRAGMENT_SHADER = "precision mediump float; uniform sampler2D tex_sampler;"
            + " varying vec2 v_texcoord; void main() { gl_FragColor = texture2D(tex_sampler, v_texcoord); }";

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Textures from an earlier context are gone, so the next draw must create them again.
        texturesLoaded = false;
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, shader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
        GLES20.glAttachShader(program, shader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
        GLES20.glLinkProgram(program);
    }

    private static int shader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // Kept for fitting the image and for reading it back.
        viewWidth = width;
        viewHeight = height;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if (!texturesLoaded) {
            // EffectContext has to be created while a GL context is current, and one is current
            // inside onDrawFrame.
            effectContext = EffectContext.createWithCurrentGlContext();
            GLES20.glGenTextures(2, textures, 0);
            imageWidth = photo.getWidth();
            imageHeight = photo.getHeight();
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, photo, 0);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            // Under GLES 2.0, a texture whose sides are not powers of two, as photos usually are,
            // samples only with clamp-to-edge wrapping and filters that use no mipmaps.
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            texturesLoaded = true;
        }
        int texture = textures[0];
        // The effect is created, applied and released within each frame.
        Effect effect = createEffect(effectContext.getFactory(), selectedRow.getId());
        if (effect != null) {
            // The output texture gets the same size as the photo.
            effect.apply(textures[0], imageWidth, imageHeight, textures[1]);
            effect.release();
            texture = textures[1];
        }
        // The image fills the view, its aspect kept.
        float scale = Math.min(viewWidth / (float) imageWidth, viewHeight / (float) imageHeight);
        // A 1080x1920 view and an 800x600 photo give scale min(1.35, 3.2) = 1.35, so w = 1080, h =
        // 810, x = 0 and y = 555.
        int w = Math.round(imageWidth * scale), h = Math.round(imageHeight * scale);
        int x = (viewWidth - w) / 2, y = (viewHeight - h) / 2;
        GLES20.glViewport(0, 0, viewWidth, viewHeight);
        // The whole view is cleared to black first; narrowing the viewport afterwards leaves black
        // bars around the image.
        GLES20.glClearColor(0, 0, 0, 1);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glViewport(x, y, w, h);
        drawTexture(texture);
        // Only the image rectangle is read back, so the saved bitmap is w×h on screen, not the
        // photo's original size.
        shownBitmap = readPixels(x, y, w, h);
    }

    private void drawTexture(int texture) {
        GLES20.glUseProgram(program);
        FloatBuffer positions = floats(-1, -1, 1, -1, -1, 1, 1, 1);
        // The bottom-left vertex gets t = 1; GLUtils puts the bitmap's top row at t = 0, so the
        // image appears upright.
        FloatBuffer texcoords = floats(0, 1, 1, 1, 0, 0, 1, 0);
        int position = GLES20.glGetAttribLocation(program, "a_position");
        int texcoord = GLES20.glGetAttribLocation(program, "a_texcoord");
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, positions);
        GLES20.glEnableVertexAttribArray(position);
        GLES20.glVertexAttribPointer(texcoord, 2, GLES20.GL_FLOAT, false, 0, texcoords);
        GLES20.glEnableVertexAttribArray(texcoord);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        // The sampler reads texture unit 0, which is bound just above.
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "tex_sampler"), 0);
        // Four vertices in a strip form two triangles that cover the viewport.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    private static FloatBuffer floats(float... values) {
        // Client-side vertex arrays need a direct buffer in native byte order.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    /** The drawn area as a bitmap; GL's rows run bottom up. */
    private static Bitmap readPixels(int x, int y, int w, int h) {
        // 4 bytes per pixel for GL_RGBA with unsigned bytes.
        ByteBuffer pixels = ByteBuffer.allocateDirect(w * h * 4).order(ByteOrder.nativeOrder());
        GLES20.glReadPixels(x, y, w, h, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
        Bitmap upsideDown = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // The raw bytes come in as R, G, B, A, the same byte order ARGB_8888 uses in memory.
        upsideDown.copyPixelsFromBuffer(pixels);
        Matrix flip = new Matrix();
        // Scaling y by -1 turns the bottom-up rows right side up.
        flip.postScale(1, -1);
        return Bitmap.createBitmap(upsideDown, 0, 0, w, h, flip, false);
    }
}
