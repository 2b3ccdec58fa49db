package android.app.wallpaper;

/**
 * Robolectric 4.18.1's wallpaper shadow names this API 36 class, which android-all 15 lacks; this
 * empty class lets WallpaperManager load in the tests.
 */
public final class WallpaperDescription {
}
