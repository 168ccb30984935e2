/*
 * Wraps the sg_rut_column layout, whose root is a single TextView with no child lookups. inflate
 * creates the TextView, optionally adds it to parent, and passes it to bind, which only checks for
 * null and casts.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velravio.sglibrary.R;

public final class SgRutColumnBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  public SgRutColumnBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SgRutColumnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SgRutColumnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sg_rut_column, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SgRutColumnBinding bind(@NonNull View rootView) {
    // Without this check the cast would let null through and the binding would hold a null root;
    // it is rejected with the message rootView instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SgRutColumnBinding((TextView) rootView);
  }
}
