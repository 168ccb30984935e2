/*
 * Exposes the views of the sh_game_limits layout as typed final fields, so callers need no
 * findViewById calls of their own. A caller either uses inflate, which creates the layout and
 * passes its root to bind, or calls bind directly on a root it already has. bind resolves every
 * child id before the constructor runs, so a binding it returns never holds a missing view. The
 * first absent id stops the work with a NullPointerException naming that id. howtoplayMainLl is
 * the root view itself, so it and rootView are one object.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.velravio.sglibrary.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ShGameLimitsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton gameLimitClose;

  @NonNull
  public final CardView gameLimitContainer;

  @NonNull
  public final AppCompatImageView gameLimits1;

  @NonNull
  public final AppCompatImageView gameLimits2;

  @NonNull
  public final ConstraintLayout howtoplayMainLl;

  @NonNull
  public final TextView maxBet1;

  @NonNull
  public final TextView maxBet2;

  @NonNull
  public final TextView maxPayout;

  @NonNull
  public final TextView minBet1;

  @NonNull
  public final TextView minBet2;

  @NonNull
  public final TextView note;

  @NonNull
  public final TextView text;

  public ShGameLimitsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton gameLimitClose, @NonNull CardView gameLimitContainer,
      @NonNull AppCompatImageView gameLimits1, @NonNull AppCompatImageView gameLimits2,
      @NonNull ConstraintLayout howtoplayMainLl, @NonNull TextView maxBet1,
      @NonNull TextView maxBet2, @NonNull TextView maxPayout, @NonNull TextView minBet1,
      @NonNull TextView minBet2, @NonNull TextView note, @NonNull TextView text) {
    this.rootView = rootView;
    this.gameLimitClose = gameLimitClose;
    this.gameLimitContainer = gameLimitContainer;
    this.gameLimits1 = gameLimits1;
    this.gameLimits2 = gameLimits2;
    this.howtoplayMainLl = howtoplayMainLl;
    this.maxBet1 = maxBet1;
    this.maxBet2 = maxBet2;
    this.maxPayout = maxPayout;
    this.minBet1 = minBet1;
    this.minBet2 = minBet2;
    this.note = note;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShGameLimitsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShGameLimitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, so the inflater uses parent only to build layout params for the root;
    // attaching, when asked for, is done by addView below. If attachToParent is true and parent is
    // null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.sh_game_limits, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * ViewBindings.findChildViewById searches the descendants of rootView and returns null when none
   * has the id. A view that exists under the id but has another class fails with
   * ClassCastException at the assignment, not with the missing-view message.
   */
  @NonNull
  public static ShGameLimitsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its name.
    int id;
    // Every break carries control out of this block to the error code with id still holding the
    // constant that failed. The only normal exit is the return at the end.
    missingId: {
      id = R.id.game_limit_close;
      FloatingActionButton gameLimitClose = ViewBindings.findChildViewById(rootView, id);
      if (gameLimitClose == null) {
        break missingId;
      }

      id = R.id.game_limit_container;
      CardView gameLimitContainer = ViewBindings.findChildViewById(rootView, id);
      if (gameLimitContainer == null) {
        break missingId;
      }

      id = R.id.game_limits_1;
      AppCompatImageView gameLimits1 = ViewBindings.findChildViewById(rootView, id);
      if (gameLimits1 == null) {
        break missingId;
      }

      id = R.id.game_limits_2;
      AppCompatImageView gameLimits2 = ViewBindings.findChildViewById(rootView, id);
      if (gameLimits2 == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, so it cannot trigger the missing-id path. A
      // root that is not a ConstraintLayout throws ClassCastException on this cast.
      ConstraintLayout howtoplayMainLl = (ConstraintLayout) rootView;

      id = R.id.max_bet_1;
      TextView maxBet1 = ViewBindings.findChildViewById(rootView, id);
      if (maxBet1 == null) {
        break missingId;
      }

      id = R.id.max_bet_2;
      TextView maxBet2 = ViewBindings.findChildViewById(rootView, id);
      if (maxBet2 == null) {
        break missingId;
      }

      id = R.id.max_payout;
      TextView maxPayout = ViewBindings.findChildViewById(rootView, id);
      if (maxPayout == null) {
        break missingId;
      }

      id = R.id.min_bet_1;
      TextView minBet1 = ViewBindings.findChildViewById(rootView, id);
      if (minBet1 == null) {
        break missingId;
      }

      id = R.id.min_bet_2;
      TextView minBet2 = ViewBindings.findChildViewById(rootView, id);
      if (minBet2 == null) {
        break missingId;
      }

      id = R.id.note;
      TextView note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ShGameLimitsBinding((ConstraintLayout) rootView, gameLimitClose, gameLimitContainer,
          gameLimits1, gameLimits2, howtoplayMainLl, maxBet1, maxBet2, maxPayout, minBet1, minBet2,
          note, text);
    }
    // getResourceName returns the package:type/entry form, so if only note were missing the
    // message would end in id/note. An id unknown to the resources raises
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
