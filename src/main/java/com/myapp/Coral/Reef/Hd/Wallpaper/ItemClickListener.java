package com.myapp.Coral.Reef.Hd.Wallpaper;

/**
 * Told the adapter position of a tapped grid item.
 */
public interface ItemClickListener {

  void onItemClick(int position);
}
