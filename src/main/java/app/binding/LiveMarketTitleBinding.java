/*
 * Wraps a given view as a ViewBinding without looking up any children, so bind never fails and
 * getRoot returns exactly the view passed in.
 */
package app.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/** The live section's market title row. */
public final class LiveMarketTitleBinding implements ViewBinding {
  private final View rootView;

  private LiveMarketTitleBinding(View rootView) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static LiveMarketTitleBinding bind(View rootView) {
    return new LiveMarketTitleBinding(rootView);
  }
}
