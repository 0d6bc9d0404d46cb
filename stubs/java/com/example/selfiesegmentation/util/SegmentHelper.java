// Stand-in for the selfie segmentation helper (ML Kit's segmenter is not served here). It detects
// no person: processImage works off the main thread and reports back on it, and the "cut-out"
// keeps every pixel of the photo.
package com.example.selfiesegmentation.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

public class SegmentHelper {
    private final ProcessedListener listener;

    public SegmentHelper(ProcessedListener listener) {
        this.listener = listener;
    }

    public void processImage(Bitmap bitmap) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> main.post(listener::imageProcessed)).start();
    }

    public Bitmap generateMaskImage(Bitmap bitmap) {
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }
}
