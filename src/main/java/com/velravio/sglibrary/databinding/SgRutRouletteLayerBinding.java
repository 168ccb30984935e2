/*
 * Binds the sg_rut_roulette_layer layout: a FrameLayout root holding a TextView (remaining), a
 * Button (stop) and a nested roulette view. The nested view gets its own SgRutRouletteBinding
 * instead of a plain view reference. bind checks remaining, then resolves and binds roulette, then
 * checks stop. A failure in any of these ends in a NullPointerException naming the first id that
 * could not be found.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velravio.sglibrary.R;

public final class SgRutRouletteLayerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView remaining;

  @NonNull
  public final SgRutRouletteBinding roulette;

  @NonNull
  public final Button stop;

  public SgRutRouletteLayerBinding(@NonNull FrameLayout rootView, @NonNull TextView remaining,
      @NonNull SgRutRouletteBinding roulette, @NonNull Button stop) {
    this.rootView = rootView;
    this.remaining = remaining;
    this.roulette = roulette;
    this.stop = stop;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SgRutRouletteLayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SgRutRouletteLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sg_rut_roulette_layer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SgRutRouletteLayerBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.remaining;
      TextView remaining = ViewBindings.findChildViewById(rootView, id);
      if (remaining == null) {
        break missingId;
      }

      id = R.id.roulette;
      // Found as a plain View, because its type is only checked inside SgRutRouletteBinding.bind.
      View roulette = ViewBindings.findChildViewById(rootView, id);
      if (roulette == null) {
        break missingId;
      }
      // The nested bind casts the view to RouletteView and looks up bg, ring and rouletteView_ball
      // under it. If one of those is absent, it throws with that id before stop is checked. For
      // example, a missing ball and a missing stop are reported as the ball's id.
      SgRutRouletteBinding binding_roulette = SgRutRouletteBinding.bind(roulette);

      id = R.id.stop;
      Button stop = ViewBindings.findChildViewById(rootView, id);
      if (stop == null) {
        break missingId;
      }

      // The roulette field holds the nested binding, so its root is the same view object found
      // under the roulette id.
      return new SgRutRouletteLayerBinding((FrameLayout) rootView, remaining, binding_roulette,
          stop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
