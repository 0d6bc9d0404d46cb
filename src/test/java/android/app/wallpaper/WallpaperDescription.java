package android.app.wallpaper;

/**
 * Robolectric 4.18.1's wallpaper shadow names this SDK 36 class, which SDK 35's android-all lacks,
 * so the shadow cannot load without it. Nothing creates one: the shadow only declares it.
 */
public final class WallpaperDescription {
    /**
     * Private, so nothing can create one. The class only needs to be found by name.
     */
    private WallpaperDescription() {}
}
