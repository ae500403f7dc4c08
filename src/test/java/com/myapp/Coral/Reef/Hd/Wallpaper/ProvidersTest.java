/*
 * Checks the content URIs the app hands out. Sharing positions 1 and 2 must start a chooser titled
 * share_using around an image/jpeg ACTION_SEND. Its stream URI must be the asset provider's prefix
 * plus the asset path, and reading it must give the asset's exact bytes. The asset provider is
 * then queried and opened directly, both for a present asset and for an absent one. Last, a file
 * written under the public Pictures folder must be reachable through the FileProvider authority.
 */
package com.myapp.Coral.Reef.Hd.Wallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

public class ProvidersTest extends GalleryRun {

  /**
   * Prefix of every asset URI; appending an asset path such as photo(1) gives the URI that sharing
   * carries.
   */
  private static final String ASSETS = "content://com.myapp.Coral.Reef.Hd.Wallpaper.provider.FileAssetProvider/";

  @Test
  public void shareSendsAStreamThatOpensToThePhoto() throws Exception {
    Gallery88352 gallery = startGallery();
    for (int position = 1; position <= 2; position++) {
      // Group 3 is the Share entry of the long-press menu, whose item id is the position.
      choose(gallery, position, 3);
      Intent chooser = shadowOf(gallery).getNextStartedActivity();
      assertEquals(app.getString(R.string.share_using), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
      Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
      assertEquals(Intent.ACTION_SEND, send.getAction());
      assertEquals("image/jpeg", send.getType());
      Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
      assertEquals(Uri.parse(ASSETS + photo(position)), stream);
      // Comparing whole byte arrays proves the provider serves the stored file unchanged rather
      // than a re-encoded image.
      assertArrayEquals(bytes(app.getAssets().open(photo(position))),
          bytes(app.getContentResolver().openInputStream(stream)));
    }
  }

  @Test
  public void assetProviderDescribesAndOpensAnAssetAndRefusesAMissingOne() throws Exception {
    ContentResolver resolver = app.getContentResolver();
    Uri uri = Uri.parse(ASSETS + photo(1));
    byte[] photo = bytes(app.getAssets().open(photo(1)));
    try (Cursor row = resolver.query(uri, null, null, null, null)) {
      row.moveToFirst();
      // DISPLAY_NAME and DATA both hold only the last path segment, the file name, not the full
      // asset path.
      assertEquals(uri.getLastPathSegment(), row.getString(row.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
      assertEquals(photo.length, row.getLong(row.getColumnIndex(OpenableColumns.SIZE)));
      assertEquals("image/jpeg", row.getString(row.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)));
      assertEquals(uri.getLastPathSegment(), row.getString(row.getColumnIndex(MediaStore.MediaColumns.DATA)));
    }
    assertEquals("image/jpeg", resolver.getType(uri));
    assertArrayEquals(photo, bytes(resolver.openAssetFileDescriptor(uri, "r").createInputStream()));
    assertArrayEquals(photo, bytes(resolver.openTypedAssetFileDescriptor(uri, "image/*", null).createInputStream()));

    Uri missing = Uri.parse(ASSETS + "Gallery88352/gallery_0/missing.jpg");
    try (Cursor row = resolver.query(missing, null, null, null, null)) {
      // An asset of unknown size is described without SIZE.
      assertEquals(-1, row.getColumnIndex(OpenableColumns.SIZE));
    }
    try {
      resolver.openAssetFileDescriptor(missing, "r");
      // Reached only if opening the missing asset succeeds. The expected message is
      // unable_to_open_file formatted with the URI.
      fail();
    } catch (FileNotFoundException e) {
      assertEquals(app.getString(R.string.unable_to_open_file, missing), e.getMessage());
    }
  }

  @Test
  public void fileProviderWrapperServesASavedPicture() throws Exception {
    File pictures = new File(
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Coral Reef Hd Wallpaper");
    // As on a device, Pictures lies in the external storage root; FileProvider keeps the roots it
    // first saw for the whole process, while each test has storage of its own.
    ShadowEnvironment.setExternalStorageDirectory(pictures.getParentFile().getParentFile().toPath());
    // Reflection reaches FileProvider's private static sCache map; clearing it makes getUriForFile
    // rebuild its roots from the storage root set just above.
    Field roots = FileProvider.class.getDeclaredField("sCache");
    roots.setAccessible(true);
    ((Map<?, ?>) roots.get(null)).clear();
    // The result of mkdirs is not checked, so a failure shows up only when the file is written.
    pictures.mkdirs();
    File saved = new File(pictures, "wallpaper.jpg");
    byte[] photo = bytes(app.getAssets().open(photo(2)));
    try (FileOutputStream out = new FileOutputStream(saved)) {
      out.write(photo);
    }
    // getUriForFile throws IllegalArgumentException when the file lies under none of the
    // provider's configured paths, so this also checks that this folder is covered.
    Uri uri = FileProvider.getUriForFile(app, "com.myapp.Coral.Reef.Hd.Wallpaper.fileprovider", saved);
    assertArrayEquals(photo, bytes(app.getContentResolver().openInputStream(uri)));
  }
}
