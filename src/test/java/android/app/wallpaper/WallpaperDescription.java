package android.app.wallpaper;

/**
 * Test-only: Robolectric 4.18.1's ShadowWallpaperManager names this class, which the SDK 35
 * android-all jar lacks; without it every WallpaperManager call fails under Robolectric.
 */
public final class WallpaperDescription {
}
