/*
 * Wraps a LinearLayout root holding three ImageViews so callers can reach them by field after
 * inflate. bind fills all three with findViewById in one call chain. The constructor is public, so
 * code that already holds a root and its views can also build a binding directly.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velravio.sglibrary.R;

/** Binding for R.layout.sg_rush_wave_loader: the loader's three bars. */
public final class SgRushWaveLoaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView wave1;

  @NonNull
  public final ImageView wave2;

  @NonNull
  public final ImageView wave3;

  public SgRushWaveLoaderBinding(@NonNull LinearLayout rootView, @NonNull ImageView wave1,
      @NonNull ImageView wave2, @NonNull ImageView wave3) {
    this.rootView = rootView;
    this.wave1 = wave1;
    this.wave2 = wave2;
    this.wave3 = wave3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SgRushWaveLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate's result as the loader root for bind. attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.sg_rush_wave_loader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SgRushWaveLoaderBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException if the root is not a LinearLayout. The three results go
    // straight to the constructor with no missing-id message of its own.
    return new SgRushWaveLoaderBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.wave1), rootView.findViewById(R.id.wave2),
        rootView.findViewById(R.id.wave3));
  }
}
