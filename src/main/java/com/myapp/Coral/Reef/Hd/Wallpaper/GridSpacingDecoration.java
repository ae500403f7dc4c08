package com.myapp.Coral.Reef.Hd.Wallpaper;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Leaves the same spacing, given in dp, on every side of each grid cell.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

  private final int spacing;

  public GridSpacingDecoration(Context context, float dp) {
    spacing = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
        context.getResources().getDisplayMetrics()));
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    outRect.set(spacing, spacing, spacing, spacing);
  }
}
