/*
 * Binds the sg_rut_straight layout: a LinearLayout root holding two TextViews, ball and stake.
 * inflate builds the tree and passes its root to bind. bind checks both children and builds the
 * object, or throws naming the first id it could not find.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velravio.sglibrary.R;

public final class SgRutStraightBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView ball;

  @NonNull
  public final TextView stake;

  public SgRutStraightBinding(@NonNull LinearLayout rootView, @NonNull TextView ball,
      @NonNull TextView stake) {
    this.rootView = rootView;
    this.ball = ball;
    this.stake = stake;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SgRutStraightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SgRutStraightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // bind receives the inflated root rather than parent. When attachToParent is true, parent must
    // be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.sg_rut_straight, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SgRutStraightBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be reported by name.
    int id;
    // ball is checked before stake. If both are absent, the message names ball.
    missingId: {
      id = R.id.ball;
      TextView ball = ViewBindings.findChildViewById(rootView, id);
      if (ball == null) {
        break missingId;
      }

      id = R.id.stake;
      TextView stake = ViewBindings.findChildViewById(rootView, id);
      if (stake == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after both lookups
      // have passed.
      return new SgRutStraightBinding((LinearLayout) rootView, ball, stake);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
