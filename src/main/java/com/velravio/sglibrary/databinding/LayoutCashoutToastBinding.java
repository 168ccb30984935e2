/*
 * Binds the layout_cashout_toast layout, whose root is a CardView, to nineteen typed fields beside
 * rootView. The inflate overloads create the tree and pass it to bind. bind resolves eighteen
 * children by ID in field order and takes the CardView root by cast as cardView. The binding is
 * built only when every lookup succeeds, and the first absent child ends the search with a
 * NullPointerException naming its ID. Paired views such as winAmount and winAmount2 have separate
 * IDs, and all of them must be present.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.velravio.sglibrary.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutCashoutToastBinding implements ViewBinding {
  /**
   * The same CardView object is also held in cardView, because bind fills both fields from one
   * cast.
   */
  @NonNull
  public final CardView rootView;

  @NonNull
  public final TextView at;

  /**
   * The card ID resolves to a ConstraintLayout here, while in exit_game_item the same ID is a
   * CardView. The field type must match the view in this layout.
   */
  @NonNull
  public final ConstraintLayout card;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView coeff;

  @NonNull
  public final TextView currency;

  @NonNull
  public final TextView giftAmount;

  @NonNull
  public final TextView giftAmount2;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final LinearLayout layoutGiftAmt;

  @NonNull
  public final LinearLayout layoutGiftAmt2;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView totalAmount;

  @NonNull
  public final TextView totalAmount2;

  @NonNull
  public final TextView winAmount;

  @NonNull
  public final TextView winAmount2;

  @NonNull
  public final TextView youWinText;

  @NonNull
  public final TextView youWinText2;

  /**
   * Takes all twenty views in field order, with no checks of its own; bind is what ensures each
   * one is present. Adding a view means changing this signature, the fields and the call in bind
   * together.
   */
  public LayoutCashoutToastBinding(@NonNull CardView rootView, @NonNull TextView at,
      @NonNull ConstraintLayout card, @NonNull CardView cardView, @NonNull TextView coeff,
      @NonNull TextView currency, @NonNull TextView giftAmount, @NonNull TextView giftAmount2,
      @NonNull ImageView image1, @NonNull ImageView image2, @NonNull LinearLayout layout,
      @NonNull LinearLayout layoutGiftAmt, @NonNull LinearLayout layoutGiftAmt2,
      @NonNull TextView message, @NonNull TextView totalAmount, @NonNull TextView totalAmount2,
      @NonNull TextView winAmount, @NonNull TextView winAmount2, @NonNull TextView youWinText,
      @NonNull TextView youWinText2) {
    this.rootView = rootView;
    this.at = at;
    this.card = card;
    this.cardView = cardView;
    this.coeff = coeff;
    this.currency = currency;
    this.giftAmount = giftAmount;
    this.giftAmount2 = giftAmount2;
    this.image1 = image1;
    this.image2 = image2;
    this.layout = layout;
    this.layoutGiftAmt = layoutGiftAmt;
    this.layoutGiftAmt2 = layoutGiftAmt2;
    this.message = message;
    this.totalAmount = totalAmount;
    this.totalAmount2 = totalAmount2;
    this.winAmount = winAmount;
    this.winAmount2 = winAmount2;
    this.youWinText = youWinText;
    this.youWinText2 = youWinText2;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCashoutToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCashoutToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attach stays false so the inflater returns the
    // CardView root itself, which bind expects.
    View root = inflater.inflate(R.layout.layout_cashout_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCashoutToastBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup so the error path can report which view was absent.
    // With eighteen lookups in field order, a layout missing both message and win_amount2 reports
    // message first; once message is restored, the next run reports win_amount2.
    missingId: {
      id = R.id.at;
      TextView at = ViewBindings.findChildViewById(rootView, id);
      if (at == null) {
        break missingId;
      }

      id = R.id.card;
      ConstraintLayout card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      // This is not a lookup: cardView is the root itself, cast between the card and coeff
      // lookups. A root of another type throws ClassCastException here, before the remaining
      // lookups run.
      CardView cardView = (CardView) rootView;

      id = R.id.coeff;
      TextView coeff = ViewBindings.findChildViewById(rootView, id);
      if (coeff == null) {
        break missingId;
      }

      id = R.id.currency;
      TextView currency = ViewBindings.findChildViewById(rootView, id);
      if (currency == null) {
        break missingId;
      }

      id = R.id.gift_amount;
      TextView giftAmount = ViewBindings.findChildViewById(rootView, id);
      if (giftAmount == null) {
        break missingId;
      }

      id = R.id.gift_amount2;
      TextView giftAmount2 = ViewBindings.findChildViewById(rootView, id);
      if (giftAmount2 == null) {
        break missingId;
      }

      id = R.id.image1;
      ImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.image2;
      ImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      // Resolved as a LinearLayout here. The layout ID is a RelativeLayout in exit_game_item and a
      // ConstraintLayout in exit_popup.
      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.layout_gift_amt;
      LinearLayout layoutGiftAmt = ViewBindings.findChildViewById(rootView, id);
      if (layoutGiftAmt == null) {
        break missingId;
      }

      id = R.id.layout_gift_amt2;
      LinearLayout layoutGiftAmt2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutGiftAmt2 == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.total_amount;
      TextView totalAmount = ViewBindings.findChildViewById(rootView, id);
      if (totalAmount == null) {
        break missingId;
      }

      id = R.id.total_amount2;
      TextView totalAmount2 = ViewBindings.findChildViewById(rootView, id);
      if (totalAmount2 == null) {
        break missingId;
      }

      id = R.id.win_amount;
      TextView winAmount = ViewBindings.findChildViewById(rootView, id);
      if (winAmount == null) {
        break missingId;
      }

      id = R.id.win_amount2;
      TextView winAmount2 = ViewBindings.findChildViewById(rootView, id);
      if (winAmount2 == null) {
        break missingId;
      }

      id = R.id.you_win_text;
      TextView youWinText = ViewBindings.findChildViewById(rootView, id);
      if (youWinText == null) {
        break missingId;
      }

      id = R.id.you_win_text2;
      TextView youWinText2 = ViewBindings.findChildViewById(rootView, id);
      if (youWinText2 == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups return non-null. rootView and cardView are passed
      // the same object.
      return new LayoutCashoutToastBinding((CardView) rootView, at, card, cardView, coeff, currency,
          giftAmount, giftAmount2, image1, image2, layout, layoutGiftAmt, layoutGiftAmt2, message,
          totalAmount, totalAmount2, winAmount, winAmount2, youWinText, youWinText2);
    }
    // getResourceName converts the stored integer ID into its resource name, so the message
    // identifies the view rather than showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
