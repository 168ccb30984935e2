/*
 * Binds the sg_main_game_activity layout, whose root FrameLayout is also exposed as
 * mainGameContainer; bind does no child lookups, so it can fail only on a null or non-FrameLayout
 * root.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velravio.sglibrary.R;

import androidx.viewbinding.ViewBinding;

public final class SgMainGameActivityBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout mainGameContainer;

  public SgMainGameActivityBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout mainGameContainer) {
    this.rootView = rootView;
    this.mainGameContainer = mainGameContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SgMainGameActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SgMainGameActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sg_main_game_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SgMainGameActivityBinding bind(@NonNull View rootView) {
    // With no child id to report, an explicit null check stands in for the missing-id error used
    // by the other bindings.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both fields end up holding this same FrameLayout, so a cast of the root is all that is
    // needed.
    FrameLayout mainGameContainer = (FrameLayout) rootView;

    return new SgMainGameActivityBinding((FrameLayout) rootView, mainGameContainer);
  }
}
