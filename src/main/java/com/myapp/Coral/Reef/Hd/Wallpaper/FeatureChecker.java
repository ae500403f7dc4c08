package com.myapp.Coral.Reef.Hd.Wallpaper;

import android.app.WallpaperManager;
import android.os.Build;

/**
 * Device features the app's jobs depend on.
 */
public final class FeatureChecker {

  /**
   * True when this device takes no wallpaper from the app.
   */
  public static boolean isWallpaperDisabled() {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
      return false;
    }
    WallpaperManager wm = WallpaperManager.getInstance(AndromoApplication.getInstance());
    return !wm.isWallpaperSupported() || !wm.isSetWallpaperAllowed();
  }
}
