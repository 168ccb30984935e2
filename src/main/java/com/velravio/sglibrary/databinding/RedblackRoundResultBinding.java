/*
 * Holds the Red-Black round result panel's views. They are a result box with top and bottom glows,
 * the card name, win and plain messages, a trophy and win amount, and a you-win message view. The
 * rest are the gift round detail with its total and gift amounts, and the views named space, view4
 * and blankView. inflate creates the panel from its layout. bind looks up its sixteen child views
 * one by one in a labeled block and constructs the binding only when every lookup succeeds.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velravio.sglibrary.R;

/** The views of redblack_round_result (the Red-Black round's result panel). */
public final class RedblackRoundResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * view1, roundYouWinMessage, space, view4 and blankView are typed View, so any view with their
   * ids satisfies bind.
   */
  @NonNull
  public final View view1;

  @NonNull
  public final ConstraintLayout redblackResultBigBox;

  @NonNull
  public final AppCompatImageView topGlow;

  @NonNull
  public final TextView resultCardName;

  @NonNull
  public final TextView messageWin;

  @NonNull
  public final TextView message;

  @NonNull
  public final AppCompatImageView winTrophy;

  @NonNull
  public final TextView winAmount;

  @NonNull
  public final View roundYouWinMessage;

  @NonNull
  public final ConstraintLayout giftRoundDetail;

  @NonNull
  public final TextView totalWinAmount;

  @NonNull
  public final TextView giftAmount;

  @NonNull
  public final View space;

  @NonNull
  public final View view4;

  @NonNull
  public final View blankView;

  @NonNull
  public final AppCompatImageView bottomGlow;

  /**
   * The constructor is private, so bind is the only way in; the parameters follow the order in
   * which bind looks the views up.
   */
  private RedblackRoundResultBinding(@NonNull LinearLayout rootView, View view1, ConstraintLayout redblackResultBigBox, AppCompatImageView topGlow, TextView resultCardName, TextView messageWin, TextView message, AppCompatImageView winTrophy, TextView winAmount, View roundYouWinMessage, ConstraintLayout giftRoundDetail, TextView totalWinAmount, TextView giftAmount, View space, View view4, View blankView, AppCompatImageView bottomGlow) {
    this.rootView = rootView;
    this.view1 = view1;
    this.redblackResultBigBox = redblackResultBigBox;
    this.topGlow = topGlow;
    this.resultCardName = resultCardName;
    this.messageWin = messageWin;
    this.message = message;
    this.winTrophy = winTrophy;
    this.winAmount = winAmount;
    this.roundYouWinMessage = roundYouWinMessage;
    this.giftRoundDetail = giftRoundDetail;
    this.totalWinAmount = totalWinAmount;
    this.giftAmount = giftAmount;
    this.space = space;
    this.view4 = view4;
    this.blankView = blankView;
    this.bottomGlow = bottomGlow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RedblackRoundResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attaching happens in the next
    // step, before bind runs.
    View root = inflater.inflate(R.layout.redblack_round_result, parent, false);
    // With attachToParent true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RedblackRoundResultBinding bind(@NonNull View rootView) {
    // id holds the id being looked up, so after a failed lookup it still names the view that was
    // missing.
    int id;
    // A break leaves the labeled block early, skipping the return inside it and landing on the
    // throw below. The block ends in the return only when all sixteen lookups succeed.
    missingId: {
      id = R.id.view1;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when nothing matches.
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }
      id = R.id.redblack_result_big_box;
      ConstraintLayout redblackResultBigBox = ViewBindings.findChildViewById(rootView, id);
      if (redblackResultBigBox == null) {
        break missingId;
      }
      id = R.id.top_glow;
      AppCompatImageView topGlow = ViewBindings.findChildViewById(rootView, id);
      if (topGlow == null) {
        break missingId;
      }
      id = R.id.result_card_name;
      TextView resultCardName = ViewBindings.findChildViewById(rootView, id);
      if (resultCardName == null) {
        break missingId;
      }
      id = R.id.message_win;
      TextView messageWin = ViewBindings.findChildViewById(rootView, id);
      if (messageWin == null) {
        break missingId;
      }
      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }
      id = R.id.win_trophy;
      AppCompatImageView winTrophy = ViewBindings.findChildViewById(rootView, id);
      if (winTrophy == null) {
        break missingId;
      }
      id = R.id.win_amount;
      TextView winAmount = ViewBindings.findChildViewById(rootView, id);
      if (winAmount == null) {
        break missingId;
      }
      id = R.id.round_you_win_message;
      View roundYouWinMessage = ViewBindings.findChildViewById(rootView, id);
      if (roundYouWinMessage == null) {
        break missingId;
      }
      id = R.id.gift_round_detail;
      ConstraintLayout giftRoundDetail = ViewBindings.findChildViewById(rootView, id);
      if (giftRoundDetail == null) {
        break missingId;
      }
      id = R.id.total_win_amount;
      TextView totalWinAmount = ViewBindings.findChildViewById(rootView, id);
      if (totalWinAmount == null) {
        break missingId;
      }
      id = R.id.gift_amount;
      TextView giftAmount = ViewBindings.findChildViewById(rootView, id);
      if (giftAmount == null) {
        break missingId;
      }
      // Lookups run top to bottom. If both space and bottom_glow were absent, id would be
      // R.id.space when the break runs, and the message would name space only.
      id = R.id.space;
      View space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }
      id = R.id.view4;
      View view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }
      id = R.id.blank_view;
      View blankView = ViewBindings.findChildViewById(rootView, id);
      if (blankView == null) {
        break missingId;
      }
      id = R.id.bottom_glow;
      AppCompatImageView bottomGlow = ViewBindings.findChildViewById(rootView, id);
      if (bottomGlow == null) {
        break missingId;
      }
      // This is reached only after every lookup found its view; the root cast throws
      // ClassCastException if the root is not a LinearLayout.
      return new RedblackRoundResultBinding((LinearLayout) rootView, view1, redblackResultBigBox, topGlow, resultCardName, messageWin, message, winTrophy, winAmount, roundYouWinMessage, giftRoundDetail, totalWinAmount, giftAmount, space, view4, blankView, bottomGlow);
    }
    // getResourceName turns the last id tried into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
