/*
 * Holds the 29 child views of a row layout plus its root, each found once by bind so the row's
 * text, images and visibility can be set without searching the tree again. inflate creates the row
 * and passes it to bind. bind looks the children up in a fixed order and then either builds the
 * binding or throws naming the first id it could not find. The root field is private and is
 * reached only through getRoot.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.velravio.commons.components.UnderLineTextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velravio.sglibrary.R;

/** The views of rush_dravenor_item (a Rush bet's row of the bet history). */
public final class RushDravenorItemBinding implements ViewBinding {
  /**
   * Typed LinearLayoutCompat to match bind's cast of the inflated root. A layout with a different
   * root class fails in bind, not here.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * buttonItemView, details, timeItemView, stakeTv and statusItemView are bind's lookups 1 to 5,
   * in the same order as these fields.
   */
  @NonNull
  public final AppCompatTextView buttonItemView;

  @NonNull
  public final LinearLayoutCompat details;

  @NonNull
  public final TextView timeItemView;

  @NonNull
  public final TextView stakeTv;

  @NonNull
  public final TextView statusItemView;

  /**
   * winImage, giftIcon and the two arrow images are AppCompatImageViews and are bind's lookups 6
   * to 9.
   */
  @NonNull
  public final AppCompatImageView winImage;

  @NonNull
  public final AppCompatImageView giftIcon;

  @NonNull
  public final AppCompatImageView imageArrowDown;

  @NonNull
  public final AppCompatImageView imageArrowUp;

  /**
   * moreDetailContent is lookup 10. ticketNumber, tvUserCoeff, userCoeff, tvHouseCoeff and
   * houseCoeff follow as lookups 11 to 15.
   */
  @NonNull
  public final ConstraintLayout moreDetailContent;

  @NonNull
  public final UnderLineTextView ticketNumber;

  @NonNull
  public final TextView tvUserCoeff;

  @NonNull
  public final TextView userCoeff;

  @NonNull
  public final TextView tvHouseCoeff;

  @NonNull
  public final TextView houseCoeff;

  /**
   * giftDetail and the six TextViews declared after it are lookups 16 to 22.
   */
  @NonNull
  public final ConstraintLayout giftDetail;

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

  /**
   * giftWinDetail and the six TextViews after it are lookups 23 to 29, the last ones bind checks.
   */
  @NonNull
  public final ConstraintLayout giftWinDetail;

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

  private RushDravenorItemBinding(@NonNull LinearLayoutCompat rootView, AppCompatTextView buttonItemView, LinearLayoutCompat details, TextView timeItemView, TextView stakeTv, TextView statusItemView, AppCompatImageView winImage, AppCompatImageView giftIcon, AppCompatImageView imageArrowDown, AppCompatImageView imageArrowUp, ConstraintLayout moreDetailContent, UnderLineTextView ticketNumber, TextView tvUserCoeff, TextView userCoeff, TextView tvHouseCoeff, TextView houseCoeff, ConstraintLayout giftDetail, TextView totalStakeTv, TextView totalStakeAmountTv, TextView freeBetGiftTv, TextView fbgAmountTv, TextView youPaidTv, TextView youPaidAmountTv, ConstraintLayout giftWinDetail, TextView totalWinTv, TextView totalWinAmountTv, TextView freeBetGiftWinTv, TextView fbgWinAmountTv, TextView youWinTv, TextView youWinAmountTv) {
    this.rootView = rootView;
    this.buttonItemView = buttonItemView;
    this.details = details;
    this.timeItemView = timeItemView;
    this.stakeTv = stakeTv;
    this.statusItemView = statusItemView;
    this.winImage = winImage;
    this.giftIcon = giftIcon;
    this.imageArrowDown = imageArrowDown;
    this.imageArrowUp = imageArrowUp;
    this.moreDetailContent = moreDetailContent;
    this.ticketNumber = ticketNumber;
    this.tvUserCoeff = tvUserCoeff;
    this.userCoeff = userCoeff;
    this.tvHouseCoeff = tvHouseCoeff;
    this.houseCoeff = houseCoeff;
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
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static RushDravenorItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false and adds the root by hand, so inflate returns the row itself for bind rather
    // than parent. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.rush_dravenor_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RushDravenorItemBinding bind(@NonNull View rootView) {
    // id holds the resource id of the lookup in progress, so after a break it still names exactly
    // the view that came back null.
    int id;
    // The labelled block lets any failed lookup jump past the return straight to the throw below,
    // skipping every later lookup. For example, if stake_tv is missing, lookup 4 breaks out, and
    // status_item_view and the 24 lookups after it never run.
    missingId: {
      id = R.id.button_item_view;
      // findChildViewById is generic, so its result is cast to AppCompatTextView at this
      // assignment. A view of another class under this id throws ClassCastException instead of
      // breaking out to the missing-id message.
      AppCompatTextView buttonItemView = ViewBindings.findChildViewById(rootView, id);
      if (buttonItemView == null) {
        break missingId;
      }
      id = R.id.details;
      LinearLayoutCompat details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }
      id = R.id.time_item_view;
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
      AppCompatImageView winImage = ViewBindings.findChildViewById(rootView, id);
      if (winImage == null) {
        break missingId;
      }
      id = R.id.gift_icon;
      AppCompatImageView giftIcon = ViewBindings.findChildViewById(rootView, id);
      if (giftIcon == null) {
        break missingId;
      }
      id = R.id.image_arrow_down;
      AppCompatImageView imageArrowDown = ViewBindings.findChildViewById(rootView, id);
      if (imageArrowDown == null) {
        break missingId;
      }
      id = R.id.image_arrow_up;
      AppCompatImageView imageArrowUp = ViewBindings.findChildViewById(rootView, id);
      if (imageArrowUp == null) {
        break missingId;
      }
      // Lookup 10. Reaching it means the first nine ids, from the button through both arrows, were
      // all found.
      id = R.id.more_detail_content;
      ConstraintLayout moreDetailContent = ViewBindings.findChildViewById(rootView, id);
      if (moreDetailContent == null) {
        break missingId;
      }
      id = R.id.ticket_number;
      // Lookup 11 asks for the commons module's UnderLineTextView type. A plain TextView under
      // ticket_number would fail here with ClassCastException.
      UnderLineTextView ticketNumber = ViewBindings.findChildViewById(rootView, id);
      if (ticketNumber == null) {
        break missingId;
      }
      id = R.id.tv_user_coeff;
      TextView tvUserCoeff = ViewBindings.findChildViewById(rootView, id);
      if (tvUserCoeff == null) {
        break missingId;
      }
      id = R.id.user_coeff;
      TextView userCoeff = ViewBindings.findChildViewById(rootView, id);
      if (userCoeff == null) {
        break missingId;
      }
      id = R.id.tv_house_coeff;
      TextView tvHouseCoeff = ViewBindings.findChildViewById(rootView, id);
      if (tvHouseCoeff == null) {
        break missingId;
      }
      id = R.id.house_coeff;
      TextView houseCoeff = ViewBindings.findChildViewById(rootView, id);
      if (houseCoeff == null) {
        break missingId;
      }
      // Lookups 16 to 22 cover gift_detail and its six TextViews. A miss here means all 15 earlier
      // ids were present.
      id = R.id.gift_detail;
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
      // Lookups 23 to 29 cover gift_win_detail and its six TextViews. A miss at you_win_amount_tv,
      // lookup 29, happens only after 28 successes.
      id = R.id.gift_win_detail;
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
      TextView youWinAmountTv = ViewBindings.findChildViewById(rootView, id);
      if (youWinAmountTv == null) {
        break missingId;
      }
      // Reached only when all 29 lookups succeed. The cast throws ClassCastException if the root
      // is not a LinearLayoutCompat.
      return new RushDravenorItemBinding((LinearLayoutCompat) rootView, buttonItemView, details, timeItemView, stakeTv, statusItemView, winImage, giftIcon, imageArrowDown, imageArrowUp, moreDetailContent, ticketNumber, tvUserCoeff, userCoeff, tvHouseCoeff, houseCoeff, giftDetail, totalStakeTv, totalStakeAmountTv, freeBetGiftTv, fbgAmountTv, youPaidTv, youPaidAmountTv, giftWinDetail, totalWinTv, totalWinAmountTv, freeBetGiftWinTv, fbgWinAmountTv, youWinTv, youWinAmountTv);
    }
    // Runs only after a break. getResourceName turns the saved id into its full
    // "package:type/entry" name, so a missing ticket_number yields a message ending in
    // "id/ticket_number".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
