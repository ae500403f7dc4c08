/*
 * Exercises the Set wallpaper entry of the long-press menu along each route. With the storage
 * permission, the photo is saved under Pictures/Coral Reef Hd Wallpaper and a Set as chooser
 * starts on its MediaStore URI. Without the permission, a rationale dialog or a direct request
 * comes first, and only a granted result goes on to save. With no Set as app, the system picker
 * starts if one exists; otherwise WallpaperManager receives the bitmap, and a toast follows the
 * change broadcast. A fake MediaStore registered before each test records saved paths for the URI
 * checks.
 */
package com.myapp.Coral.Reef.Hd.Wallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWallpaperManager;

public class WallpaperTest extends GalleryRun {

  private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
  /**
   * Folder where the saved copies are expected; assertSetAs reads each file it checks from here.
   */
  private final File pictures = new File(
      Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Coral Reef Hd Wallpaper");

  /**
   * JUnit builds a new test instance per test, so each test gets a fresh store whose row ids start
   * at 1.
   */
  private final LegacyMediaStore mediaStore = new LegacyMediaStore();

  /**
   * The device's MediaStore as an app of target SDK 28 with storage permission sees it: files are
   * indexed by their path (Robolectric's own refuses a path, as it does for newer apps).
   */
  static final class LegacyMediaStore extends ContentProvider {
    /**
     * The path at index i is row id i + 1, both in query results and in the URI that insert
     * returns.
     */
    final List<String> paths = new ArrayList<>();

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
      MatrixCursor rows = new MatrixCursor(new String[]{BaseColumns._ID});
      // Expects the path to look for as the first selection argument; a path never inserted yields
      // an empty cursor.
      if (paths.contains(selectionArgs[0])) {
        // Example: after two inserts, querying the second path returns one row with _ID 2.
        rows.addRow(new Object[]{paths.indexOf(selectionArgs[0]) + 1});
      }
      return rows;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
      // A path inserted twice is appended twice, and query's indexOf then finds the first of its
      // rows.
      paths.add(values.getAsString(MediaStore.Images.Media.DATA));
      // The appended id is the new list size, so the first insert on EXTERNAL_CONTENT_URI returns
      // that URI plus /1.
      return Uri.withAppendedPath(uri, "" + paths.size());
    }

    @Override
    public boolean onCreate() {
      return true;
    }

    @Override
    public String getType(Uri uri) {
      return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
      return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
      return 0;
    }
  }

  @Before
  public void useLegacyMediaStore() {
    // Registers the fake under MediaStore's authority, replacing Robolectric's own store, so the
    // app's inserts and lookups land in mediaStore.
    ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, mediaStore);
  }

  @Test
  public void longPressOffersWallpaperAndShareForThatPhoto() throws Exception {
    Gallery88352 gallery = startGallery();
    for (int position = 1; position <= 2; position++) {
      AlertDialog menu = longPress(gallery, position);
      assertEquals(app.getString(R.string.photo_context_menu_title), shadowOf(menu).getTitle().toString());
      ListAdapter items = menu.getListView().getAdapter();
      // Exactly two entries, wallpaper and share, whatever the position.
      assertEquals(2, items.getCount());
      // The item id carries the grid position and the group id the action: 1 for wallpaper, 3 for
      // share. choose() selects by that group id.
      assertItem((MenuItem) items.getItem(0), 1, position, R.string.photo_context_menu_wallpaper);
      assertItem((MenuItem) items.getItem(1), 3, position, R.string.photo_context_menu_share);
      menu.dismiss();
    }
  }

  private void assertItem(MenuItem item, int group, int position, int title) {
    assertEquals(group, item.getGroupId());
    assertEquals(position, item.getItemId());
    assertEquals(app.getString(title), item.getTitle().toString());
  }

  @Test
  public void withPermissionThePhotoIsSavedAndOfferedToSetAs() throws Exception {
    // With the permission granted before start, choosing saves at once without any dialog.
    shadowOf(app).grantPermissions(STORAGE);
    Gallery88352 gallery = startGallery();
    choose(gallery, 1, 1);
    assertSetAs(gallery, "wallpaper.jpg", 1);
    choose(gallery, 2, 1);
    // A second save of another photo is expected as wallpaper1.jpg, so a taken name gets a number
    // rather than being overwritten.
    assertSetAs(gallery, "wallpaper1.jpg", 2);
  }

  private void assertSetAs(Gallery88352 gallery, String copy, int position) throws Exception {
    File saved = new File(pictures, copy);
    // The saved file must be byte-identical to the asset, not re-encoded.
    assertArrayEquals(bytes(app.getAssets().open(photo(position))), bytes(new FileInputStream(saved)));
    Intent chooser = shadowOf(gallery).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    assertEquals(app.getString(R.string.set_as_chooser_title), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
    Intent setAs = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
    // The data URI must carry the row id of the latest insert, the list size. For example, the
    // second save in a test expects /2.
    assertEquals(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + mediaStore.paths.size()), setAs.getData());
    // The latest recorded path must be the saved file's absolute path, the value the app wrote to
    // the DATA column.
    assertEquals(saved.getAbsolutePath(), mediaStore.paths.get(mediaStore.paths.size() - 1));
  }

  @Test
  public void withoutPermissionItIsRequestedAfterTheRationaleAndAGrantSetsTheWallpaper() throws Exception {
    Gallery88352 gallery = startGallery();
    ShadowActivity shadow = shadowOf(gallery);
    // With a rationale due, choosing shows a dialog with file_save_permission_request instead of
    // requesting at once.
    shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
    choose(gallery, 2, 1);
    android.support.v7.app.AlertDialog rationale = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
    assertEquals(app.getString(R.string.file_save_permission_request),
        ((TextView) rationale.findViewById(android.R.id.message)).getText().toString());
    rationale.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // The negative button must close the rationale without any permission request.
    assertNull(shadow.getLastRequestedPermission());

    choose(gallery, 2, 1);
    ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
        .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    ShadowActivity.PermissionsRequest afterRationale = shadow.getLastRequestedPermission();
    // After the positive button, the request must use code 2 and ask only for the storage
    // permission.
    assertRequested(afterRationale);

    // When no rationale is due, the request comes straight away.
    shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, false);
    choose(gallery, 2, 1);
    // A distinct request object proves the direct route requested again; the earlier request did
    // not just linger.
    assertNotSame(afterRationale, shadow.getLastRequestedPermission());
    assertRequested(shadow.getLastRequestedPermission());

    // Clears queued starts so that any start caused by the denial below would be seen.
    shadow.clearNextStartedActivities();
    // The result callback is called directly with code 2; a denial must start nothing.
    gallery.onRequestPermissionsResult(2, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
    assertNull(shadow.getNextStartedActivity());
    shadowOf(app).grantPermissions(STORAGE);
    gallery.onRequestPermissionsResult(2, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
    // A granted result saves and offers the photo chosen earlier, position 2. It is this test's
    // first save, hence wallpaper.jpg.
    assertSetAs(gallery, "wallpaper.jpg", 2);
  }

  private static void assertRequested(ShadowActivity.PermissionsRequest request) {
    assertEquals(2, request.requestCode);
    assertArrayEquals(new String[]{STORAGE}, request.requestedPermissions);
  }

  /** No app takes the "Set as" chooser and the system has no wallpaper picker. */
  @Test
  public void withNoSetAsAppThePhotoGoesToWallpaperManagerAndTheChangeIsConfirmed() throws Exception {
    shadowOf(app).grantPermissions(STORAGE);
    // With checkActivities on, starting an intent that nothing resolves fails the test, so neither
    // the Set as chooser nor a picker may be started here.
    shadowOf(app).checkActivities(true);
    Gallery88352 gallery = startGallery();
    choose(gallery, 2, 1);
    ShadowWallpaperManager wallpaper = shadowOf(WallpaperManager.getInstance(app));
    // The system wallpaper's bitmap must equal the decoded asset pixel for pixel.
    assertTrue(wallpaper.getBitmap(WallpaperManager.FLAG_SYSTEM).sameAs(asset(photo(2))));
    // No toast yet: the confirmation must wait for the ACTION_WALLPAPER_CHANGED broadcast.
    assertNull(ShadowToast.getLatestToast());
    app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
    // Idling delivers the broadcast to its receivers on the main looper.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
  }

  /** No app takes the "Set as" chooser but the system has a wallpaper picker: it is started instead. */
  @Test
  public void withNoSetAsAppTheSystemWallpaperPickerIsStarted() throws Exception {
    shadowOf(app).grantPermissions(STORAGE);
    shadowOf(app).checkActivities(true);
    ComponentName picker = new ComponentName("com.example.picker", "com.example.picker.Picker");
    shadowOf(app.getPackageManager()).addActivityIfNotPresent(picker);
    IntentFilter filter = new IntentFilter(Intent.ACTION_SET_WALLPAPER);
    filter.addCategory(Intent.CATEGORY_DEFAULT);
    // The picker answers ACTION_SET_WALLPAPER with the DEFAULT category, which implicit resolution
    // requires, so WallpaperFallback.isSupported sees a picker.
    shadowOf(app.getPackageManager()).addIntentFilterForActivity(picker, filter);
    Gallery88352 gallery = startGallery();
    choose(gallery, 1, 1);
    Intent started = shadowOf(gallery).getNextStartedActivity();
    assertEquals(Intent.ACTION_SET_WALLPAPER, started.getAction());
    // Starting the picker must leave WallpaperManager without a system bitmap.
    assertNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
  }

  @Test
  public void wallpaperIsDisabledWhenTheDeviceTakesNoneFromTheApp() {
    ShadowWallpaperManager wallpaper = shadowOf(WallpaperManager.getInstance(app));
    // In the shadow's default state wallpaper is supported and setting it allowed, so nothing is
    // disabled.
    assertFalse(FeatureChecker.isWallpaperDisabled());
    wallpaper.setIsWallpaperSupported(false);
    assertTrue(FeatureChecker.isWallpaperDisabled());
    // Support is restored before turning off permission, so each assertion shows that one flag
    // alone disables wallpaper.
    wallpaper.setIsWallpaperSupported(true);
    wallpaper.setIsSetWallpaperAllowed(false);
    assertTrue(FeatureChecker.isWallpaperDisabled());
  }
}
