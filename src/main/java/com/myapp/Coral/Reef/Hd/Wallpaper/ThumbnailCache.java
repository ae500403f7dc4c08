package com.myapp.Coral.Reef.Hd.Wallpaper;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.LruCache;

/**
 * The app's one cache of decoded thumbnails, by asset location, sized to an eighth of the app's
 * memory class.
 */
public final class ThumbnailCache {

  private static ThumbnailCache instance;

  private final LruCache<String, BitmapDrawable> drawables;

  private ThumbnailCache(int maxBytes) {
    drawables = new LruCache<String, BitmapDrawable>(maxBytes) {
      @Override
      protected int sizeOf(String location, BitmapDrawable drawable) {
        return drawable.getBitmap().getByteCount();
      }
    };
  }

  public static synchronized ThumbnailCache getInstance(Context context) {
    if (instance == null) {
      ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
      instance = new ThumbnailCache(am.getMemoryClass() * 1024 * 1024 / 8);
    }
    return instance;
  }

  /**
   * Returns the cached drawable, or null after starting the task that loads it.
   */
  public BitmapDrawable getDrawable(String location, ThumbnailLoadTask task) {
    BitmapDrawable drawable = drawables.get(location);
    if (drawable == null) {
      task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    return drawable;
  }

  void put(String location, BitmapDrawable drawable) {
    drawables.put(location, drawable);
  }
}
