package com.myapp.Coral.Reef.Hd.Wallpaper;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import java.util.Arrays;

/**
 * Base of the app's screens: sets the screen's layout, and shows its title and, when the parent
 * screen is reachable, the Up arrow in the action bar.
 */
public abstract class AndromoActivity extends AppCompatActivity {

  /**
   * Tells whether a screen lists a class name among its parents.
   */
  public static class ParentChecker {

    public boolean isReachable(AndromoActivity activity, String parentClass) {
      return Arrays.asList(activity.getParentClassNamesArray()).contains(parentClass);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView();
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      if (!isToolbarEnabled()) {
        actionBar.hide();
      }
      actionBar.setDisplayHomeAsUpEnabled(isParentReachable());
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      finish();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  protected void setToolbarTitle(int titleId) {
    setTitle(titleId);
  }

  public String[] getParentClassNamesArray() {
    return new String[0];
  }

  protected boolean isParentReachable() {
    return false;
  }

  protected boolean isToolbarEnabled() {
    return true;
  }

  protected abstract void setContentView();

  // The hooks below are read only by window styling, analytics and the ad service, which this
  // build does not have.
  protected boolean getHandleCustomWindowColor() {
    return false;
  }

  protected boolean isDetailActivity() {
    return false;
  }

  protected String getActivityTitleForAnalytics() {
    return null;
  }

  protected String getActivityTypeForAnalytics() {
    return null;
  }

  public void onDelayedAdLoad() {
  }
}
