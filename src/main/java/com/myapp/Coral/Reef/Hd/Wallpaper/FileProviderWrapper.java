/*
 * Inherits all behavior from the support library FileProvider unchanged, as a separate provider
 * class.
 */
package com.myapp.Coral.Reef.Hd.Wallpaper;

import android.support.v4.content.FileProvider;

public class FileProviderWrapper extends FileProvider {

}
