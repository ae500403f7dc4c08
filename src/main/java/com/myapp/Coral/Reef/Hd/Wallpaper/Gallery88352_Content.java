package com.myapp.Coral.Reef.Hd.Wallpaper;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Detail screen: the full photo at the gallery position given as "index_position".
 */
public class Gallery88352_Content extends AndromoActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    String[] photoFiles = getResources().getStringArray(R.array.Gallery88352_photo_files);
    String location = "Gallery88352/gallery_0/" + photoFiles[getIntent().getIntExtra("index_position", 0)];
    try (InputStream in = getAssets().open(location)) {
      ((ImageView) findViewById(R.id.photo)).setImageDrawable(Drawable.createFromStream(in, location));
    } catch (IOException e) {
      // An unreadable photo leaves the screen empty.
    }
  }

  @Override
  protected boolean isParentReachable() {
    // The gallery, which opens this screen, is its parent.
    return true;
  }

  @Override
  protected void setContentView() {
    setContentView(R.layout.photo_content_main);
  }
}
