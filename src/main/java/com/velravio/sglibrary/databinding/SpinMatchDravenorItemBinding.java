/*
 * Binds one row layout whose ConstraintLayout root holds 34 resolved child views. Its first eleven
 * lookups, from time_item_view to ticket_number, match Spin2winDravenorItemBinding. It then adds
 * two wheel config image/text pairs, result and result_value texts, a pick label with a
 * RecyclerView, and a second win container. The gift stake and win label/amount pairs follow. Both
 * inflate overloads end in bind, which resolves the views in field order, throws at the first
 * missing one and otherwise calls the private constructor once.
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

/** Holds the views of the spin_match_dravenor_item layout that the code reads, each set once. */
public final class SpinMatchDravenorItemBinding implements ViewBinding {
  /**
   * Public, and identical to the object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootView;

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
   * details, moreDetailContent, giftDetail, giftWinDetail and giftWinDetailBelow are typed as
   * ConstraintLayout. Changing their class in the layout makes the typed lookup throw
   * ClassCastException.
   */
  @NonNull
  public final ConstraintLayout details;

  @NonNull
  public final TextView buttonItemView;

  @NonNull
  public final ImageView imageArrowDown;

  @NonNull
  public final ImageView imageArrowUp;

  @NonNull
  public final ConstraintLayout moreDetailContent;

  @NonNull
  public final TextView ticketNumber;

  /**
   * Each wheel has an ImageView followed by a TextView. The wheel 1 pair comes before the wheel 2
   * pair in fields, parameters and lookups.
   */
  @NonNull
  public final ImageView wheel1ConfigImage;

  @NonNull
  public final TextView wheel1Config;

  @NonNull
  public final ImageView wheel2ConfigImage;

  @NonNull
  public final TextView wheel2Config;

  /**
   * result and resultValue are separate TextViews, one for the label and one for the value.
   */
  @NonNull
  public final TextView result;

  @NonNull
  public final TextView resultValue;

  @NonNull
  public final TextView myPickText;

  /**
   * No adapter or layout manager is set here, and a RecyclerView shows nothing until both are set.
   */
  @NonNull
  public final RecyclerView myPickList;

  @NonNull
  public final ConstraintLayout giftDetail;

  /**
   * The stake, free bet gift and paid views are label/amount pairs, with each label directly
   * followed by its amount field.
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
   * A second win container bound alongside giftWinDetail. Both are required, so a layout needs
   * both ids.
   */
  @NonNull
  public final ConstraintLayout giftWinDetailBelow;

  /**
   * The win views mirror the stake group: total win, free bet gift win and you win, each a label
   * plus an amount.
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
   * Parameter order must match the argument list at the end of bind. Many neighbouring parameters
   * are TextViews, so swapping two compiles cleanly yet binds the wrong view.
   */
  private SpinMatchDravenorItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView timeItemView, @NonNull TextView stakeTv, @NonNull TextView statusItemView, @NonNull ImageView winImage, @NonNull ImageView giftIcon, @NonNull ConstraintLayout details, @NonNull TextView buttonItemView, @NonNull ImageView imageArrowDown, @NonNull ImageView imageArrowUp, @NonNull ConstraintLayout moreDetailContent, @NonNull TextView ticketNumber, @NonNull ImageView wheel1ConfigImage, @NonNull TextView wheel1Config, @NonNull ImageView wheel2ConfigImage, @NonNull TextView wheel2Config, @NonNull TextView result, @NonNull TextView resultValue, @NonNull TextView myPickText, @NonNull RecyclerView myPickList, @NonNull ConstraintLayout giftDetail, @NonNull TextView totalStakeTv, @NonNull TextView totalStakeAmountTv, @NonNull TextView freeBetGiftTv, @NonNull TextView fbgAmountTv, @NonNull TextView youPaidTv, @NonNull TextView youPaidAmountTv, @NonNull ConstraintLayout giftWinDetail, @NonNull ConstraintLayout giftWinDetailBelow, @NonNull TextView totalWinTv, @NonNull TextView totalWinAmountTv, @NonNull TextView freeBetGiftWinTv, @NonNull TextView fbgWinAmountTv, @NonNull TextView youWinTv, @NonNull TextView youWinAmountTv) {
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
    this.wheel1ConfigImage = wheel1ConfigImage;
    this.wheel1Config = wheel1Config;
    this.wheel2ConfigImage = wheel2ConfigImage;
    this.wheel2Config = wheel2Config;
    this.result = result;
    this.resultValue = resultValue;
    this.myPickText = myPickText;
    this.myPickList = myPickList;
    this.giftDetail = giftDetail;
    this.totalStakeTv = totalStakeTv;
    this.totalStakeAmountTv = totalStakeAmountTv;
    this.freeBetGiftTv = freeBetGiftTv;
    this.fbgAmountTv = fbgAmountTv;
    this.youPaidTv = youPaidTv;
    this.youPaidAmountTv = youPaidAmountTv;
    this.giftWinDetail = giftWinDetail;
    this.giftWinDetailBelow = giftWinDetailBelow;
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
  public static SpinMatchDravenorItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root has no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinMatchDravenorItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and attaching below keeps bind on the inflated root, not the parent.
    View root = inflater.inflate(R.layout.spin_match_dravenor_item, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Finds each view by its id; a layout that lacks one fails with the missing id's name. */
  @NonNull
  public static SpinMatchDravenorItemBinding bind(@NonNull View rootView) {
    int id;
    // The lookups follow field order, and the first missing view breaks out with id set to it. If
    // wheel2_config is absent, the twelve views before it are resolved, the message names
    // wheel2_config, and nothing after it is looked up.
    missingId: {
      id = R.id.time_item_view;
      // Assigning to a typed local casts the found view. A view of another class under this id
      // throws ClassCastException before the null check.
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
      ConstraintLayout moreDetailContent = ViewBindings.findChildViewById(rootView, id);
      if (moreDetailContent == null) {
        break missingId;
      }
      id = R.id.ticket_number;
      TextView ticketNumber = ViewBindings.findChildViewById(rootView, id);
      if (ticketNumber == null) {
        break missingId;
      }
      // The wheel lookups start here. They are the first ids this row needs beyond those shared
      // with the plain spin item.
      id = R.id.wheel1_config_image;
      ImageView wheel1ConfigImage = ViewBindings.findChildViewById(rootView, id);
      if (wheel1ConfigImage == null) {
        break missingId;
      }
      id = R.id.wheel1_config;
      TextView wheel1Config = ViewBindings.findChildViewById(rootView, id);
      if (wheel1Config == null) {
        break missingId;
      }
      id = R.id.wheel2_config_image;
      ImageView wheel2ConfigImage = ViewBindings.findChildViewById(rootView, id);
      if (wheel2ConfigImage == null) {
        break missingId;
      }
      id = R.id.wheel2_config;
      TextView wheel2Config = ViewBindings.findChildViewById(rootView, id);
      if (wheel2Config == null) {
        break missingId;
      }
      // The id result is resolved separately from result_value, and both must be TextViews.
      id = R.id.result;
      TextView result = ViewBindings.findChildViewById(rootView, id);
      if (result == null) {
        break missingId;
      }
      id = R.id.result_value;
      TextView resultValue = ViewBindings.findChildViewById(rootView, id);
      if (resultValue == null) {
        break missingId;
      }
      id = R.id.my_pick_text;
      TextView myPickText = ViewBindings.findChildViewById(rootView, id);
      if (myPickText == null) {
        break missingId;
      }
      id = R.id.my_pick_list;
      // my_pick_list must be a RecyclerView or a subclass of one.
      RecyclerView myPickList = ViewBindings.findChildViewById(rootView, id);
      if (myPickList == null) {
        break missingId;
      }
      id = R.id.gift_detail;
      // The gift containers and their label/amount views are all required, so a layout without the
      // gift section cannot be bound.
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
      ConstraintLayout giftWinDetail = ViewBindings.findChildViewById(rootView, id);
      if (giftWinDetail == null) {
        break missingId;
      }
      id = R.id.gift_win_detail_below;
      // giftWinDetailBelow is looked up right after giftWinDetail, so when both are missing the
      // message names gift_win_detail.
      ConstraintLayout giftWinDetailBelow = ViewBindings.findChildViewById(rootView, id);
      if (giftWinDetailBelow == null) {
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
      // The last lookup. Passing it means all 34 ids were present with the expected types.
      TextView youWinAmountTv = ViewBindings.findChildViewById(rootView, id);
      if (youWinAmountTv == null) {
        break missingId;
      }
      // Reached only when every lookup succeeded. The arguments follow the same order as the
      // lookups and the constructor's parameters.
      return new SpinMatchDravenorItemBinding((ConstraintLayout) rootView, timeItemView, stakeTv, statusItemView, winImage, giftIcon, details, buttonItemView, imageArrowDown, imageArrowUp, moreDetailContent, ticketNumber, wheel1ConfigImage, wheel1Config, wheel2ConfigImage, wheel2Config, result, resultValue, myPickText, myPickList, giftDetail, totalStakeTv, totalStakeAmountTv, freeBetGiftTv, fbgAmountTv, youPaidTv, youPaidAmountTv, giftWinDetail, giftWinDetailBelow, totalWinTv, totalWinAmountTv, freeBetGiftWinTv, fbgWinAmountTv, youWinTv, youWinAmountTv);
    }
    // Runs only after a break. Every break follows an assignment to id, so id always names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException whose message carries the absent view's
    // resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
