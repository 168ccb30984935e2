/*
 * Binds the sg_rut_roulette layout, whose root is a RouletteView holding three ImageViews: bg,
 * ring and the ball found under the rouletteView_ball id. bind is reached either from inflate or
 * from SgRutRouletteLayerBinding.bind, which hands it the roulette child of that layer. In both
 * cases the three images must sit beneath the RouletteView.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velravio.roulette.widget.RouletteView;
import com.velravio.sglibrary.R;

public final class SgRutRouletteBinding implements ViewBinding {
  @NonNull
  public final RouletteView rootView;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final ImageView ring;

  @NonNull
  public final ImageView rouletteViewBall;

  public SgRutRouletteBinding(@NonNull RouletteView rootView, @NonNull ImageView bg,
      @NonNull ImageView ring, @NonNull ImageView rouletteViewBall) {
    this.rootView = rootView;
    this.bg = bg;
    this.ring = ring;
    this.rouletteViewBall = rouletteViewBall;
  }

  @Override
  @NonNull
  public RouletteView getRoot() {
    return rootView;
  }

  @NonNull
  public static SgRutRouletteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SgRutRouletteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root is what bind receives. If attachToParent is true, parent must be non-null
    // for addView.
    View root = inflater.inflate(R.layout.sg_rut_roulette, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SgRutRouletteBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be reported by name.
    int id;
    // Checks run bg, ring, then rouletteView_ball. If ring and the ball are both absent, the
    // message names ring.
    missingId: {
      id = R.id.bg;
      ImageView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.ring;
      ImageView ring = ViewBindings.findChildViewById(rootView, id);
      if (ring == null) {
        break missingId;
      }

      id = R.id.rouletteView_ball;
      ImageView rouletteViewBall = ViewBindings.findChildViewById(rootView, id);
      if (rouletteViewBall == null) {
        break missingId;
      }

      // The cast succeeds only when the view handed to bind is a RouletteView. This also applies
      // when the view comes from the roulette id of SgRutRouletteLayerBinding, so that id must be
      // set on a RouletteView.
      return new SgRutRouletteBinding((RouletteView) rootView, bg, ring, rouletteViewBall);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
