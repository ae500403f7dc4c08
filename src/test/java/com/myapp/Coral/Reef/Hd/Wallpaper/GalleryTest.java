/*
 * Checks the gallery screen from start to detail. After start, it checks the title, the absent Up
 * arrow and the column count. Each thumbnail must match its decoded asset and be the very drawable
 * the thumbnail cache holds. The first test then draws the whole window into a PNG. The second
 * test taps positions 1 and 2 in turn, and each tap must start the detail screen with that index.
 * The detail screen must show the full photo, offer Up, and finish when Up is pressed.
 */
package com.myapp.Coral.Reef.Hd.Wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;

public class GalleryTest extends GalleryRun {

  /** The app's start, as the README's start command runs it; it writes the screen to target/gallery.png. */
  @Test
  public void startShowsTheTitleAndEveryThumbnailInThreeColumns() throws Exception {
    Gallery88352 gallery = startGallery();
    ActionBar actionBar = gallery.getSupportActionBar();
    assertEquals(app.getString(R.string.Gallery88352_activity_title), actionBar.getTitle());
    assertTrue(actionBar.isShowing());
    // The gallery is the root screen: no Up arrow.
    assertEquals(0, actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
    // 1080 px wide: cells of a third of the shorter side, 360 px, in 3 columns.
    assertEquals(3, ((GridLayoutManager) gallery.layoutManager).getSpanCount());
    String[] thumbnails = app.getResources().getStringArray(R.array.Gallery88352_photo_index_files);
    // Every thumbnail must be a laid-out child at once, so the whole list has to fit on the 1920
    // px high screen.
    assertEquals(thumbnails.length, gallery.recyclerView.getChildCount());
    for (int i = 0; i < thumbnails.length; i++) {
      String location = "Gallery88352/gallery_0/" + thumbnails[i];
      ImageView view = gallery.recyclerView.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.thumbnail);
      assertTrue(((BitmapDrawable) view.getDrawable()).getBitmap().sameAs(asset(location)));
      // A cache hit returns the drawable without touching the task, so null passes here; the
      // identity check proves the view shows the cached object, not a copy.
      assertSame(view.getDrawable(), ThumbnailCache.getInstance(app).getDrawable(location, null));
    }

    View screen = gallery.getWindow().getDecorView();
    // The bitmap takes the decor view's laid-out size: at xxhdpi, 360 by 640 dp gives 1080 by 1920
    // px.
    Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
    screen.draw(new Canvas(shot));
    // The path is relative to the working directory, so a target folder must exist there or
    // opening the stream throws.
    try (FileOutputStream out = new FileOutputStream("target/gallery.png")) {
      shot.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
  }

  @Test
  public void tapOpensThatPhotoAndUpLeavesIt() throws Exception {
    // Fails the start of an activity that the manifest does not declare.
    shadowOf(app).checkActivities(true);
    Gallery88352 gallery = startGallery();
    for (int position = 1; position <= 2; position++) {
      // getNextStartedActivity takes the started intent off the queue, so each loop pass reads
      // only the start caused by its own tap.
      gallery.recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
      Intent started = shadowOf(gallery).getNextStartedActivity();
      assertEquals(position, started.getIntExtra("index_position", -1));
      // The class named by the started intent must be Gallery88352_Content or a subclass, or
      // asSubclass throws.
      Gallery88352_Content content = (Gallery88352_Content) Robolectric.buildActivity(
          Class.forName(started.getComponent().getClassName()).asSubclass(Gallery88352_Content.class), started)
          .setup().get();
      ImageView photo = content.findViewById(R.id.photo);
      assertTrue(((BitmapDrawable) photo.getDrawable()).getBitmap().sameAs(asset(photo(position))));
      assertEquals(ActionBar.DISPLAY_HOME_AS_UP,
          content.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
      // AndromoActivity handles android.R.id.home by calling finish, which isFinishing then
      // reports.
      shadowOf(content).clickMenuItem(android.R.id.home);
      assertTrue(content.isFinishing());
    }
  }
}
