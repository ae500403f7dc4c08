/*
 * Base for the gallery tests, run with native graphics on a 360 by 640 dp xxhdpi screen.
 * startGallery starts the launcher activity that the manifest names, the way a launcher does. It
 * then idles the main looper until every adapter position shows a thumbnail. Subclasses drive the
 * started grid through the static helpers: longPress returns the menu dialog and choose picks
 * entries from it by group id. The instance helpers build a photo's asset path, decode an asset
 * and read a whole stream into bytes.
 */
package com.myapp.Coral.Reef.Hd.Wallpaper;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.AdapterView;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as the launcher does and waits until the grid shows every thumbnail.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public abstract class GalleryRun {

  final Application app = RuntimeEnvironment.getApplication();

  Gallery88352 startGallery() throws Exception {
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    // asSubclass throws ClassCastException if the launcher class is not an Activity, and the cast
    // below fails unless it is Gallery88352.
    Class<? extends Activity> launcher =
        Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
    // setup() runs the activity through create, start, resume and visible, so the grid is attached
    // and laid out before polling begins.
    Gallery88352 gallery = (Gallery88352) Robolectric.buildActivity(launcher, launch).setup().get();
    RecyclerView grid = gallery.recyclerView;
    // Polls every 10 ms for at most 10 s. Idling runs the main-thread work that thumbnail tasks
    // post, and the sleep gives their background decoding time. Once the deadline passes, the
    // assertion fails the test.
    for (long end = System.currentTimeMillis() + 10000; !allShown(grid); Thread.sleep(10)) {
      assertTrue("thumbnails not loaded", System.currentTimeMillis() < end);
      shadowOf(Looper.getMainLooper()).idle();
    }
    return gallery;
  }

  private static boolean allShown(RecyclerView grid) {
    // The item count is read on each pass and every position must have a holder, so a grid with
    // positions off screen never finishes and fails at the timeout.
    for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
      RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(i);
      if (holder == null || ((ImageView) holder.itemView.findViewById(R.id.thumbnail)).getDrawable() == null) {
        return false;
      }
    }
    return true;
  }

  /** Long-presses the grid item at this position and returns the context menu's dialog. */
  static android.app.AlertDialog longPress(Gallery88352 gallery, int position) {
    gallery.recyclerView.findViewHolderForAdapterPosition(position).itemView.performLongClick();
    return (android.app.AlertDialog) ShadowDialog.getLatestDialog();
  }

  /** Picks the context menu item of this group for the grid item at this position. */
  static void choose(Gallery88352 gallery, int position, int group) {
    AdapterView<?> items = longPress(gallery, position).getListView();
    for (int i = 0; i < items.getCount(); i++) {
      // Clicks every entry of the group, not only the first; the idle afterwards runs what the
      // click posted.
      if (((MenuItem) items.getItemAtPosition(i)).getGroupId() == group) {
        items.performItemClick(null, i, i);
      }
    }
    shadowOf(Looper.getMainLooper()).idle();
  }

  String photo(int position) {
    return "Gallery88352/gallery_0/" + app.getResources().getStringArray(R.array.Gallery88352_photo_files)[position];
  }

  Bitmap asset(String location) throws IOException {
    try (InputStream in = app.getAssets().open(location)) {
      return BitmapFactory.decodeStream(in);
    }
  }

  static byte[] bytes(InputStream in) throws IOException {
    try (InputStream stream = in) {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] buffer = new byte[8192];
      // Reads until read returns -1 at end of stream; the try closes the stream that was passed in
      // even when a read throws.
      for (int n; (n = stream.read(buffer)) != -1; ) {
        out.write(buffer, 0, n);
      }
      return out.toByteArray();
    }
  }
}
