/*
 * Wraps an inflated rush_game_limits view, exposing the limit text views (min/max bet, min/max
 * coefficient, max payout, the game limit label), the close button and the card container. inflate
 * inflates without attaching, optionally adds the root to the parent, then calls bind. bind looks
 * up each child in a fixed order and stops at the first one missing, throwing a
 * NullPointerException with that resource name. The root ConstraintLayout fills both rootView and
 * howtoplayMainLl, so the two fields refer to the same object.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.velravio.sglibrary.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RushGameLimitsBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final TextView gameLimit;

  public final FloatingActionButton gameLimitClose;

  public final CardView gameLimitContainer;

  /**
   * Holds the same object as rootView; bind sets it from the root and does no lookup for it.
   */
  public final ConstraintLayout howtoplayMainLl;

  public final TextView maxBet;

  public final TextView maxCoeff;

  public final TextView maxPayout;

  public final TextView minBet;

  public final TextView minCoeff;

  public RushGameLimitsBinding(ConstraintLayout rootView, TextView gameLimit,
      FloatingActionButton gameLimitClose, CardView gameLimitContainer,
      ConstraintLayout howtoplayMainLl, TextView maxBet,
      TextView maxCoeff, TextView maxPayout, TextView minBet,
      TextView minCoeff) {
    this.rootView = rootView;
    this.gameLimit = gameLimit;
    this.gameLimitClose = gameLimitClose;
    this.gameLimitContainer = gameLimitContainer;
    this.howtoplayMainLl = howtoplayMainLl;
    this.maxBet = maxBet;
    this.maxCoeff = maxCoeff;
    this.maxPayout = maxPayout;
    this.minBet = minBet;
    this.minCoeff = minCoeff;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static RushGameLimitsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RushGameLimitsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root. If attachToParent is true with
    // a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.rush_game_limits, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RushGameLimitsBinding bind(View rootView) {
    // Each lookup records its id first, so a missing view is reported by name below.
    int id;
    // Lookups run in a fixed order: game_limit, game_limit_close, game_limit_container, then
    // max_bet, max_coeff, max_payout, min_bet, min_coeff. The first null jumps out of the block to
    // the throw.
    missingId: {
      id = R.id.game_limit;
      TextView gameLimit = ViewBindings.findChildViewById(rootView, id);
      if (gameLimit == null) {
        break missingId;
      }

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

      // No id is recorded and nothing can be missing at this step; the cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout howtoplayMainLl = (ConstraintLayout) rootView;

      id = R.id.max_bet;
      TextView maxBet = ViewBindings.findChildViewById(rootView, id);
      if (maxBet == null) {
        break missingId;
      }

      id = R.id.max_coeff;
      TextView maxCoeff = ViewBindings.findChildViewById(rootView, id);
      if (maxCoeff == null) {
        break missingId;
      }

      id = R.id.max_payout;
      TextView maxPayout = ViewBindings.findChildViewById(rootView, id);
      if (maxPayout == null) {
        break missingId;
      }

      id = R.id.min_bet;
      TextView minBet = ViewBindings.findChildViewById(rootView, id);
      if (minBet == null) {
        break missingId;
      }

      id = R.id.min_coeff;
      TextView minCoeff = ViewBindings.findChildViewById(rootView, id);
      if (minCoeff == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded.
      return new RushGameLimitsBinding((ConstraintLayout) rootView, gameLimit, gameLimitClose,
          gameLimitContainer, howtoplayMainLl, maxBet, maxCoeff, maxPayout, minBet, minCoeff);
    }
    // id is the last one assigned, for example R.id.max_payout when max_bet and max_coeff were
    // found but max_payout was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
