/*
 * Wraps a layout whose root is a WinningView with a TextView and an ImageView beneath it. bind
 * looks up both children before checking either, then throws naming a missing one or builds the
 * binding.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.velravio.roulette.widget.WinningView;
import com.velravio.sglibrary.R;

/** The views of sg_rut_win_layer: the won note and the amount. */
public final class SgRutWinLayerBinding implements ViewBinding {
  @NonNull
  public final WinningView rootView;

  @NonNull
  public final TextView win;

  @NonNull
  public final ImageView winBg;

  private SgRutWinLayerBinding(@NonNull WinningView rootView, @NonNull TextView win,
      @NonNull ImageView winBg) {
    this.rootView = rootView;
    this.win = win;
    this.winBg = winBg;
  }

  @Override
  @NonNull
  public WinningView getRoot() {
    return rootView;
  }

  @NonNull
  public static SgRutWinLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the WinningView itself for bind. A true attachToParent requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.sg_rut_win_layer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SgRutWinLayerBinding bind(@NonNull View rootView) {
    // Both lookups run first and search only below the root.
    TextView win = ViewBindings.findChildViewById(rootView, R.id.win);
    ImageView winBg = ViewBindings.findChildViewById(rootView, R.id.win_bg);
    // If both are missing, the message names win, because the ternary tests win before win_bg.
    if (win == null || winBg == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(win == null ? R.id.win : R.id.win_bg));
    }
    // The cast throws ClassCastException if the layout's root is not a WinningView.
    return new SgRutWinLayerBinding((WinningView) rootView, win, winBg);
  }
}
