/*
 * Wraps a layout rooted at a FrameLayout that has no children to look up, so the binding carries
 * only its root. inflate builds the tree and bind just casts it.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velravio.sglibrary.R;

/** Binding for sg_search_tooltip: the lobby's search hint bubble. */
public final class SgSearchTooltipBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private SgSearchTooltipBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SgSearchTooltipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sg_search_tooltip, parent, false);
    // false keeps inflate's result as the tooltip root. attachToParent true needs a non-null
    // parent.
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static SgSearchTooltipBinding bind(@NonNull View rootView) {
    // Nothing is searched. The cast fails with ClassCastException if the root is not a
    // FrameLayout.
    return new SgSearchTooltipBinding((FrameLayout) rootView);
  }
}
