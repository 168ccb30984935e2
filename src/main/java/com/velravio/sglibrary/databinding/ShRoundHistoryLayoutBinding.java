/*
 * Binds the sh_round_history_layout, a ConstraintLayout root holding an arrow image inside a
 * RelativeLayout, a card, a FadingEdgeLayout, a RecyclerView and a round label. The inflate
 * overloads load the layout and delegate to bind, which searches for all six children in order and
 * either constructs the binding or throws naming the first missing ID.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velravio.sglibrary.R;
import com.velravio.lorritec.utils.FadingEdgeLayout;

public final class ShRoundHistoryLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final RelativeLayout arrowLayout;

  @NonNull
  public final ConstraintLayout card;

  /**
   * FadingEdgeLayout comes from the com.velravio.lorritec.utils package rather than this library,
   * so the layout's fade view must be that exact class for the lookup's result type to match.
   */
  @NonNull
  public final FadingEdgeLayout fade;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView round;

  public ShRoundHistoryLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrowImage, @NonNull RelativeLayout arrowLayout,
      @NonNull ConstraintLayout card, @NonNull FadingEdgeLayout fade, @NonNull RecyclerView list,
      @NonNull TextView round) {
    this.rootView = rootView;
    this.arrowImage = arrowImage;
    this.arrowLayout = arrowLayout;
    this.card = card;
    this.fade = fade;
    this.list = list;
    this.round = round;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShRoundHistoryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShRoundHistoryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the layout root is returned; attaching happens below only when
    // requested.
    View root = inflater.inflate(R.layout.sh_round_history_layout, parent, false);
    // A true attachToParent with a null parent would fail at addView, so callers must supply a
    // parent in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShRoundHistoryLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its ID.
    int id;
    // Each break leaves id holding the ID that was being searched for, so the message after the
    // block names the failing child.
    missingId: {
      id = R.id.arrow_image;
      ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      id = R.id.arrow_layout;
      RelativeLayout arrowLayout = ViewBindings.findChildViewById(rootView, id);
      if (arrowLayout == null) {
        break missingId;
      }

      id = R.id.card;
      ConstraintLayout card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.fade;
      FadingEdgeLayout fade = ViewBindings.findChildViewById(rootView, id);
      if (fade == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.round;
      TextView round = ViewBindings.findChildViewById(rootView, id);
      if (round == null) {
        break missingId;
      }

      // Built only when all six children were found; the root must be a ConstraintLayout for this
      // cast to succeed.
      return new ShRoundHistoryLayoutBinding((ConstraintLayout) rootView, arrowImage, arrowLayout,
          card, fade, list, round);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
