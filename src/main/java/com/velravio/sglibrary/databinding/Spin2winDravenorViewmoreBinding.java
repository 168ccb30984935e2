/*
 * Wraps a FrameLayout holding a single AppCompatButton with the id viewmore. Either inflate
 * overload passes the inflated root to bind, which resolves the button and then builds the
 * binding, or else throws with the missing id's name.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.velravio.sglibrary.R;
import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatButton;

/** Holds the views of the spin2win_dravenor_viewmore layout that the code reads, each set once. */
public final class Spin2winDravenorViewmoreBinding implements ViewBinding {
  /**
   * Public field, the same object that getRoot returns.
   */
  @NonNull
  public final FrameLayout rootView;

  /**
   * The button is found by the id viewmore. This differs from the archive variant's
   * archive_viewmore_btn id, so the two bindings cannot share a layout.
   */
  @NonNull
  public final AppCompatButton viewmore;

  private Spin2winDravenorViewmoreBinding(@NonNull FrameLayout rootView, @NonNull AppCompatButton viewmore) {
    this.rootView = rootView;
    this.viewmore = viewmore;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Spin2winDravenorViewmoreBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without container layout params and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Spin2winDravenorViewmoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding by hand below keeps bind working on the inflated root.
    View root = inflater.inflate(R.layout.spin2win_dravenor_viewmore, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Finds each view by its id; a layout that lacks one fails with the missing id's name. */
  @NonNull
  public static Spin2winDravenorViewmoreBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks to the throw after the block, carrying the failed id in id.
    missingId: {
      id = R.id.viewmore;
      // The typed assignment throws ClassCastException if the view under viewmore is not an
      // AppCompatButton.
      AppCompatButton viewmore = ViewBindings.findChildViewById(rootView, id);
      if (viewmore == null) {
        break missingId;
      }
      // Returns from inside the block, so the throw below runs only after a break. The cast needs
      // a FrameLayout root.
      return new Spin2winDravenorViewmoreBinding((FrameLayout) rootView, viewmore);
    }
    // getResourceName gives the package:type/name form of the id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
