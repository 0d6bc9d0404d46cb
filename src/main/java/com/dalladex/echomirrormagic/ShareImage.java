/*
 * Takes a content URI string from the launching intent and offers four actions on it. The
 * Facebook, Instagram and chooser buttons all send the same ACTION_SEND intent built by
 * shareIntent; shareTo only pins it to one package. The wallpaper button decodes the URI's stream
 * into a bitmap. A banner ad loads at start and is destroyed with the activity.
 */
package com.dalladex.echomirrormagic;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dalladex.echomirrormagic.databinding.ActivityShareImageBinding;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shown after a save: shares the saved image (imageToShare-uri) to Facebook, Instagram or any app,
 * or sets it as the wallpaper.
 */
public class ShareImage extends AppCompatActivity {
    /**
     * Package names given to setPackage; when the app is absent, startActivity throws
     * ActivityNotFoundException, which shareTo turns into a toast.
     */
    static final String FACEBOOK = "com.facebook.katana";
    static final String INSTAGRAM = "com.instagram.android";

    ActivityShareImageBinding binding;
    Uri imageUri;
    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        binding = ActivityShareImageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        imageUri = Uri.parse(getIntent().getStringExtra("imageToShare-uri"));
        binding.imageSaved.setText("Image saved to your gallery");

        binding.facebook.setOnClickListener(v -> shareTo(FACEBOOK, "Facebook"));
        binding.instagram.setOnClickListener(v -> shareTo(INSTAGRAM, "Instagram"));
        binding.multiple.setOnClickListener(v -> startActivity(Intent.createChooser(shareIntent(), "Share image via")));
        binding.wallpaper.setOnClickListener(v -> setWallpaper());

        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.adaptive_banner_ad_unit_id));
        binding.bannerAdAdapting.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    private Intent shareIntent() {
        String type = getContentResolver().getType(imageUri);
        // The read grant lets the receiving app open the content URI, which it could not read
        // otherwise.
        return new Intent(Intent.ACTION_SEND)
                .setType(type != null ? type : "image/*")
                .putExtra(Intent.EXTRA_STREAM, imageUri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    private void shareTo(String packageName, String appName) {
        try {
            // With a package set, no chooser appears and the intent goes straight to that app.
            startActivity(shareIntent().setPackage(packageName));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, appName + " is not installed", Toast.LENGTH_SHORT).show();
        }
    }

    /** A GIF's first frame, or the image itself. */
    private void setWallpaper() {
        // try-with-resources closes the stream on every path, including failures.
        try (InputStream in = getContentResolver().openInputStream(imageUri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            WallpaperManager.getInstance(this).setBitmap(bitmap);
            Toast.makeText(this, "Wallpaper set", Toast.LENGTH_SHORT).show();
        } catch (IOException | RuntimeException e) {
            Toast.makeText(this, "Could not set the wallpaper", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        // The null check covers an activity destroyed before onCreate created the banner.
        if (adView != null) adView.destroy();
        super.onDestroy();
    }
}
