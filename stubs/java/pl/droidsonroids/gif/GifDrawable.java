// Replacement for pl.droidsonroids.gif (its native library cannot load here): a GIF drawable made
// from bytes, the decoding and animation handed to the platform's ImageDecoder.
package pl.droidsonroids.gif;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.ImageDecoder;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.nio.ByteBuffer;

public class GifDrawable extends Drawable implements Animatable, Drawable.Callback {
    private final Drawable frames;

    public GifDrawable(byte[] bytes) throws IOException {
        // ImageDecoder needs API 28, unlike the real library.
        frames = ImageDecoder.decodeDrawable(ImageDecoder.createSource(ByteBuffer.wrap(bytes)));
        frames.setCallback(this);
    }

    @Override
    public void draw(Canvas canvas) { frames.draw(canvas); }

    @Override
    protected void onBoundsChange(Rect bounds) { frames.setBounds(bounds); }

    @Override
    public int getIntrinsicWidth() { return frames.getIntrinsicWidth(); }

    @Override
    public int getIntrinsicHeight() { return frames.getIntrinsicHeight(); }

    @Override
    public void setAlpha(int alpha) { frames.setAlpha(alpha); }

    @Override
    public void setColorFilter(ColorFilter colorFilter) { frames.setColorFilter(colorFilter); }

    @Override
    public int getOpacity() { return PixelFormat.TRANSLUCENT; }

    /**
     * Unlike the real GifDrawable, which plays as soon as it is made, this waits for start().
     */
    @Override
    public void start() { if (frames instanceof Animatable) ((Animatable) frames).start(); }

    @Override
    public void stop() { if (frames instanceof Animatable) ((Animatable) frames).stop(); }

    @Override
    public boolean isRunning() { return frames instanceof Animatable && ((Animatable) frames).isRunning(); }

    @Override
    public void invalidateDrawable(Drawable who) { invalidateSelf(); }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) { scheduleSelf(what, when); }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) { unscheduleSelf(what); }
}
