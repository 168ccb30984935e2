/*
 * Binds one row layout whose ConstraintLayout root holds 28 resolved child views. These are text
 * and image views for time, stake and status, two arrow images, ticket and pick views with a
 * RecyclerView, four ConstraintLayout containers, and label/amount TextView pairs for stake, free
 * bet gift, paid and win figures. Both inflate overloads end in bind, which looks the views up in
 * field order, stops at the first one missing and otherwise passes all of them to the private
 * constructor. No field changes after construction.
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
import androidx.recyclerview.widget.RecyclerView;

/** Holds the views of the spin2win_dravenor_item layout that the code reads, each set once. */
public final class Spin2winDravenorItemBinding implements ViewBinding {
  /**
   * Public, and the same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * time_item_view is the first id bind looks up, so a layout missing several views reports this
   * one before any other.
   */
  @NonNull
  public final TextView timeItemView;

  @NonNull
  public final TextView stakeTv;

  @NonNull
  public final TextView statusItemView;

  @NonNull
  public final ImageView winImage;

  @NonNull
  public final ImageView giftIcon;

  /**
   * details, moreDetailContent, giftDetail and giftWinDetail are typed as ConstraintLayout.
   * Changing their class in the layout breaks the typed lookup in bind with a ClassCastException.
   */
  @NonNull
  public final ConstraintLayout details;

  @NonNull
  public final TextView buttonItemView;

  /**
   * The down and up arrows are two separate ImageViews. The binding fixes neither one's
   * visibility.
   */
  @NonNull
  public final ImageView imageArrowDown;

  @NonNull
  public final ImageView imageArrowUp;

  @NonNull
  public final ConstraintLayout moreDetailContent;

  /**
   * ticketNumber, resultLayout and picks are all TextViews, even though one is named like a
   * layout.
   */
  @NonNull
  public final TextView ticketNumber;

  @NonNull
  public final TextView resultLayout;

  @NonNull
  public final TextView picks;

  /**
   * The binding sets no adapter or layout manager on this view, and a RecyclerView shows nothing
   * until both are set.
   */
  @NonNull
  public final RecyclerView pickList;

  @NonNull
  public final ConstraintLayout giftDetail;

  /**
   * The stake, free bet gift and paid views come as label/amount pairs, with each label field
   * directly followed by its amount field.
   */
  @NonNull
  public final TextView totalStakeTv;

  @NonNull
  public final TextView totalStakeAmountTv;

  @NonNull
  public final TextView freeBetGiftTv;

  @NonNull
  public final TextView fbgAmountTv;

  @NonNull
  public final TextView youPaidTv;

  @NonNull
  public final TextView youPaidAmountTv;

  @NonNull
  public final ConstraintLayout giftWinDetail;

  /**
   * The win views mirror the stake group: total win, free bet gift win and you win, each a label
   * plus an amount TextView.
   */
  @NonNull
  public final TextView totalWinTv;

  @NonNull
  public final TextView totalWinAmountTv;

  @NonNull
  public final TextView freeBetGiftWinTv;

  @NonNull
  public final TextView fbgWinAmountTv;

  @NonNull
  public final TextView youWinTv;

  @NonNull
  public final TextView youWinAmountTv;

  /**
   * Parameter order must match both the field list and the argument list at the end of bind. Many
   * neighbouring parameters share the TextView type, so swapping two of them compiles without
   * error and binds the wrong view.
   */
  private Spin2winDravenorItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView timeItemView, @NonNull TextView stakeTv, @NonNull TextView statusItemView, @NonNull ImageView winImage, @NonNull ImageView giftIcon, @NonNull ConstraintLayout details, @NonNull TextView buttonItemView, @NonNull ImageView imageArrowDown, @NonNull ImageView imageArrowUp, @NonNull ConstraintLayout moreDetailContent, @NonNull TextView ticketNumber, @NonNull TextView resultLayout, @NonNull TextView picks, @NonNull RecyclerView pickList, @NonNull ConstraintLayout giftDetail, @NonNull TextView totalStakeTv, @NonNull TextView totalStakeAmountTv, @NonNull TextView freeBetGiftTv, @NonNull TextView fbgAmountTv, @NonNull TextView youPaidTv, @NonNull TextView youPaidAmountTv, @NonNull ConstraintLayout giftWinDetail, @NonNull TextView totalWinTv, @NonNull TextView totalWinAmountTv, @NonNull TextView freeBetGiftWinTv, @NonNull TextView fbgWinAmountTv, @NonNull TextView youWinTv, @NonNull TextView youWinAmountTv) {
    this.rootView = rootView;
    this.timeItemView = timeItemView;
    this.stakeTv = stakeTv;
    this.statusItemView = statusItemView;
    this.winImage = winImage;
    this.giftIcon = giftIcon;
    this.details = details;
    this.buttonItemView = buttonItemView;
    this.imageArrowDown = imageArrowDown;
    this.imageArrowUp = imageArrowUp;
    this.moreDetailContent = moreDetailContent;
    this.ticketNumber = ticketNumber;
    this.resultLayout = resultLayout;
    this.picks = picks;
    this.pickList = pickList;
    this.giftDetail = giftDetail;
    this.totalStakeTv = totalStakeTv;
    this.totalStakeAmountTv = totalStakeAmountTv;
    this.freeBetGiftTv = freeBetGiftTv;
    this.fbgAmountTv = fbgAmountTv;
    this.youPaidTv = youPaidTv;
    this.youPaidAmountTv = youPaidAmountTv;
    this.giftWinDetail = giftWinDetail;
    this.totalWinTv = totalWinTv;
    this.totalWinAmountTv = totalWinAmountTv;
    this.freeBetGiftWinTv = freeBetGiftWinTv;
    this.fbgWinAmountTv = fbgWinAmountTv;
    this.youWinTv = youWinTv;
    this.youWinAmountTv = youWinAmountTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Spin2winDravenorItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no container layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Spin2winDravenorItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and attaching by hand below keeps bind working on the inflated root and
    // never on the parent.
    View root = inflater.inflate(R.layout.spin2win_dravenor_item, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Finds each view by its id; a layout that lacks one fails with the missing id's name. */
  @NonNull
  public static Spin2winDravenorItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run top to bottom in field order. For a layout lacking gift_icon, only timeItemView
    // through winImage have been resolved when the break leaves with id set to gift_icon.
    missingId: {
      id = R.id.time_item_view;
      // Assigning to a typed local casts the found view. A view of another class under this id
      // throws ClassCastException instead of reaching the null check.
      TextView timeItemView = ViewBindings.findChildViewById(rootView, id);
      if (timeItemView == null) {
        break missingId;
      }
      id = R.id.stake_tv;
      TextView stakeTv = ViewBindings.findChildViewById(rootView, id);
      if (stakeTv == null) {
        break missingId;
      }
      id = R.id.status_item_view;
      TextView statusItemView = ViewBindings.findChildViewById(rootView, id);
      if (statusItemView == null) {
        break missingId;
      }
      id = R.id.win_image;
      ImageView winImage = ViewBindings.findChildViewById(rootView, id);
      if (winImage == null) {
        break missingId;
      }
      id = R.id.gift_icon;
      ImageView giftIcon = ViewBindings.findChildViewById(rootView, id);
      if (giftIcon == null) {
        break missingId;
      }
      id = R.id.details;
      // The first container lookup. It succeeds for any view that is a ConstraintLayout or a
      // subclass of one.
      ConstraintLayout details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }
      id = R.id.button_item_view;
      TextView buttonItemView = ViewBindings.findChildViewById(rootView, id);
      if (buttonItemView == null) {
        break missingId;
      }
      id = R.id.image_arrow_down;
      ImageView imageArrowDown = ViewBindings.findChildViewById(rootView, id);
      if (imageArrowDown == null) {
        break missingId;
      }
      id = R.id.image_arrow_up;
      ImageView imageArrowUp = ViewBindings.findChildViewById(rootView, id);
      if (imageArrowUp == null) {
        break missingId;
      }
      id = R.id.more_detail_content;
      // The search is not limited to details, so more_detail_content may sit anywhere under the
      // root.
      ConstraintLayout moreDetailContent = ViewBindings.findChildViewById(rootView, id);
      if (moreDetailContent == null) {
        break missingId;
      }
      id = R.id.ticket_number;
      TextView ticketNumber = ViewBindings.findChildViewById(rootView, id);
      if (ticketNumber == null) {
        break missingId;
      }
      id = R.id.result_layout;
      // result_layout must be a TextView, whatever its name suggests.
      TextView resultLayout = ViewBindings.findChildViewById(rootView, id);
      if (resultLayout == null) {
        break missingId;
      }
      id = R.id.picks;
      TextView picks = ViewBindings.findChildViewById(rootView, id);
      if (picks == null) {
        break missingId;
      }
      id = R.id.pick_list;
      // pick_list must be a RecyclerView or a subclass of one for this typed lookup to succeed.
      RecyclerView pickList = ViewBindings.findChildViewById(rootView, id);
      if (pickList == null) {
        break missingId;
      }
      id = R.id.gift_detail;
      // The gift containers and their label/amount views are required like every other view, so a
      // layout without the gift section cannot be bound.
      ConstraintLayout giftDetail = ViewBindings.findChildViewById(rootView, id);
      if (giftDetail == null) {
        break missingId;
      }
      id = R.id.total_stake_tv;
      TextView totalStakeTv = ViewBindings.findChildViewById(rootView, id);
      if (totalStakeTv == null) {
        break missingId;
      }
      id = R.id.total_stake_amount_tv;
      TextView totalStakeAmountTv = ViewBindings.findChildViewById(rootView, id);
      if (totalStakeAmountTv == null) {
        break missingId;
      }
      id = R.id.free_bet_gift_tv;
      TextView freeBetGiftTv = ViewBindings.findChildViewById(rootView, id);
      if (freeBetGiftTv == null) {
        break missingId;
      }
      id = R.id.fbg_amount_tv;
      TextView fbgAmountTv = ViewBindings.findChildViewById(rootView, id);
      if (fbgAmountTv == null) {
        break missingId;
      }
      id = R.id.you_paid_tv;
      TextView youPaidTv = ViewBindings.findChildViewById(rootView, id);
      if (youPaidTv == null) {
        break missingId;
      }
      id = R.id.you_paid_amount_tv;
      TextView youPaidAmountTv = ViewBindings.findChildViewById(rootView, id);
      if (youPaidAmountTv == null) {
        break missingId;
      }
      id = R.id.gift_win_detail;
      // giftWinDetail is the last container. Only its label and amount views follow it in the
      // lookup.
      ConstraintLayout giftWinDetail = ViewBindings.findChildViewById(rootView, id);
      if (giftWinDetail == null) {
        break missingId;
      }
      id = R.id.total_win_tv;
      TextView totalWinTv = ViewBindings.findChildViewById(rootView, id);
      if (totalWinTv == null) {
        break missingId;
      }
      id = R.id.total_win_amount_tv;
      TextView totalWinAmountTv = ViewBindings.findChildViewById(rootView, id);
      if (totalWinAmountTv == null) {
        break missingId;
      }
      id = R.id.free_bet_gift_win_tv;
      TextView freeBetGiftWinTv = ViewBindings.findChildViewById(rootView, id);
      if (freeBetGiftWinTv == null) {
        break missingId;
      }
      id = R.id.fbg_win_amount_tv;
      TextView fbgWinAmountTv = ViewBindings.findChildViewById(rootView, id);
      if (fbgWinAmountTv == null) {
        break missingId;
      }
      id = R.id.you_win_tv;
      TextView youWinTv = ViewBindings.findChildViewById(rootView, id);
      if (youWinTv == null) {
        break missingId;
      }
      id = R.id.you_win_amount_tv;
      // The last lookup. Passing it means every id was present with the right type.
      TextView youWinAmountTv = ViewBindings.findChildViewById(rootView, id);
      if (youWinAmountTv == null) {
        break missingId;
      }
      // Reached only when all 28 lookups succeed. The argument order mirrors both the lookup order
      // and the constructor's parameter order.
      return new Spin2winDravenorItemBinding((ConstraintLayout) rootView, timeItemView, stakeTv, statusItemView, winImage, giftIcon, details, buttonItemView, imageArrowDown, imageArrowUp, moreDetailContent, ticketNumber, resultLayout, picks, pickList, giftDetail, totalStakeTv, totalStakeAmountTv, freeBetGiftTv, fbgAmountTv, youPaidTv, youPaidAmountTv, giftWinDetail, totalWinTv, totalWinAmountTv, freeBetGiftWinTv, fbgWinAmountTv, youWinTv, youWinAmountTv);
    }
    // Runs only after a break. Every break follows an assignment, so id always names the view that
    // was missing.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is a NullPointerException naming the absent view's resource name, not an
    // IllegalStateException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
