// Stand-in for the selfie segmentation helper (ML Kit's segmenter is not served here).
package com.example.selfiesegmentation.util;

public interface ProcessedListener {
    void imageProcessed();
}
