/*
 * Binds the sg_rut_history_head layout, a FrameLayout root with one TextView, trans. inflate
 * builds the root detached, adds it to parent only when attachToParent is true, and passes it to
 * bind. bind finds trans or throws a NullPointerException naming the missing id, then casts the
 * root and builds the binding.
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

public final class SgRutHistoryHeadBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final TextView trans;

  public SgRutHistoryHeadBinding(@NonNull FrameLayout root, @NonNull TextView trans) {
    this.root = root;
    this.trans = trans;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static SgRutHistoryHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SgRutHistoryHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sg_rut_history_head, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SgRutHistoryHeadBinding bind(@NonNull View rootView) {
    // A missing child leaves the block and reports its id below.
    int id;
    missingId: {
      id = R.id.trans;
      TextView trans = ViewBindings.findChildViewById(rootView, id);
      if (trans == null) {
        break missingId;
      }

      // The root cast follows the child lookup, so a root of another type is caught, with
      // ClassCastException, only after trans is found.
      return new SgRutHistoryHeadBinding((FrameLayout) rootView, trans);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
