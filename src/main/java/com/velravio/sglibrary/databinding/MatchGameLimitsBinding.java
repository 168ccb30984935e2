/*
 * Holds the views of the match game-limits layout: a title, a close button, a card container, a
 * list and three bet-range text views under a ConstraintLayout root. inflate builds the layout
 * unattached, optionally adds it to a parent, then calls bind. bind looks up the seven child views
 * in a fixed order and stops at the first one that is missing. That view's resource name is then
 * reported in a NullPointerException.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.velravio.sglibrary.R;

public final class MatchGameLimitsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView gameLimit;

  @NonNull
  public final FloatingActionButton gameLimitClose;

  @NonNull
  public final CardView gameLimitContainer;

  @NonNull
  public final RecyclerView gameLimitList;

  /**
   * Not a separate child: bind sets it to the same object as rootView, so both fields point to one
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout howtoplayMainLl;

  @NonNull
  public final TextView maxBet;

  @NonNull
  public final TextView minBet;

  @NonNull
  public final TextView multiplier;

  /**
   * Every view argument is stored as given; the constructor does no lookup or null check of its
   * own, while bind checks each lookup before calling it.
   */
  public MatchGameLimitsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView gameLimit,
      @NonNull FloatingActionButton gameLimitClose, @NonNull CardView gameLimitContainer,
      @NonNull RecyclerView gameLimitList, @NonNull ConstraintLayout howtoplayMainLl,
      @NonNull TextView maxBet, @NonNull TextView minBet, @NonNull TextView multiplier) {
    this.rootView = rootView;
    this.gameLimit = gameLimit;
    this.gameLimitClose = gameLimitClose;
    this.gameLimitContainer = gameLimitContainer;
    this.gameLimitList = gameLimitList;
    this.howtoplayMainLl = howtoplayMainLl;
    this.maxBet = maxBet;
    this.minBet = minBet;
    this.multiplier = multiplier;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MatchGameLimitsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MatchGameLimitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the layout itself; when attachToParent is true the root is added
    // afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.match_game_limits, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatchGameLimitsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first writes its ID into id, so a null result breaks out with id naming exactly
    // that view. For example, if max_bet and min_bet are both missing, only max_bet is reported,
    // because it is checked first.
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

      id = R.id.game_limit_list;
      RecyclerView gameLimitList = ViewBindings.findChildViewById(rootView, id);
      if (gameLimitList == null) {
        break missingId;
      }

      // The root doubles as this field, so no lookup is done and nothing can fail at this step.
      ConstraintLayout howtoplayMainLl = (ConstraintLayout) rootView;

      id = R.id.max_bet;
      TextView maxBet = ViewBindings.findChildViewById(rootView, id);
      if (maxBet == null) {
        break missingId;
      }

      id = R.id.min_bet;
      TextView minBet = ViewBindings.findChildViewById(rootView, id);
      if (minBet == null) {
        break missingId;
      }

      id = R.id.multiplier;
      TextView multiplier = ViewBindings.findChildViewById(rootView, id);
      if (multiplier == null) {
        break missingId;
      }

      return new MatchGameLimitsBinding((ConstraintLayout) rootView, gameLimit, gameLimitClose,
          gameLimitContainer, gameLimitList, howtoplayMainLl, maxBet, minBet, multiplier);
    }
    // Reached only through a break; getResourceName turns the numeric ID into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
