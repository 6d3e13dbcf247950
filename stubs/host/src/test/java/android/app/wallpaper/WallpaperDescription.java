/*
 * Stand-in for a missing piece of the host: android.app.wallpaper.WallpaperDescription, an Android 16
 * (SDK 36) class. Robolectric 4.18.1's ShadowWallpaperManager names it in its fields and method
 * signatures, and android-all 15 (SDK 35) lacks it, so WallpaperManager cannot be loaded under the
 * host without it. No code here calls it; it only has to exist. It lies in this module's test jar,
 * which only 002_com's test class path (where 002_com runs) takes.
 */
package android.app.wallpaper;

public final class WallpaperDescription {
}
