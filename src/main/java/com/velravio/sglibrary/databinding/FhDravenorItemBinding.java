/*
 * Holds the bet-history row's views: the summary line with time, stake, status, win and gift icons
 * and a button, and the expandable details. The details hold arrows, fixed-coefficient views,
 * ticket, pick, fruit and result views, and the free-bet breakdowns of stake and win. inflate
 * builds the row from its layout and hands the root to bind. bind looks up every child id from one
 * array and passes the found views, cast by position, to the private constructor. A missing id
 * stops bind with a NullPointerException before any binding exists.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velravio.sglibrary.R;

/** Binding of R.layout.fh_dravenor_item: a Fruit Hunt bet's row of the bet history and its details. */
public final class FhDravenorItemBinding implements ViewBinding {
  /**
   * Holds the row's root as bind received it; bind casts it to LinearLayout, so a root of another
   * type throws ClassCastException.
   */
  @NonNull private final LinearLayout rootView;
  @NonNull public final TextView timeItemView;
  @NonNull public final TextView stakeTv;
  @NonNull public final TextView statusItemView;
  @NonNull public final ImageView winImage;
  @NonNull public final ImageView giftIcon;
  @NonNull public final TextView buttonItemView;
  @NonNull public final LinearLayout details;
  @NonNull public final ImageView imageArrowDown;
  @NonNull public final ImageView imageArrowUp;
  /**
   * Typed only as View, so the cast in bind always succeeds and any view with this id is accepted.
   */
  @NonNull public final View viewFixedCoeff;
  @NonNull public final TextView tvBetFixedCoEff;
  @NonNull public final ImageView ivBetFixedCoEff;
  @NonNull public final LinearLayout moreDetailContent;
  @NonNull public final TextView ticketNumber;
  @NonNull public final TextView yourPickPrefix;
  @NonNull public final ImageView ivFruitImage;
  @NonNull public final ImageView ivResult;
  @NonNull public final TextView tvResultNX;
  @NonNull public final TextView tvResultRotten;
  @NonNull public final LinearLayout fbgView;
  @NonNull public final TextView totalStakeTv;
  @NonNull public final TextView totalStakeAmountTv;
  @NonNull public final TextView freeBetGiftTv;
  @NonNull public final TextView fbgAmountTv;
  @NonNull public final TextView youPaidTv;
  @NonNull public final TextView youPaidAmountTv;
  @NonNull public final LinearLayout giftWinDetail;
  @NonNull public final TextView totalWinTv;
  @NonNull public final TextView totalWinAmountTv;
  @NonNull public final TextView freeBetGiftWinTv;
  @NonNull public final TextView fbgWinAmountTv;
  @NonNull public final TextView youWinTv;
  @NonNull public final TextView youWinAmountTv;

  /**
   * The constructor is private, so bind is the only way in, and bind has already checked every
   * view for null.
   */
  private FhDravenorItemBinding(@NonNull LinearLayout rootView, TextView timeItemView, TextView stakeTv, TextView statusItemView, ImageView winImage, ImageView giftIcon, TextView buttonItemView, LinearLayout details, ImageView imageArrowDown, ImageView imageArrowUp, View viewFixedCoeff, TextView tvBetFixedCoEff, ImageView ivBetFixedCoEff, LinearLayout moreDetailContent, TextView ticketNumber, TextView yourPickPrefix, ImageView ivFruitImage, ImageView ivResult, TextView tvResultNX, TextView tvResultRotten, LinearLayout fbgView, TextView totalStakeTv, TextView totalStakeAmountTv, TextView freeBetGiftTv, TextView fbgAmountTv, TextView youPaidTv, TextView youPaidAmountTv, LinearLayout giftWinDetail, TextView totalWinTv, TextView totalWinAmountTv, TextView freeBetGiftWinTv, TextView fbgWinAmountTv, TextView youWinTv, TextView youWinAmountTv) {
    this.rootView = rootView;
    this.timeItemView = timeItemView;
    this.stakeTv = stakeTv;
    this.statusItemView = statusItemView;
    this.winImage = winImage;
    this.giftIcon = giftIcon;
    this.buttonItemView = buttonItemView;
    this.details = details;
    this.imageArrowDown = imageArrowDown;
    this.imageArrowUp = imageArrowUp;
    this.viewFixedCoeff = viewFixedCoeff;
    this.tvBetFixedCoEff = tvBetFixedCoEff;
    this.ivBetFixedCoEff = ivBetFixedCoEff;
    this.moreDetailContent = moreDetailContent;
    this.ticketNumber = ticketNumber;
    this.yourPickPrefix = yourPickPrefix;
    this.ivFruitImage = ivFruitImage;
    this.ivResult = ivResult;
    this.tvResultNX = tvResultNX;
    this.tvResultRotten = tvResultRotten;
    this.fbgView = fbgView;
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
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FhDravenorItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false, so the inflater can use it to build the root's
    // layout params without attaching the root.
    View root = inflater.inflate(R.layout.fh_dravenor_item, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a missing view throws while the root is already added to the
    // parent.
    return bind(root);
  }

  @NonNull
  public static FhDravenorItemBinding bind(@NonNull View rootView) {
    // The order of these ids is the order of the constructor's parameters after the root: index 0
    // is time_item_view, 9 is view_fixed_coeff and 32 is you_win_amount_tv. Inserting or moving an
    // id shifts every later index in the return statement.
    int[] ids = {R.id.time_item_view, R.id.stake_tv, R.id.status_item_view, R.id.win_image, R.id.gift_icon, R.id.button_item_view, R.id.details, R.id.image_arrow_down, R.id.image_arrow_up, R.id.view_fixed_coeff, R.id.tv_bet_fixed_co_eff, R.id.iv_bet_fixed_co_eff, R.id.more_detail_content, R.id.ticket_number, R.id.your_pick_prefix, R.id.iv_fruit_image, R.id.iv_result, R.id.tv_result_n_x, R.id.tv_result_rotten, R.id.fbg_view, R.id.total_stake_tv, R.id.total_stake_amount_tv, R.id.free_bet_gift_tv, R.id.fbg_amount_tv, R.id.you_paid_tv, R.id.you_paid_amount_tv, R.id.gift_win_detail, R.id.total_win_tv, R.id.total_win_amount_tv, R.id.free_bet_gift_win_tv, R.id.fbg_win_amount_tv, R.id.you_win_tv, R.id.you_win_amount_tv};
    View[] views = new View[ids.length];
    // Ids are checked in array order and the loop stops at the first miss. If details (index 6) is
    // absent, views 0 to 5 were found but are dropped, and the message names details.
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        // getResourceName gives the id's package:type/entry name, so the message shows the layout
        // id rather than a number.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
      }
    }
    // Each cast must match the type of the view with that id in the layout; a mismatch throws
    // ClassCastException here, after every id was found.
    return new FhDravenorItemBinding((LinearLayout) rootView, (TextView) views[0], (TextView) views[1], (TextView) views[2], (ImageView) views[3], (ImageView) views[4], (TextView) views[5], (LinearLayout) views[6], (ImageView) views[7], (ImageView) views[8], (View) views[9], (TextView) views[10], (ImageView) views[11], (LinearLayout) views[12], (TextView) views[13], (TextView) views[14], (ImageView) views[15], (ImageView) views[16], (TextView) views[17], (TextView) views[18], (LinearLayout) views[19], (TextView) views[20], (TextView) views[21], (TextView) views[22], (TextView) views[23], (TextView) views[24], (TextView) views[25], (LinearLayout) views[26], (TextView) views[27], (TextView) views[28], (TextView) views[29], (TextView) views[30], (TextView) views[31], (TextView) views[32]);
  }
}
