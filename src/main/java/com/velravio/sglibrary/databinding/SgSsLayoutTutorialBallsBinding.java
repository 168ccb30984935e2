/*
 * Binds the tutorial balls layout, a TutorialBallsLayout root with three image views, ball1, ball2
 * and ball3. The inflate overloads pass the root to bind. bind checks the balls in that order and
 * throws, naming the first id it cannot find.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velravio.sglibrary.R;
import com.velravio.sportysoccer.widget.TutorialBallsLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SgSsLayoutTutorialBallsBinding implements ViewBinding {
  @NonNull
  public final TutorialBallsLayout rootView;

  @NonNull
  public final ImageView ball1;

  @NonNull
  public final ImageView ball2;

  @NonNull
  public final ImageView ball3;

  public SgSsLayoutTutorialBallsBinding(@NonNull TutorialBallsLayout rootView,
      @NonNull ImageView ball1, @NonNull ImageView ball2, @NonNull ImageView ball3) {
    this.rootView = rootView;
    this.ball1 = ball1;
    this.ball2 = ball2;
    this.ball3 = ball3;
  }

  @Override
  @NonNull
  public TutorialBallsLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SgSsLayoutTutorialBallsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root has no container layout parameters until a caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SgSsLayoutTutorialBallsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout parameters only. Attaching requires a non-null
    // parent, because addView is called on it.
    View root = inflater.inflate(R.layout.sg_ss_layout_tutorial_balls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SgSsLayoutTutorialBallsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    // Checking stops at the first miss. For example, if ball1 exists but ball2 and ball3 do not,
    // id holds ball2 at the break and the message names ball2.
    missingId: {
      id = R.id.ball1;
      ImageView ball1 = ViewBindings.findChildViewById(rootView, id);
      if (ball1 == null) {
        break missingId;
      }

      id = R.id.ball2;
      ImageView ball2 = ViewBindings.findChildViewById(rootView, id);
      if (ball2 == null) {
        break missingId;
      }

      id = R.id.ball3;
      ImageView ball3 = ViewBindings.findChildViewById(rootView, id);
      if (ball3 == null) {
        break missingId;
      }

      // The root must be a TutorialBallsLayout, or this cast throws ClassCastException.
      return new SgSsLayoutTutorialBallsBinding((TutorialBallsLayout) rootView, ball1, ball2, ball3);
    }
    // getResourceName gives the readable name of the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
