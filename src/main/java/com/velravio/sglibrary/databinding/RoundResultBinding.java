/*
 * Holds the round result layout's views: the parent layout, the gift round detail with total win
 * and gift amounts, the win message with its amount and image, and a plain message. Either inflate
 * overload creates the layout and calls bind. bind finds eight views one at a time in a labeled
 * block and throws, naming the first id it does not find.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.velravio.sglibrary.R;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/** Holds the views of the round_result layout that the code reads, each set once. */
public final class RoundResultBinding implements ViewBinding {
  /**
   * Public and final, so callers can read the root directly as well as through getRoot.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final ConstraintLayout giftRoundDetail;

  @NonNull
  public final TextView totalWinAmount;

  @NonNull
  public final TextView giftAmount;

  @NonNull
  public final TextView messageWin;

  @NonNull
  public final TextView messageWinAmount;

  @NonNull
  public final ImageView winImage;

  @NonNull
  public final TextView message;

  private RoundResultBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout parentLayout, @NonNull ConstraintLayout giftRoundDetail, @NonNull TextView totalWinAmount, @NonNull TextView giftAmount, @NonNull TextView messageWin, @NonNull TextView messageWinAmount, @NonNull ImageView winImage, @NonNull TextView message) {
    this.rootView = rootView;
    this.parentLayout = parentLayout;
    this.giftRoundDetail = giftRoundDetail;
    this.totalWinAmount = totalWinAmount;
    this.giftAmount = giftAmount;
    this.messageWin = messageWin;
    this.messageWinAmount = messageWinAmount;
    this.winImage = winImage;
    this.message = message;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoundResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a parent and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoundResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.round_result, parent, false);
    // With attachToParent true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Finds each view by its id; a layout that lacks one fails with the missing id's name. */
  @NonNull
  public static RoundResultBinding bind(@NonNull View rootView) {
    // id is set before each lookup and left unchanged on failure, so the throw after the block
    // reports the missing view.
    int id;
    missingId: {
      // parent_layout is looked up below the root, so it is a different view from rootView even
      // though both are ConstraintLayouts.
      id = R.id.parent_layout;
      ConstraintLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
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
      id = R.id.message_win;
      TextView messageWin = ViewBindings.findChildViewById(rootView, id);
      if (messageWin == null) {
        break missingId;
      }
      // If message_win_amount is absent, the lookups from parent_layout through message_win have
      // already succeeded. The break then runs with id set to message_win_amount, and that name
      // appears in the message.
      id = R.id.message_win_amount;
      TextView messageWinAmount = ViewBindings.findChildViewById(rootView, id);
      if (messageWinAmount == null) {
        break missingId;
      }
      id = R.id.win_image;
      ImageView winImage = ViewBindings.findChildViewById(rootView, id);
      if (winImage == null) {
        break missingId;
      }
      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }
      // This is reached only when all eight lookups succeeded; the root cast throws
      // ClassCastException for any root that is not a ConstraintLayout.
      return new RoundResultBinding((ConstraintLayout) rootView, parentLayout, giftRoundDetail, totalWinAmount, giftAmount, messageWin, messageWinAmount, winImage, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
