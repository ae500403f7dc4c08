/*
 * Serves files bundled in the app's assets through a content provider, so another app can read a
 * gallery image from a content URI whose path, without its leading slash, is the asset path. The
 * AssetManager is fetched once in onCreate and used by every later call, so onCreate must run
 * before query or the open methods. query builds a one-row cursor describing the asset, including
 * its size only when one can be read, and the two asset-open methods return a descriptor for the
 * same path. Every item is typed image/jpeg, and the write operations change nothing.
 */
package com.myapp.Coral.Reef.Hd.Wallpaper;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * A ContentProvider which serves files from assets. The URI path, without its
 * leading slash, is used as the asset path.
 */
public class FileAssetProvider extends ContentProvider {

  /**
   * Set in onCreate from the provider's context and read by query, openAssetFile and
   * openTypedAssetFile.
   */
  private AssetManager mAssets;

  @Override
  public boolean onCreate() {
    Context context = getContext();
    mAssets = context.getAssets();
    return true;
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
    String path = uri.getPath().substring(1);
    long fileLen = 0;
    if (path != null) {
      try {
        // openFd only works for assets stored uncompressed in the package; a compressed or missing
        // asset throws IOException, which leaves fileLen at 0.
        AssetFileDescriptor descriptor = mAssets.openFd(path);
        if (descriptor != null) {
          fileLen = descriptor.getLength();
          try {
            descriptor.close();
          } catch (IOException ioe) {
            // The length is already known; a failed close is ignored.
          }
        }
      } catch (IOException ex) {
        // Unreadable asset: reported without a size.
      }
    }
    String[] columns;
    Object[] columnValues;
    // A length of 0 is treated as unknown, so the SIZE column is left out rather than reported as
    // zero; either way the cursor has exactly one row.
    if (fileLen != 0) {
      columns = new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA};
      // DATA holds the last path segment, the same value as DISPLAY_NAME, not a filesystem path.
      columnValues = new Object[]{uri.getLastPathSegment(), fileLen, "image/jpeg", uri.getLastPathSegment()};
    } else {
      columns = new String[]{OpenableColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA};
      columnValues = new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()};
    }
    MatrixCursor cursor = new MatrixCursor(columns);
    cursor.addRow(columnValues);
    return cursor;
  }

  @Override
  public String getType(Uri uri) {
    return "image/jpeg";
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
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

  @Override
  public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
    String path = uri.getPath().substring(1);
    if (path == null) {
      throw new FileNotFoundException(buildErrorMessage(uri));
    }
    try {
      // The descriptor goes to the caller, who is responsible for closing it.
      return mAssets.openFd(path);
    } catch (IOException ex) {
      throw new FileNotFoundException(buildErrorMessage(uri));
    }
  }

  @Override
  public ParcelFileDescriptor openFile(Uri uri, String mode) {
    return null;
  }

  @Override
  public AssetFileDescriptor openTypedAssetFile(Uri url, String mimeType, Bundle opts) throws FileNotFoundException {
    String path = url.getPath().substring(1);
    if (path == null) {
      throw new FileNotFoundException(buildErrorMessage(url));
    }
    try {
      return mAssets.openFd(path);
    } catch (IOException ex) {
      throw new FileNotFoundException(buildErrorMessage(url));
    }
  }

  /**
   * Formats the unable_to_open_file string resource with the URI; the result is the message of the
   * FileNotFoundException thrown by both open methods.
   */
  private static String buildErrorMessage(Uri url) {
    return AndromoApplication.getInstance().getString(R.string.unable_to_open_file, url);
  }

}
