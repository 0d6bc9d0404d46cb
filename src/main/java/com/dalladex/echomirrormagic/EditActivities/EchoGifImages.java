package com.dalladex.echomirrormagic.EditActivities;

import android.content.Intent;

import com.dalladex.echomirrormagic.GifImageActivity;

/**
 * Lists the "snow" overlays the way EchoMovieBG lists its backgrounds and opens GifImageActivity
 * with the picked one over the photo it was given (image_Uri, galleryType).
 */
public class EchoGifImages extends EchoMovieBG {

    @Override
    protected String category() {
        return "snow";
    }

    @Override
    protected void openEditor() {
        // image_Uri and galleryType are passed on unchanged from the intent that opened this
        // screen. imageName is the picked overlay's stored name, for example "snow_5".
        startActivity(new Intent(this, GifImageActivity.class)
                .putExtra("image_Uri", getIntent().getStringExtra("image_Uri"))
                .putExtra("galleryType", getIntent().getStringExtra("galleryType"))
                .putExtra("imageName", categoryName + "_" + selectedPosition)
                .putExtra("selectedPosition", selectedPosition));
    }
}
