/*
 * Wraps a LinearLayout root holding a hint text and a reload button. bind resolves both in one
 * constructor call, and getRoot returns the root.
 */
package com.elnetia.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.elnetia.android.gp.R;

/** Binding of spr_lucky_wheel_loading_fragment: the Lucky Wheel's loading hint and its reload button. */
public final class SprLuckyWheelLoadingFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final TextView hint;
  @NonNull
  public final TextView btnReload;

  private SprLuckyWheelLoadingFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView hint,
      @NonNull TextView btnReload) {
    this.rootView = rootView;
    this.hint = hint;
    this.btnReload = btnReload;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SprLuckyWheelLoadingFragmentBinding bind(@NonNull View rootView) {
    // The @NonNull parameters are not checked at runtime, so a missing hint or btn_reload id gives
    // a null field. A root that is not a LinearLayout throws ClassCastException.
    return new SprLuckyWheelLoadingFragmentBinding((LinearLayout) rootView, rootView.findViewById(R.id.hint),
        rootView.findViewById(R.id.btn_reload));
  }
}
