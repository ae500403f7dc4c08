package com.myapp.Coral.Reef.Hd.Wallpaper;

import android.app.Application;

/**
 * The application. Code without a Context of its own reaches it through getInstance().
 */
public class AndromoApplication extends Application {

  private static AndromoApplication instance;

  public static AndromoApplication getInstance() {
    return instance;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    instance = this;
  }
}
