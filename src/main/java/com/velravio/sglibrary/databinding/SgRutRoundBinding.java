/*
 * Binds the sg_rut_round layout: a ConstraintLayout root with three TextViews named play, prize
 * and round. inflate builds the tree and passes its root to bind. bind checks for all three
 * children in a fixed order and builds the object, or throws naming the first id it could not
 * find.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velravio.sglibrary.R;

public final class SgRutRoundBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView play;

  @NonNull
  public final TextView prize;

  @NonNull
  public final TextView round;

  public SgRutRoundBinding(@NonNull ConstraintLayout rootView, @NonNull TextView play,
      @NonNull TextView prize, @NonNull TextView round) {
    this.rootView = rootView;
    this.play = play;
    this.prize = prize;
    this.round = round;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SgRutRoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SgRutRoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only supplies layout params, and attaching is a separate step so that bind
    // gets the layout root. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.sg_rut_round, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SgRutRoundBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be reported by name.
    int id;
    // Order is play, prize, round. If prize and round are both absent, the message names prize.
    missingId: {
      id = R.id.play;
      TextView play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.prize;
      TextView prize = ViewBindings.findChildViewById(rootView, id);
      if (prize == null) {
        break missingId;
      }

      id = R.id.round;
      TextView round = ViewBindings.findChildViewById(rootView, id);
      if (round == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after every
      // lookup has passed.
      return new SgRutRoundBinding((ConstraintLayout) rootView, play, prize, round);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
