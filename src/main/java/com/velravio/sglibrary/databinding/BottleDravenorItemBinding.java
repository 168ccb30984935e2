/*
 * Binds R.layout.bottle_dravenor_item to typed fields so getRoot and the public fields can be read
 * without further lookups. inflate creates the view tree, bind looks up every child by id and
 * casts it to the declared type, and the constructor stores the results. The lookups form one
 * labelled block, and the first null breaks out to a shared error path. The constructor is reached
 * only when every lookup succeeds. Callers pass either an inflater, optionally with a parent, or
 * an already inflated view to bind.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.velravio.commons.components.UnderLineTextView;
import com.velravio.sglibrary.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds 37 child views of R.layout.bottle_dravenor_item plus the root, which must be a
 * LinearLayoutCompat. One missing child makes bind throw, so no partly filled binding ever exists.
 */
public final class BottleDravenorItemBinding implements ViewBinding {
  /**
   * The same object bind received, cast to LinearLayoutCompat; getRoot returns it.
   */
  @NonNull
  public final LinearLayoutCompat rootView;

  /**
   * bind casts to AppCompatTextView, so the view with id button_item_view must be that class or a
   * subclass.
   */
  @NonNull
  public final AppCompatTextView buttonItemView;

  /**
   * cardInfo, details, stakeItemView, statusLayer, ticketNumberLayout and yourPickLayer are typed
   * LinearLayoutCompat, the same class as the root, and bind casts each of them to it.
   */
  @NonNull
  public final LinearLayoutCompat cardInfo;

  @NonNull
  public final LinearLayoutCompat details;

  @NonNull
  public final TextView fbgAmountTv;

  @NonNull
  public final TextView fbgWinAmountTv;

  @NonNull
  public final TextView freeBetGiftTv;

  @NonNull
  public final TextView freeBetGiftWinTv;

  /**
   * giftDetail, giftPaidDetail, giftWinDetail and moreDetailContent are declared ConstraintLayout,
   * so bind's casts require that class or a subclass in the layout.
   */
  @NonNull
  public final ConstraintLayout giftDetail;

  /**
   * giftIcon, imageArrowDown, imageArrowUp and winImage use AppCompatImageView, while
   * userCardSelect uses plain ImageView.
   */
  @NonNull
  public final AppCompatImageView giftIcon;

  @NonNull
  public final ConstraintLayout giftPaidDetail;

  /**
   * Declared as plain View, so bind stores whatever view carries gift_paid_divider without a cast.
   * The same holds for giftWinDivider.
   */
  @NonNull
  public final View giftPaidDivider;

  @NonNull
  public final ConstraintLayout giftWinDetail;

  @NonNull
  public final View giftWinDivider;

  @NonNull
  public final AppCompatImageView imageArrowDown;

  @NonNull
  public final AppCompatImageView imageArrowUp;

  @NonNull
  public final ConstraintLayout moreDetailContent;

  @NonNull
  public final TextView result;

  @NonNull
  public final LinearLayoutCompat stakeItemView;

  @NonNull
  public final TextView stakeTv;

  @NonNull
  public final TextView statusItemView;

  @NonNull
  public final LinearLayoutCompat statusLayer;

  /**
   * UnderLineTextView comes from the commons components. The layout must use it, or a subclass,
   * for ticket_number, or the cast in bind throws ClassCastException.
   */
  @NonNull
  public final UnderLineTextView ticketNumber;

  @NonNull
  public final LinearLayoutCompat ticketNumberLayout;

  @NonNull
  public final TextView timeItemView;

  @NonNull
  public final TextView totalStakeAmountTv;

  @NonNull
  public final TextView totalStakeTv;

  @NonNull
  public final TextView totalWinAmountTv;

  @NonNull
  public final TextView totalWinTv;

  /**
   * Typed ImageView rather than AppCompatImageView, so any ImageView subclass satisfies the cast
   * in bind.
   */
  @NonNull
  public final ImageView userCardSelect;

  @NonNull
  public final AppCompatImageView winImage;

  @NonNull
  public final TextView youPaidAmountTv;

  @NonNull
  public final TextView youPaidTv;

  @NonNull
  public final TextView youWinAmountTv;

  @NonNull
  public final TextView youWinTv;

  @NonNull
  public final LinearLayoutCompat yourPickLayer;

  @NonNull
  public final TextView yourPickPrefix;

  @NonNull
  public final TextView yourPickTxt;

  /**
   * Parameters follow field order and bind passes them by position. Many share the TextView type,
   * so swapping two of them in either place still compiles but fills the wrong fields.
   */
  public BottleDravenorItemBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView buttonItemView, @NonNull LinearLayoutCompat cardInfo,
      @NonNull LinearLayoutCompat details, @NonNull TextView fbgAmountTv,
      @NonNull TextView fbgWinAmountTv, @NonNull TextView freeBetGiftTv,
      @NonNull TextView freeBetGiftWinTv, @NonNull ConstraintLayout giftDetail,
      @NonNull AppCompatImageView giftIcon, @NonNull ConstraintLayout giftPaidDetail,
      @NonNull View giftPaidDivider, @NonNull ConstraintLayout giftWinDetail,
      @NonNull View giftWinDivider, @NonNull AppCompatImageView imageArrowDown,
      @NonNull AppCompatImageView imageArrowUp, @NonNull ConstraintLayout moreDetailContent,
      @NonNull TextView result, @NonNull LinearLayoutCompat stakeItemView,
      @NonNull TextView stakeTv, @NonNull TextView statusItemView,
      @NonNull LinearLayoutCompat statusLayer, @NonNull UnderLineTextView ticketNumber,
      @NonNull LinearLayoutCompat ticketNumberLayout, @NonNull TextView timeItemView,
      @NonNull TextView totalStakeAmountTv, @NonNull TextView totalStakeTv,
      @NonNull TextView totalWinAmountTv, @NonNull TextView totalWinTv,
      @NonNull ImageView userCardSelect, @NonNull AppCompatImageView winImage,
      @NonNull TextView youPaidAmountTv, @NonNull TextView youPaidTv,
      @NonNull TextView youWinAmountTv, @NonNull TextView youWinTv,
      @NonNull LinearLayoutCompat yourPickLayer, @NonNull TextView yourPickPrefix,
      @NonNull TextView yourPickTxt) {
    // The constructor only assigns and does no null checks. Non-null fields rely on callers
    // honouring @NonNull, which bind does by breaking out before any null reaches here.
    this.rootView = rootView;
    this.buttonItemView = buttonItemView;
    this.cardInfo = cardInfo;
    this.details = details;
    this.fbgAmountTv = fbgAmountTv;
    this.fbgWinAmountTv = fbgWinAmountTv;
    this.freeBetGiftTv = freeBetGiftTv;
    this.freeBetGiftWinTv = freeBetGiftWinTv;
    this.giftDetail = giftDetail;
    this.giftIcon = giftIcon;
    this.giftPaidDetail = giftPaidDetail;
    this.giftPaidDivider = giftPaidDivider;
    this.giftWinDetail = giftWinDetail;
    this.giftWinDivider = giftWinDivider;
    this.imageArrowDown = imageArrowDown;
    this.imageArrowUp = imageArrowUp;
    this.moreDetailContent = moreDetailContent;
    this.result = result;
    this.stakeItemView = stakeItemView;
    this.stakeTv = stakeTv;
    this.statusItemView = statusItemView;
    this.statusLayer = statusLayer;
    this.ticketNumber = ticketNumber;
    this.ticketNumberLayout = ticketNumberLayout;
    this.timeItemView = timeItemView;
    this.totalStakeAmountTv = totalStakeAmountTv;
    this.totalStakeTv = totalStakeTv;
    this.totalWinAmountTv = totalWinAmountTv;
    this.totalWinTv = totalWinTv;
    this.userCardSelect = userCardSelect;
    this.winImage = winImage;
    this.youPaidAmountTv = youPaidAmountTv;
    this.youPaidTv = youPaidTv;
    this.youWinAmountTv = youWinAmountTv;
    this.youWinTv = youWinTv;
    this.yourPickLayer = yourPickLayer;
    this.yourPickPrefix = yourPickPrefix;
    this.yourPickTxt = yourPickTxt;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower LinearLayoutCompat return type.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static BottleDravenorItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottleDravenorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false still lets parent supply layout params. The view is then added by hand,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.bottle_dravenor_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind may throw here even after the root has already been added to parent, when
    // attachToParent was true.
    return bind(root);
  }

  /**
   * rootView must be non-null. Its Resources are used only to name a missing id.
   */
  @NonNull
  public static BottleDravenorItemBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the alphabetical order of their ids, and id is reassigned before each
    // one, so a break leaves id holding the first missing id in that order.
    missingId: {
      // A view that is present but of another class makes the cast throw ClassCastException rather
      // than the missing-view error below.
      id = R.id.button_item_view;
      AppCompatTextView buttonItemView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (buttonItemView == null) {
        break missingId;
      }

      id = R.id.card_info;
      LinearLayoutCompat cardInfo = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (cardInfo == null) {
        break missingId;
      }

      id = R.id.details;
      LinearLayoutCompat details = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = R.id.fbg_amount_tv;
      TextView fbgAmountTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fbgAmountTv == null) {
        break missingId;
      }

      id = R.id.fbg_win_amount_tv;
      TextView fbgWinAmountTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fbgWinAmountTv == null) {
        break missingId;
      }

      id = R.id.free_bet_gift_tv;
      TextView freeBetGiftTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (freeBetGiftTv == null) {
        break missingId;
      }

      id = R.id.free_bet_gift_win_tv;
      TextView freeBetGiftWinTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (freeBetGiftWinTv == null) {
        break missingId;
      }

      id = R.id.gift_detail;
      ConstraintLayout giftDetail = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (giftDetail == null) {
        break missingId;
      }

      id = R.id.gift_icon;
      AppCompatImageView giftIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (giftIcon == null) {
        break missingId;
      }

      id = R.id.gift_paid_detail;
      ConstraintLayout giftPaidDetail = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (giftPaidDetail == null) {
        break missingId;
      }

      // There is no cast here: any view type with this id passes, and only a missing view breaks
      // out.
      id = R.id.gift_paid_divider;
      View giftPaidDivider = ViewBindings.findChildViewById(rootView, id);
      if (giftPaidDivider == null) {
        break missingId;
      }

      id = R.id.gift_win_detail;
      ConstraintLayout giftWinDetail = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (giftWinDetail == null) {
        break missingId;
      }

      id = R.id.gift_win_divider;
      View giftWinDivider = ViewBindings.findChildViewById(rootView, id);
      if (giftWinDivider == null) {
        break missingId;
      }

      // imageArrowDown and imageArrowUp are both required, so the binding cannot be built if the
      // layout holds only one of them.
      id = R.id.image_arrow_down;
      AppCompatImageView imageArrowDown = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageArrowDown == null) {
        break missingId;
      }

      id = R.id.image_arrow_up;
      AppCompatImageView imageArrowUp = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageArrowUp == null) {
        break missingId;
      }

      id = R.id.more_detail_content;
      ConstraintLayout moreDetailContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (moreDetailContent == null) {
        break missingId;
      }

      id = R.id.result;
      TextView result = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (result == null) {
        break missingId;
      }

      id = R.id.stake_item_view;
      LinearLayoutCompat stakeItemView = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (stakeItemView == null) {
        break missingId;
      }

      id = R.id.stake_tv;
      TextView stakeTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (stakeTv == null) {
        break missingId;
      }

      id = R.id.status_item_view;
      TextView statusItemView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statusItemView == null) {
        break missingId;
      }

      id = R.id.status_layer;
      LinearLayoutCompat statusLayer = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (statusLayer == null) {
        break missingId;
      }

      id = R.id.ticket_number;
      UnderLineTextView ticketNumber = (UnderLineTextView) ViewBindings.findChildViewById(rootView, id);
      if (ticketNumber == null) {
        break missingId;
      }

      id = R.id.ticket_number_layout;
      LinearLayoutCompat ticketNumberLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (ticketNumberLayout == null) {
        break missingId;
      }

      id = R.id.time_item_view;
      TextView timeItemView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timeItemView == null) {
        break missingId;
      }

      id = R.id.total_stake_amount_tv;
      TextView totalStakeAmountTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (totalStakeAmountTv == null) {
        break missingId;
      }

      id = R.id.total_stake_tv;
      TextView totalStakeTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (totalStakeTv == null) {
        break missingId;
      }

      id = R.id.total_win_amount_tv;
      TextView totalWinAmountTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (totalWinAmountTv == null) {
        break missingId;
      }

      id = R.id.total_win_tv;
      TextView totalWinTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (totalWinTv == null) {
        break missingId;
      }

      id = R.id.user_card_select;
      ImageView userCardSelect = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (userCardSelect == null) {
        break missingId;
      }

      id = R.id.win_image;
      AppCompatImageView winImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (winImage == null) {
        break missingId;
      }

      id = R.id.you_paid_amount_tv;
      TextView youPaidAmountTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (youPaidAmountTv == null) {
        break missingId;
      }

      id = R.id.you_paid_tv;
      TextView youPaidTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (youPaidTv == null) {
        break missingId;
      }

      id = R.id.you_win_amount_tv;
      TextView youWinAmountTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (youWinAmountTv == null) {
        break missingId;
      }

      id = R.id.you_win_tv;
      TextView youWinTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (youWinTv == null) {
        break missingId;
      }

      id = R.id.your_pick_layer;
      LinearLayoutCompat yourPickLayer = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (yourPickLayer == null) {
        break missingId;
      }

      id = R.id.your_pick_prefix;
      TextView yourPickPrefix = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (yourPickPrefix == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return below means none of the 37 views was null.
      id = R.id.your_pick_txt;
      TextView yourPickTxt = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (yourPickTxt == null) {
        break missingId;
      }

      // The root is cast only now, after all 37 lookups, so a missing child is reported even when
      // the root is not a LinearLayoutCompat. A wrong root type with every child present throws
      // ClassCastException here.
      return new BottleDravenorItemBinding((LinearLayoutCompat) rootView, buttonItemView,
          cardInfo, details, fbgAmountTv, fbgWinAmountTv, freeBetGiftTv, freeBetGiftWinTv,
          giftDetail, giftIcon, giftPaidDetail, giftPaidDivider, giftWinDetail, giftWinDivider,
          imageArrowDown, imageArrowUp, moreDetailContent, result, stakeItemView, stakeTv,
          statusItemView, statusLayer, ticketNumber, ticketNumberLayout, timeItemView,
          totalStakeAmountTv, totalStakeTv, totalWinAmountTv, totalWinTv, userCardSelect, winImage,
          youPaidAmountTv, youPaidTv, youWinAmountTv, youWinTv, yourPickLayer, yourPickPrefix,
          yourPickTxt);
    }
    // Example: with gift_icon and win_image both missing, the block breaks at gift_icon because it
    // comes first. Only gift_icon's resource name appears in the message, and win_image is never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    // The error is a NullPointerException carrying the name from getResourceName, which has the
    // package:type/entry form.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
