/*
 * Binds the view-more row's single TextView under a FrameLayout root. inflate builds the row, and
 * bind looks up the view, failing with the id's resource name if it is absent.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velravio.sglibrary.R;

/** Binding of R.layout.fh_dravenor_more: the bet history's view-more row. */
public final class FhDravenorMoreBinding implements ViewBinding {
  @NonNull private final FrameLayout rootView;
  @NonNull public final TextView viewmore;

  private FhDravenorMoreBinding(@NonNull FrameLayout rootView, TextView viewmore) {
    this.rootView = rootView;
    this.viewmore = viewmore;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FhDravenorMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here; with attachToParent true it must be
    // non-null, and it receives the row before bind checks it.
    View root = inflater.inflate(R.layout.fh_dravenor_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FhDravenorMoreBinding bind(@NonNull View rootView) {
    // The one-element id array keeps the same lookup loop as the item binding; index 0 is
    // viewmore.
    int[] ids = {R.id.viewmore};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
      }
    }
    // The root must be a FrameLayout, or this cast throws ClassCastException.
    return new FhDravenorMoreBinding((FrameLayout) rootView, (TextView) views[0]);
  }
}
