/*
 * Shows the gallery's bundled asset images as a grid of square thumbnails and lets the user open,
 * share or set one as wallpaper. onCreate sizes the cells from the display, builds the adapter
 * from a string-array resource and registers a wallpaper-change receiver that onDestroy
 * unregisters. A tap opens the detail activity by position, while the long-press menu routes to
 * sharing through an asset content URI or to wallpaper after a storage-permission check that may
 * finish in onRequestPermissionsResult. Setting a wallpaper either streams the asset straight into
 * WallpaperManager or copies it to the public Pictures folder, indexes it in MediaStore and offers
 * a set-as chooser.
 */
package com.myapp.Coral.Reef.Hd.Wallpaper;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery88352 extends AndromoActivity implements ItemClickListener {

  /**
   * The share and wallpaper switches are static so the nested holder can read them when deciding
   * whether to attach a context menu and which entries to add.
   */
  private static boolean shareEnabled = true;
  /**
   * Evaluated once, when the class is loaded.
   */
  private static boolean wallpaperEnabled = !FeatureChecker.isWallpaperDisabled();
  private static AndromoActivity.ParentChecker parentChecker = new AndromoActivity.ParentChecker();

  /**
   * Request code used when the rationale dialog asks for permission; it is set to 2 before the
   * dialog appears, matching the only code onRequestPermissionsResult handles itself.
   */
  int pendingRequestCode;
  /**
   * Position chosen in the context menu, kept so setWallpaper can run later from
   * onRequestPermissionsResult once the permission is granted.
   */
  private int selectedPosition;

  PhotoGridAdapter adapter;
  protected RecyclerView recyclerView;
  protected RecyclerView.LayoutManager layoutManager;
  /**
   * -1 means the color has not been resolved yet; onCreate resolves it at most once per instance.
   */
  int themeColor = -1;
  private int lastSpanCount = -1;

  /**
   * Raised when a direct wallpaper set starts and lowered by the receiver or by a failed stream,
   * so only wallpaper changes started here produce the success toast.
   */
  private boolean wallpaperSetting = false;
  private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();

  /**
   * Cell width in pixels and column count, both computed in onCreate from the display size.
   */
  private int itemWidth = 0;
  private int spanCount = 0;
  /**
   * 1 selects the grid layout; 0 or any other value gives a single-column list.
   */
  private int layoutStyle = 1;

  /**
   * Binds each file name from the index array to a thumbnail cell, giving the thumbnail cache a
   * load task for that image and showing a drawable at once whenever the cache returns one.
   */
  public static final class PhotoGridAdapter extends RecyclerView.Adapter {

    private ThumbnailCache imageCache = null;
    private final LayoutInflater inflater;

    /**
     * One grid cell: its thumbnail is forced to a size-by-size square, and taps are forwarded to
     * the listener by adapter position.
     */
    public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {

      ImageView thumbnail = null;

      private ItemClickListener clickListener;

      public ThumbnailHolder(View v, int size, ItemClickListener listener) {
        super(v);
        clickListener = listener;
        v.setOnClickListener(this);
        // With both wallpaper and sharing disabled the menu would have no entries, so no context
        // menu is attached.
        if (Gallery88352.wallpaperEnabled || Gallery88352.shareEnabled) {
          v.setOnCreateContextMenuListener(this);
        }
        thumbnail = v.findViewById(R.id.thumbnail);
        if (thumbnail != null) {
          thumbnail.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        }
      }

      @Override
      public void onClick(View view) {
        if (clickListener != null) {
          // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the item is being
          // removed or rebound; the value is passed on unchanged.
          int position = getAdapterPosition();
          this.clickListener.onItemClick(position);
        }
      }

      @Override
      public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        // Each entry's item id carries the adapter position and its group id the action (1
        // wallpaper, 3 share); onContextItemSelected decodes both.
        int position = getAdapterPosition();
        contextMenu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperEnabled) {
          contextMenu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
          contextMenu.add(3, position, 0, R.string.photo_context_menu_share);
        }
      }
    }

    /**
     * Thumbnail names come from this index array, while getAssetPath reads full-size names from a
     * separate array at the same position, so both arrays must keep the same order and length.
     */
    int photoArrayId = R.array.Gallery88352_photo_index_files;
    Resources resources;
    String[] photoFiles;
    private int thumbSize;
    private ItemClickListener clickListener;

    public PhotoGridAdapter(final Context context, int size, ItemClickListener listener) {
      inflater = LayoutInflater.from(context);
      imageCache = ThumbnailCache.getInstance(context);
      resources = context.getResources();
      photoFiles = resources.getStringArray(photoArrayId);
      thumbSize = size;
      clickListener = listener;
    }

    @Override
    public int getItemCount() {
      return photoFiles.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      ThumbnailHolder h = (ThumbnailHolder) holder;
      if (h != null && h.thumbnail != null) {
        // Asset path of the thumbnail; it doubles as the cache key and as the view tag.
        final String thumbLocation = "Gallery88352/gallery_0/" + photoFiles[position];
        ThumbnailLoadTask task = new ThumbnailLoadTask(h.thumbnail, thumbLocation);
        // The tag records which image this recycled view is waiting for, and it is cleared again
        // when the cache supplies a drawable immediately.
        h.thumbnail.setTag(thumbLocation);
        BitmapDrawable cachedDrawable = imageCache.getDrawable(thumbLocation, task);
        if (cachedDrawable != null) {
          h.thumbnail.setImageDrawable(cachedDrawable);
          h.thumbnail.setTag(null);
        }
      }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      LayoutInflater li = LayoutInflater.from(parent.getContext());
      View v = li.inflate(R.layout.index_grid_entry, parent, false);
      return new ThumbnailHolder(v, thumbSize, clickListener);
    }
  }


  private Uri copyToPictures(int selectedPosition, boolean setWallpaper) {
    String assetPath = getAssetPath(selectedPosition);

    if (assetPath != "") {
      Uri uri = Uri.parse(assetPath);

      if (uri != null) {
        String fileName = uri.getLastPathSegment();
        String fileExt = fileName.substring(fileName.lastIndexOf("."));
        if (setWallpaper) {
          if (fileName == null || "".equals(fileName)) {
            fileName = "wallpaper";
            fileExt = ".jpg";
          } else {
            fileExt = fileName.substring(fileName.lastIndexOf("."));
            fileName = "wallpaper";
          }
        } else {
          if (fileName == null || "".equals(fileName)) {
            fileName = "image";
            fileExt = ".jpg";
          }
        }

        String destinationDirectoryPath = null;
        File destinationDirectory = null;
        // From API 8 the platform supplies the public Pictures directory; earlier versions build
        // the same path by hand under external storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
          destinationDirectory =
              new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                  File.separator + "Coral Reef Hd Wallpaper");
        } else {
          destinationDirectory =
              new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures"
                  + File.separator + "Coral Reef Hd Wallpaper");
        }
        if (!destinationDirectory.exists()) {
          destinationDirectory.mkdirs();
        }
        destinationDirectoryPath = destinationDirectory.getAbsolutePath();

        String destinationFileUri = null;
        if (destinationDirectoryPath != null) {
          destinationFileUri = uniqueFileUri(destinationDirectoryPath, fileName, fileExt);
        }
        File destinationFile = null;
        Uri finalUri = null;
        if (destinationFileUri != null) {
          finalUri = Uri.parse(destinationFileUri);
          if (finalUri != null) {
            destinationFile = new File(finalUri.getPath());
          }
        }
        if (destinationFile != null) {
          try {
            copyStream(this.getResources().getAssets().openFd(assetPath), destinationFile);
            // Asks the media scanner to index the new file so it can appear in gallery apps and in
            // the MediaStore lookup.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, finalUri));
          } catch (IOException ioe) {
            ioe.printStackTrace();
            destinationFile.delete();
          }
        }
        return finalUri;
      }
    }
    return null;
  }

  // Returns the MediaStore URI of the file, inserting it when it is not yet indexed.
  private static Uri insertIntoMediaStore(Context context, File file) {
    // Looks up the image row whose DATA column equals this absolute path; the first match's _ID is
    // appended to the external images URI, for example .../images/media/42.
    String path = file.getAbsolutePath();
    Uri finalUri = null;
    ContentResolver cr = context.getContentResolver();
    Cursor cursor = cr
        .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            new String[]{BaseColumns._ID},
            MediaStore.Images.ImageColumns.DATA + "=? ",
            new String[]{path}, null);
    if (cursor != null) {
      if (cursor.moveToFirst()) {
        int imageId = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
        finalUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            Integer.toString(imageId));
      }
      cursor.close();
    }
    // A new row holding only the path is inserted when no row was found and the file exists; a
    // missing, unindexed file yields null.
    if (finalUri == null && file.exists()) {
      ContentValues values = new ContentValues();
      values.put(MediaStore.Images.Media.DATA, path);
      finalUri = context.getContentResolver().insert(
          MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }
    return finalUri;
  }

  private static String uniqueFileUri(String directory, String name, String extension) {
    int count = 0;
    String legalName = name + extension;
    File file = new File(directory, legalName);
    while (file.exists()) {
      count++;
      legalName = name + count + extension;
      file = new File(directory, legalName);
    }
    return "file://" + directory + File.separator + legalName;
  }

  /**
   * Copies the whole asset stream into the file in 8 KB chunks, creating or overwriting it. Both
   * streams are closed in finally, and any IOException is printed and rethrown so copyToPictures
   * can delete the partial file.
   */
  private static void copyStream(AssetFileDescriptor fd, File destinationFile) throws IOException {
    InputStream in = null;
    OutputStream out = null;
    try {
      in = new BufferedInputStream(fd.createInputStream());
      out = new BufferedOutputStream(new FileOutputStream(destinationFile));

      byte[] buffer = new byte[8192];

      int bytesRead = 0;
      // read returns -1 at end of stream, and only the bytes read in each pass are written, so a
      // short last chunk is copied exactly.
      while ((bytesRead = in.read(buffer)) != -1) {
        out.write(buffer, 0, bytesRead);
      }
    } catch (IOException e) {
      e.printStackTrace();
      throw e;
    } finally {
      try {
        if (in != null) {
          in.close();
        }
        if (out != null) {
          out.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
        throw e;
      }
    }
  }

  /**
   * Prefixes the full-size entry at the position with the gallery asset folder, so a.jpg becomes
   * Gallery88352/gallery_0/a.jpg.
   */
  private String getAssetPath(int selectedPosition) {
    String assetPath = "";
    String[] assetArray =
        this.getResources().getStringArray(R.array.Gallery88352_photo_files);
    if (assetArray[selectedPosition] != "") {
      assetPath = "Gallery88352/gallery_0/" + assetArray[selectedPosition];
    }
    return assetPath;
  }

  /**
   * Does nothing when wallpaper is disabled. Below API 9, unless the fallback prefers a chooser,
   * the asset is streamed straight into WallpaperManager; otherwise the copy-and-chooser path in
   * setAsWallpaperIntent is used.
   */
  private void setWallpaper(int selectedPosition) {
    if (!wallpaperEnabled) {
      return;
    }
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperFallback.isChooserPreferred()) {
      String assetPath = getAssetPath(selectedPosition);
      if (assetPath != "") {
        try {
          // Raised before setStream so the ACTION_WALLPAPER_CHANGED broadcast it triggers finds
          // the flag set and shows the success toast.
          wallpaperSetting = true;
          InputStream is = this.getResources().getAssets().open(assetPath);
          WallpaperManager wm = WallpaperManager.getInstance(this);
          wm.setStream(is);
          is.close();
          getActivityTitleForAnalytics();
        } catch (IOException e) {
          wallpaperSetting = false;
          Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
        }
      }
    } else {
      setAsWallpaperIntent(selectedPosition);
    }
  }

  /**
   * Copies the image under the wallpaper name, resolves the copy to a MediaStore content URI and
   * offers it through an ACTION_ATTACH_DATA chooser, letting the user pick the app that sets it.
   */
  private void setAsWallpaperIntent(int itemPosition) {
    if (!wallpaperEnabled) {
      return;
    }
    String assetPath = getAssetPath(itemPosition);
    if (assetPath != "") {
      Uri finalUri = copyToPictures(itemPosition, wallpaperEnabled);
      final File destinationFile = new File(finalUri.getPath());
      Uri intentUri = insertIntoMediaStore(this, destinationFile);

      if (intentUri != null) {
        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
        intent.setDataAndType(intentUri, "image/*");
        intent.putExtra("mimeType", "image/*");

        // Allow access from the editing app to read/write
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        final String chooserTitle = getString(R.string.set_as_chooser_title);
        Intent chooserIntent = Intent.createChooser(intent, chooserTitle);
        chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getActivityTitleForAnalytics();
        try {
          startActivity(chooserIntent);
        } catch (ActivityNotFoundException e) {
          // No activity handles the chooser: fall back to setting the wallpaper directly.
          if (WallpaperFallback.isSupported()) {
            WallpaperFallback.start(this);
          } else {
            try {
              if (assetPath != "") {
                try {
                  // Raised so the ACTION_WALLPAPER_CHANGED receiver shows the success toast;
                  // lowered again if reading or setting the stream fails.
                  wallpaperSetting = true;

                  InputStream is = this.getResources().getAssets().open(assetPath);
                  WallpaperManager wm = WallpaperManager.getInstance(this);
                  wm.setStream(is);
                  is.close();

                  getActivityTitleForAnalytics();
                } catch (IOException ioe) {
                  wallpaperSetting = false;
                  Toast.makeText(this, R.string.failed_to_set_wallpaper,
                      Toast.LENGTH_LONG).show();
                }
              }
            } catch (NullPointerException npe) {
            }
          }
        }
      }
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    return super.onCreateOptionsMenu(menu);
  }

  /**
   * Decodes a context-menu choice, where the item id is the adapter position and the group id the
   * action. Group 1 sets the wallpaper once WRITE_EXTERNAL_STORAGE is granted, showing a rationale
   * dialog first when the system advises one; group 3 shares the asset; group 2 is consumed with
   * no action.
   */
  @Override
  public boolean onContextItemSelected(MenuItem item) {
    int chosenPosition = item.getItemId();
    // An id of -1 carries no usable position, so the item is left to the superclass.
    if (chosenPosition == -1) {
      return super.onContextItemSelected(item);
    }
    switch (item.getGroupId()) {
    case 1:
      if (wallpaperEnabled) {
        pendingRequestCode = 2;
        selectedPosition = chosenPosition;
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
            != PackageManager.PERMISSION_GRANTED) {
          if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            String alertMessageRationale = getString(R.string.file_save_permission_request);
            DialogInterface.OnClickListener buttonListener = new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface popupDialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                  // Only OK requests the permission; Cancel closes the dialog and the wallpaper
                  // action is dropped.
                  ActivityCompat.requestPermissions(Gallery88352.this,
                      new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                      pendingRequestCode);
                }
              }
            };
            new AlertDialog.Builder(this)
              .setMessage(alertMessageRationale)
              .setPositiveButton(android.R.string.ok, buttonListener)
              .setNegativeButton(android.R.string.cancel, buttonListener)
              .create().show();
          } else {
            // Uses the same request code 2, so onRequestPermissionsResult resumes with
            // setWallpaper for the saved position.
            ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
          }
        } else {
          setWallpaper(selectedPosition);
        }
      }
      break;
    case 2:
      break;
    case 3:
      if (shareEnabled) {
        Intent shareIntent = null;
        if (shareEnabled) {
          shareIntent = new Intent(Intent.ACTION_SEND);
          shareIntent.setType("image/jpeg");
          String assetPath = getAssetPath(chosenPosition);
          if (assetPath != "") {
            shareIntent.putExtra(Intent.EXTRA_STREAM,
                Uri.parse("content://com.myapp.Coral.Reef.Hd.Wallpaper.provider.FileAssetProvider/".concat(assetPath)));
            shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
          } else {
            shareIntent = null;
          }
        }
        if (shareIntent != null) {
          startActivity(shareIntent);
        }
      }
      break;
    default:
      return super.onContextItemSelected(item);
    }
    return true;
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  /**
   * Opens the detail activity, loaded by class name, with the tapped position as index_position;
   * CLEAR_TOP brings an existing instance forward by finishing the activities above it. If the
   * class cannot be found, the tap is ignored.
   */
  @Override
  public void onItemClick(int position) {
    try {
      Class detailActivityClass = Class.forName("com.myapp.Coral.Reef.Hd.Wallpaper.Gallery88352_Content");
      Intent intent = new Intent(this, detailActivityClass);
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      intent.putExtra("index_position", position);
      ActivityLauncher.start(this, intent);
    } catch (ClassNotFoundException e) {
    }
  }

  /**
   * Shows the success toast only for wallpaper changes this activity started, then lowers the flag
   * so a later change made elsewhere is not toasted.
   */
  final class WallpaperSetReceiver extends BroadcastReceiver {

    private WallpaperSetReceiver() {
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
      if (wallpaperSetting)  {
        Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
        wallpaperSetting = false;
      }
    }
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Pairs with the registerReceiver call in onCreate, so the receiver lives exactly as long as
    // the activity.
    unregisterReceiver(wallpaperReceiver);
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Wallpaper changes are announced by this system broadcast, including those caused by
    // WallpaperManager.setStream here.
    IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
    registerReceiver(wallpaperReceiver, filter);

    if (themeColor == -1) {
      themeColor = ColorResolver.resolve(this);
    }

    setToolbarTitle(R.string.Gallery88352_activity_title);

    recyclerView = findViewById(R.id.recycler);
    if (recyclerView != null) {
      Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

      // Cells start at a third of the shorter screen side and are then widened to fill the row
      // exactly. On 1080x1920: min(360, 640) = 360, 1080/360 = 3 with no remainder, so itemWidth
      // stays 360. On 1000x1800: min(333, 600) = 333, 1000/333 = 3 but 1000/333.0 is about 3.003,
      // so spanCount rises to 4 and itemWidth becomes 1000/4 = 250.
      itemWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
      spanCount = display.getWidth() / itemWidth;
      if (spanCount < (double) display.getWidth() / itemWidth) {
        spanCount++;
      }
      itemWidth = display.getWidth() / spanCount;

      recyclerView.setHasFixedSize(true);

      switch (layoutStyle) {
      case 0: {
          layoutManager = new LinearLayoutManager(this);
          break;
        }
      case 1: {
          layoutManager = new GridLayoutManager(this, spanCount);
          break;
        }
      default: layoutManager = new LinearLayoutManager(this);
      }
      recyclerView.setLayoutManager(layoutManager);

      // The adapter receives the final cell width, so every thumbnail is an itemWidth-by-itemWidth
      // square.
      adapter = new PhotoGridAdapter(this, itemWidth, this);
      if (layoutStyle == 1) {
        // Spacing is added only in grid mode, with 4.0F passed to the decoration.
        recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
      }
      recyclerView.setAdapter(adapter);
    }

    findViewById(R.id.contentAdLayout);
    AdLoader.load();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    return super.onOptionsItemSelected(item);
  }

  @Override
  public String[] getParentClassNamesArray() {
    return getResources().getStringArray(R.array.activity_000_classes);
  }

  @Override
  protected boolean getHandleCustomWindowColor() {
    return false;
  }

  @Override
  protected boolean isParentReachable() {
    return parentChecker.isReachable(this, "material");
  }

  @Override
  protected boolean isDetailActivity() {
    return false;
  }

  @Override
  protected boolean isToolbarEnabled() {
    return true;
  }

  @Override
  protected void setContentView() {
    setContentView(R.layout.photo_index_main);
  }

  @Override
  protected String getActivityTitleForAnalytics() {
    return getString(R.string.Gallery88352_activity_title);
  }

  @Override
  protected String getActivityTypeForAnalytics() {
    return "Photo Index";
  }

  @Override
  public void onDelayedAdLoad() {
    super.onDelayedAdLoad();
    findViewById(R.id.contentAdLayout);
    AdLoader.load();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    // Only request code 2 resumes the wallpaper action, using the position saved when the menu
    // item was chosen; every other code goes to the superclass.
    if (requestCode != 2) {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    } else {
      // If the request was cancelled, the result arrays are empty.
      if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        setWallpaper(selectedPosition);
      }
    }
  }
}
