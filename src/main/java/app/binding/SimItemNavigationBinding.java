/*
 * Binds a navigation row with left and right image buttons around a title, rooted at a
 * ConstraintLayout. The only inflate method takes a parent and an attach flag. It inflates without
 * attaching, adds the root to the parent only when asked, and then binds that root, whose three
 * children must all be present.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.elnetia.android.gp.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SimItemNavigationBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatImageButton navigationLeft;

  public final AppCompatImageButton navigationRight;

  public final TextView navigationTitle;

  private SimItemNavigationBinding(ConstraintLayout rootView,
      AppCompatImageButton navigationLeft,
      AppCompatImageButton navigationRight, TextView navigationTitle) {
    this.rootView = rootView;
    this.navigationLeft = navigationLeft;
    this.navigationRight = navigationRight;
    this.navigationTitle = navigationTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Returns a binding only when navigation_left, navigation_right and navigation_title are all
   * found, checked in that order. Otherwise id holds the first missing one and a
   * NullPointerException names it.
   */
  public static SimItemNavigationBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.navigation_left;
      AppCompatImageButton navigationLeft = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (navigationLeft == null) {
        break missingId;
      }

      id = R.id.navigation_right;
      AppCompatImageButton navigationRight = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (navigationRight == null) {
        break missingId;
      }

      id = R.id.navigation_title;
      TextView navigationTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (navigationTitle == null) {
        break missingId;
      }

      // The root's type is checked by this cast only after every child is found.
      return new SimItemNavigationBinding((ConstraintLayout) rootView, navigationLeft,
          navigationRight, navigationTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static SimItemNavigationBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent may be null only when attachToParent is false. It supplies layout params here, and
    // addView below would throw on null.
    View root = inflater.inflate(R.layout.sim_item_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return SimItemNavigationBinding.bind(root);
  }
}
