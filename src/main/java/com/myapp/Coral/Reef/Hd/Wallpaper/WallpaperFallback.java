package com.myapp.Coral.Reef.Hd.Wallpaper;

import android.app.Activity;
import android.content.Intent;

/**
 * The system's own ways to set a wallpaper, for when the app's "Set as" chooser can't be used.
 */
public final class WallpaperFallback {

  /**
   * True when some app takes an image to use, as the "Set as" chooser offers it.
   */
  public static boolean isChooserPreferred() {
    return canStart(new Intent(Intent.ACTION_ATTACH_DATA).setType("image/*"));
  }

  /**
   * True when the system has a wallpaper picker.
   */
  public static boolean isSupported() {
    return canStart(new Intent(Intent.ACTION_SET_WALLPAPER));
  }

  public static void start(Activity activity) {
    activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
  }

  private static boolean canStart(Intent intent) {
    return intent.resolveActivity(AndromoApplication.getInstance().getPackageManager()) != null;
  }
}
