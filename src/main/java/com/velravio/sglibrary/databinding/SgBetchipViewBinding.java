/*
 * Wraps a root view for the sg_betchip_view layout, which exposes no child views, so bind only
 * rejects a null view and stores it. inflate adds the layout's views to the given parent and
 * returns a binding whose root is that parent.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.velravio.sglibrary.R;

import androidx.viewbinding.ViewBinding;

public final class SgBetchipViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  public SgBetchipViewBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SgBetchipViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SgBetchipViewBinding(rootView);
  }

  @NonNull
  public static SgBetchipViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.sg_betchip_view, parent);
    return bind(parent);
  }
}
