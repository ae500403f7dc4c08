/*
 * Looks up colorPrimary in the context's theme, following references to the final value, and
 * returns that value's raw data.
 */
package com.myapp.Coral.Reef.Hd.Wallpaper;

import android.content.Context;
import android.util.TypedValue;

/**
 * Reads the theme's primary colour.
 */
public final class ColorResolver {

  public static int resolve(Context context) {
    TypedValue value = new TypedValue();
    context.getTheme().resolveAttribute(R.attr.colorPrimary, value, true);
    return value.data;
  }
}
