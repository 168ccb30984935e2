/*
 * Inflates the sg_zero_favourite_layout layout and wraps its root LinearLayout; the layout has no
 * bound children, so bind only checks and casts the root.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velravio.sglibrary.R;

public final class SgZeroFavouriteLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public SgZeroFavouriteLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SgZeroFavouriteLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SgZeroFavouriteLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here; when attachToParent is true the root is added with addView, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.sg_zero_favourite_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SgZeroFavouriteLayoutBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at run time, so a null root is rejected here, with the parameter
    // name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a LinearLayout.
    return new SgZeroFavouriteLayoutBinding((LinearLayout) rootView);
  }
}
