// Empty test-only class: Robolectric's WallpaperManager shadow names it, and this SDK's jar has none.
package android.app.wallpaper;

public class WallpaperDescription {
}
