package com.myapp.Coral.Reef.Hd.Wallpaper;

/**
 * Stand-in for the ad service, which is not part of this build: it loads no ad, and the ad
 * layout stays empty.
 */
final class AdLoader {

  static void load() {
  }
}
