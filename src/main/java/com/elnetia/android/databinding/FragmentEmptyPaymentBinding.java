/*
 * Wraps the fragment_empty_payment layout, whose FrameLayout root has no child fields. inflate
 * creates the layout, and bind only casts and stores the root.
 */
package com.elnetia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elnetia.android.gp.R;

/**
 * Binding of fragment_empty_payment: a FrameLayout root that hosts the crypto withdrawal pages.
 */
public final class FragmentEmptyPaymentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentEmptyPaymentBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmptyPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root matching LayoutParams. The root is
    // added to parent only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_empty_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmptyPaymentBinding bind(@NonNull View rootView) {
    // Throws ClassCastException unless rootView is a FrameLayout.
    return new FragmentEmptyPaymentBinding((FrameLayout) rootView);
  }
}
