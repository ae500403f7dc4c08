package com.myapp.Coral.Reef.Hd.Wallpaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes a thumbnail asset off the main thread and caches it. The view gets it only while its tag
 * still names that location, as a recycled view may wait for another one by then.
 */
public class ThumbnailLoadTask extends AsyncTask<Void, Void, BitmapDrawable> {

  private final ImageView imageView;
  private final String location;
  private final Context context;

  public ThumbnailLoadTask(ImageView imageView, String location) {
    this.imageView = imageView;
    this.location = location;
    context = imageView.getContext().getApplicationContext();
  }

  @Override
  protected BitmapDrawable doInBackground(Void... params) {
    try (InputStream in = context.getAssets().open(location)) {
      Bitmap bitmap = BitmapFactory.decodeStream(in);
      if (bitmap == null) {
        return null;
      }
      BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
      ThumbnailCache.getInstance(context).put(location, drawable);
      return drawable;
    } catch (IOException e) {
      return null;
    }
  }

  @Override
  protected void onPostExecute(BitmapDrawable drawable) {
    if (drawable != null && location.equals(imageView.getTag())) {
      imageView.setImageDrawable(drawable);
      imageView.setTag(null);
    }
  }
}
