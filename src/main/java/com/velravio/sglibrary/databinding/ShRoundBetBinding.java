/*
 * Holds typed references to the views of the sh_round_bet layout, whose root is a CardView.
 * Callers either inflate the layout through one of the two inflate overloads or pass an already
 * inflated root to bind. Both paths end in bind, which resolves each child by its R.id and hands
 * all of them to the constructor in one call. A binding therefore exists only once every listed
 * child has been found, and the public final fields stay tied to those view instances for the
 * binding's lifetime.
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

import com.google.android.flexbox.FlexboxLayout;
import com.velravio.sglibrary.R;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot without knowing which
 * layout it came from.
 */
public final class ShRoundBetBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final TextView bet;

  @NonNull
  public final TextView coeff;

  @NonNull
  public final TextView colonText;

  @NonNull
  public final TextView currentBet;

  /**
   * Named layout2 in Java but filled from R.id.layout in bind, so renaming either side must keep
   * that pairing intact.
   */
  @NonNull
  public final ConstraintLayout layout2;

  @NonNull
  public final TextView name;

  /**
   * Typed only as View, so no subclass methods are reachable through this field or roundBetView1
   * without a cast.
   */
  @NonNull
  public final View roundBetView;

  @NonNull
  public final View roundBetView1;

  @NonNull
  public final RecyclerView roundBetsList;

  @NonNull
  public final FlexboxLayout topBetsLayout;

  @NonNull
  public final TextView topWinText;

  @NonNull
  public final TextView totalBets;

  @NonNull
  public final TextView totalBetsText;

  @NonNull
  public final ConstraintLayout totalWinsLayout;

  public ShRoundBetBinding(@NonNull CardView rootView, @NonNull TextView bet,
      @NonNull TextView coeff, @NonNull TextView colonText, @NonNull TextView currentBet,
      @NonNull ConstraintLayout layout2, @NonNull TextView name, @NonNull View roundBetView,
      @NonNull View roundBetView1, @NonNull RecyclerView roundBetsList,
      @NonNull FlexboxLayout topBetsLayout, @NonNull TextView topWinText,
      @NonNull TextView totalBets, @NonNull TextView totalBetsText,
      @NonNull ConstraintLayout totalWinsLayout) {
    this.rootView = rootView;
    this.bet = bet;
    this.coeff = coeff;
    this.colonText = colonText;
    this.currentBet = currentBet;
    this.layout2 = layout2;
    this.name = name;
    this.roundBetView = roundBetView;
    this.roundBetView1 = roundBetView1;
    this.roundBetsList = roundBetsList;
    this.topBetsLayout = topBetsLayout;
    this.topWinText = topWinText;
    this.totalBets = totalBets;
    this.totalBetsText = totalBetsText;
    this.totalWinsLayout = totalWinsLayout;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ShRoundBetBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is inflated without layout params from any container and is
    // never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShRoundBetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when the caller asked to attach, so the returned
    // view is the layout root itself rather than the parent, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.sh_round_bet, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShRoundBetBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its ID.
    int id;
    // A break leaves this block with id still holding the ID of the lookup that failed, because id
    // is assigned before each search.
    missingId: {
      id = R.id.bet;
      TextView bet = ViewBindings.findChildViewById(rootView, id);
      if (bet == null) {
        break missingId;
      }

      id = R.id.coeff;
      TextView coeff = ViewBindings.findChildViewById(rootView, id);
      if (coeff == null) {
        break missingId;
      }

      id = R.id.colon_text;
      TextView colonText = ViewBindings.findChildViewById(rootView, id);
      if (colonText == null) {
        break missingId;
      }

      id = R.id.current_bet;
      TextView currentBet = ViewBindings.findChildViewById(rootView, id);
      if (currentBet == null) {
        break missingId;
      }

      id = R.id.layout;
      ConstraintLayout layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.round_bet_view;
      View roundBetView = ViewBindings.findChildViewById(rootView, id);
      if (roundBetView == null) {
        break missingId;
      }

      id = R.id.round_bet_view1;
      View roundBetView1 = ViewBindings.findChildViewById(rootView, id);
      if (roundBetView1 == null) {
        break missingId;
      }

      id = R.id.round_bets_list;
      RecyclerView roundBetsList = ViewBindings.findChildViewById(rootView, id);
      if (roundBetsList == null) {
        break missingId;
      }

      id = R.id.top_bets_layout;
      FlexboxLayout topBetsLayout = ViewBindings.findChildViewById(rootView, id);
      if (topBetsLayout == null) {
        break missingId;
      }

      id = R.id.top_win_text;
      TextView topWinText = ViewBindings.findChildViewById(rootView, id);
      if (topWinText == null) {
        break missingId;
      }

      id = R.id.total_bets;
      TextView totalBets = ViewBindings.findChildViewById(rootView, id);
      if (totalBets == null) {
        break missingId;
      }

      id = R.id.total_bets_text;
      TextView totalBetsText = ViewBindings.findChildViewById(rootView, id);
      if (totalBetsText == null) {
        break missingId;
      }

      id = R.id.total_wins_layout;
      ConstraintLayout totalWinsLayout = ViewBindings.findChildViewById(rootView, id);
      if (totalWinsLayout == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups found a view; the cast assumes the layout's root is
      // a CardView and throws ClassCastException otherwise.
      return new ShRoundBetBinding((CardView) rootView, bet, coeff, colonText, currentBet, layout2,
          name, roundBetView, roundBetView1, roundBetsList, topBetsLayout, topWinText, totalBets,
          totalBetsText, totalWinsLayout);
    }
    // getResourceName turns the numeric ID into a package:type/entry name, so a layout lacking
    // total_bets yields a message ending in id/total_bets.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is thrown rather than returned as null, which keeps bind's @NonNull result true for
    // every caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
