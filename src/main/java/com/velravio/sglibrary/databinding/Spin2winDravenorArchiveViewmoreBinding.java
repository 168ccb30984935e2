/*
 * Wraps a FrameLayout that holds one AppCompatButton. Either inflate overload ends in bind, which
 * looks up archive_viewmore_btn. If the button is absent, bind throws with its resource name;
 * otherwise it builds the binding through the private constructor.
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

/** Holds the views of the spin2win_dravenor_archive_viewmore layout that the code reads, each set once. */
public final class Spin2winDravenorArchiveViewmoreBinding implements ViewBinding {
  /**
   * This root is public, unlike the root in bindings that keep it private. getRoot returns this
   * same object.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatButton archiveViewmoreBtn;

  private Spin2winDravenorArchiveViewmoreBinding(@NonNull FrameLayout rootView, @NonNull AppCompatButton archiveViewmoreBtn) {
    this.rootView = rootView;
    this.archiveViewmoreBtn = archiveViewmoreBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Spin2winDravenorArchiveViewmoreBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Spin2winDravenorArchiveViewmoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and attaching below means bind always receives the inflated root, not the
    // parent.
    View root = inflater.inflate(R.layout.spin2win_dravenor_archive_viewmore, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Finds each view by its id; a layout that lacks one fails with the missing id's name. */
  @NonNull
  public static Spin2winDravenorArchiveViewmoreBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup break to the shared throw below, with id still
    // holding the id that failed.
    missingId: {
      id = R.id.archive_viewmore_btn;
      // The typed assignment casts the found view, so a view under this id that is not an
      // AppCompatButton throws ClassCastException.
      AppCompatButton archiveViewmoreBtn = ViewBindings.findChildViewById(rootView, id);
      if (archiveViewmoreBtn == null) {
        break missingId;
      }
      // Reached only when the button was found. Throws ClassCastException if the layout root is
      // not a FrameLayout.
      return new Spin2winDravenorArchiveViewmoreBinding((FrameLayout) rootView, archiveViewmoreBtn);
    }
    // getResourceName turns the int id back into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
