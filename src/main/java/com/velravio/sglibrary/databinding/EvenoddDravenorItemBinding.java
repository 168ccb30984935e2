/*
 * Looks up the views of one inflated evenodd_dravenor_item layout by resource ID and packages them
 * in one object, so callers can reach each view without searching again. Control runs from inflate
 * through LayoutInflater into bind, or straight into bind for a view that is already inflated.
 * bind resolves every ID in a fixed order. It then either calls the constructor with the root and
 * all forty children, or throws an exception naming the first ID it could not find. The binding
 * keeps only final references; the views stay part of the hierarchy headed by rootView.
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
 * Holds direct references to the root and to forty child views of layout evenodd_dravenor_item.
 * They are found once at bind time instead of on every access. All fields are final, and instances
 * built through bind or inflate have every field non-null.
 */
public final class EvenoddDravenorItemBinding implements ViewBinding {
  /**
   * This is the inflated layout root itself, not a looked-up child. bind casts the view it
   * receives to LinearLayoutCompat, and that cast fixes this type.
   */
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView buttonItemView;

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

  @NonNull
  public final ConstraintLayout giftDetail;

  @NonNull
  public final AppCompatImageView giftIcon;

  @NonNull
  public final ConstraintLayout giftPaidDetail;

  /**
   * Typed only as View, so callers get no TextView or ImageView methods through this field without
   * a cast. The same holds for giftWinDivider.
   */
  @NonNull
  public final View giftPaidDivider;

  @NonNull
  public final ConstraintLayout giftWinDetail;

  @NonNull
  public final View giftWinDivider;

  @NonNull
  public final TextView houseDraw;

  @NonNull
  public final AppCompatImageView imageArrowDown;

  @NonNull
  public final AppCompatImageView imageArrowUp;

  @NonNull
  public final ConstraintLayout moreDetailContent;

  @NonNull
  public final AppCompatTextView number;

  @NonNull
  public final LinearLayoutCompat stakeItemView;

  @NonNull
  public final TextView stakeTv;

  @NonNull
  public final TextView statusItemView;

  @NonNull
  public final LinearLayoutCompat statusLayer;

  /**
   * Uses UnderLineTextView from the commons components package rather than a framework TextView.
   * bind requires the view under ticket_number to be of that class.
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
   * The three userCardSelect fields are separate ImageView lookups (user_card_select1 to
   * user_card_select3), not an array, so code that touches all of them must name each one.
   */
  @NonNull
  public final ImageView userCardSelect1;

  @NonNull
  public final ImageView userCardSelect2;

  @NonNull
  public final ImageView userCardSelect3;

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

  public EvenoddDravenorItemBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView buttonItemView, @NonNull LinearLayoutCompat cardInfo,
      @NonNull LinearLayoutCompat details, @NonNull TextView fbgAmountTv,
      @NonNull TextView fbgWinAmountTv, @NonNull TextView freeBetGiftTv,
      @NonNull TextView freeBetGiftWinTv, @NonNull ConstraintLayout giftDetail,
      @NonNull AppCompatImageView giftIcon, @NonNull ConstraintLayout giftPaidDetail,
      @NonNull View giftPaidDivider, @NonNull ConstraintLayout giftWinDetail,
      @NonNull View giftWinDivider, @NonNull TextView houseDraw,
      @NonNull AppCompatImageView imageArrowDown, @NonNull AppCompatImageView imageArrowUp,
      @NonNull ConstraintLayout moreDetailContent, @NonNull AppCompatTextView number,
      @NonNull LinearLayoutCompat stakeItemView,
      @NonNull TextView stakeTv, @NonNull TextView statusItemView,
      @NonNull LinearLayoutCompat statusLayer, @NonNull UnderLineTextView ticketNumber,
      @NonNull LinearLayoutCompat ticketNumberLayout,
      @NonNull TextView timeItemView, @NonNull TextView totalStakeAmountTv,
      @NonNull TextView totalStakeTv, @NonNull TextView totalWinAmountTv,
      @NonNull TextView totalWinTv, @NonNull ImageView userCardSelect1,
      @NonNull ImageView userCardSelect2, @NonNull ImageView userCardSelect3,
      @NonNull AppCompatImageView winImage, @NonNull TextView youPaidAmountTv,
      @NonNull TextView youPaidTv, @NonNull TextView youWinAmountTv, @NonNull TextView youWinTv,
      @NonNull LinearLayoutCompat yourPickLayer, @NonNull TextView yourPickPrefix,
      @NonNull TextView yourPickTxt) {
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
    this.houseDraw = houseDraw;
    this.imageArrowDown = imageArrowDown;
    this.imageArrowUp = imageArrowUp;
    this.moreDetailContent = moreDetailContent;
    this.number = number;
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
    this.userCardSelect1 = userCardSelect1;
    this.userCardSelect2 = userCardSelect2;
    this.userCardSelect3 = userCardSelect3;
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
   * Narrows the ViewBinding return type from View to LinearLayoutCompat, so callers get the root's
   * layout methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no parent generates layout params for the root and its layout_
   * attributes are dropped. Use the three-argument overload when the view will go into a container
   * that needs them.
   */
  @NonNull
  public static EvenoddDravenorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvenoddDravenorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, even when attachToParent is true. Otherwise LayoutInflater would return
    // parent instead of the new view, and bind would search and cast the wrong view. Passing
    // parent still lets the new root get layout params generated by parent.
    View root = inflater.inflate(R.layout.evenodd_dravenor_item, parent, false);
    // Attaches by hand after inflating. attachToParent true requires a non-null parent, because
    // parent.addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The lookups run after attaching, but they search only under root, so the parent's other
    // children never match.
    return bind(root);
  }

  /**
   * Works on any view that is already inflated. rootView must be the LinearLayoutCompat root of
   * this layout, or the cast in the final return fails with ClassCastException.
   */
  @NonNull
  public static EvenoddDravenorItemBinding bind(@NonNull View rootView) {
    // Written just before each lookup. When a lookup fails, it still holds the ID that was not
    // found, for the error message below.
    int id;
    // Labelled block used as a forward jump: any failed lookup breaks out to the throw, and the
    // only normal exit is the return at its end. The label shares its name with the String
    // declared after the block; Java allows this because labels and variables live in separate
    // namespaces.
    missingId: {
      id = R.id.button_item_view;
      // findChildViewById is generic in its return type. A view that exists under this ID but has
      // another class raises ClassCastException at this assignment instead of reaching the
      // missing-ID path.
      AppCompatTextView buttonItemView = ViewBindings.findChildViewById(rootView, id);
      // A null result means no view under rootView carries this ID. The lookups run in field
      // order, so only the first absent ID is ever reported.
      if (buttonItemView == null) {
        break missingId;
      }

      id = R.id.card_info;
      LinearLayoutCompat cardInfo = ViewBindings.findChildViewById(rootView, id);
      if (cardInfo == null) {
        break missingId;
      }

      id = R.id.details;
      LinearLayoutCompat details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = R.id.fbg_amount_tv;
      TextView fbgAmountTv = ViewBindings.findChildViewById(rootView, id);
      if (fbgAmountTv == null) {
        break missingId;
      }

      id = R.id.fbg_win_amount_tv;
      TextView fbgWinAmountTv = ViewBindings.findChildViewById(rootView, id);
      if (fbgWinAmountTv == null) {
        break missingId;
      }

      id = R.id.free_bet_gift_tv;
      TextView freeBetGiftTv = ViewBindings.findChildViewById(rootView, id);
      if (freeBetGiftTv == null) {
        break missingId;
      }

      id = R.id.free_bet_gift_win_tv;
      TextView freeBetGiftWinTv = ViewBindings.findChildViewById(rootView, id);
      if (freeBetGiftWinTv == null) {
        break missingId;
      }

      id = R.id.gift_detail;
      ConstraintLayout giftDetail = ViewBindings.findChildViewById(rootView, id);
      if (giftDetail == null) {
        break missingId;
      }

      id = R.id.gift_icon;
      AppCompatImageView giftIcon = ViewBindings.findChildViewById(rootView, id);
      if (giftIcon == null) {
        break missingId;
      }

      id = R.id.gift_paid_detail;
      ConstraintLayout giftPaidDetail = ViewBindings.findChildViewById(rootView, id);
      if (giftPaidDetail == null) {
        break missingId;
      }

      id = R.id.gift_paid_divider;
      View giftPaidDivider = ViewBindings.findChildViewById(rootView, id);
      if (giftPaidDivider == null) {
        break missingId;
      }

      id = R.id.gift_win_detail;
      ConstraintLayout giftWinDetail = ViewBindings.findChildViewById(rootView, id);
      if (giftWinDetail == null) {
        break missingId;
      }

      id = R.id.gift_win_divider;
      View giftWinDivider = ViewBindings.findChildViewById(rootView, id);
      if (giftWinDivider == null) {
        break missingId;
      }

      id = R.id.house_draw;
      TextView houseDraw = ViewBindings.findChildViewById(rootView, id);
      if (houseDraw == null) {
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

      id = R.id.more_detail_content;
      ConstraintLayout moreDetailContent = ViewBindings.findChildViewById(rootView, id);
      if (moreDetailContent == null) {
        break missingId;
      }

      id = R.id.number;
      AppCompatTextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.stake_item_view;
      LinearLayoutCompat stakeItemView = ViewBindings.findChildViewById(rootView, id);
      if (stakeItemView == null) {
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

      id = R.id.status_layer;
      LinearLayoutCompat statusLayer = ViewBindings.findChildViewById(rootView, id);
      if (statusLayer == null) {
        break missingId;
      }

      id = R.id.ticket_number;
      UnderLineTextView ticketNumber = ViewBindings.findChildViewById(rootView, id);
      if (ticketNumber == null) {
        break missingId;
      }

      id = R.id.ticket_number_layout;
      LinearLayoutCompat ticketNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (ticketNumberLayout == null) {
        break missingId;
      }

      id = R.id.time_item_view;
      TextView timeItemView = ViewBindings.findChildViewById(rootView, id);
      if (timeItemView == null) {
        break missingId;
      }

      id = R.id.total_stake_amount_tv;
      TextView totalStakeAmountTv = ViewBindings.findChildViewById(rootView, id);
      if (totalStakeAmountTv == null) {
        break missingId;
      }

      id = R.id.total_stake_tv;
      TextView totalStakeTv = ViewBindings.findChildViewById(rootView, id);
      if (totalStakeTv == null) {
        break missingId;
      }

      id = R.id.total_win_amount_tv;
      TextView totalWinAmountTv = ViewBindings.findChildViewById(rootView, id);
      if (totalWinAmountTv == null) {
        break missingId;
      }

      id = R.id.total_win_tv;
      TextView totalWinTv = ViewBindings.findChildViewById(rootView, id);
      if (totalWinTv == null) {
        break missingId;
      }

      // The three user card lookups differ only in ID, and each must succeed on its own. A layout
      // that holds two of them still fails at the third.
      id = R.id.user_card_select1;
      ImageView userCardSelect1 = ViewBindings.findChildViewById(rootView, id);
      if (userCardSelect1 == null) {
        break missingId;
      }

      id = R.id.user_card_select2;
      ImageView userCardSelect2 = ViewBindings.findChildViewById(rootView, id);
      if (userCardSelect2 == null) {
        break missingId;
      }

      id = R.id.user_card_select3;
      ImageView userCardSelect3 = ViewBindings.findChildViewById(rootView, id);
      if (userCardSelect3 == null) {
        break missingId;
      }

      id = R.id.win_image;
      AppCompatImageView winImage = ViewBindings.findChildViewById(rootView, id);
      if (winImage == null) {
        break missingId;
      }

      id = R.id.you_paid_amount_tv;
      TextView youPaidAmountTv = ViewBindings.findChildViewById(rootView, id);
      if (youPaidAmountTv == null) {
        break missingId;
      }

      id = R.id.you_paid_tv;
      TextView youPaidTv = ViewBindings.findChildViewById(rootView, id);
      if (youPaidTv == null) {
        break missingId;
      }

      id = R.id.you_win_amount_tv;
      TextView youWinAmountTv = ViewBindings.findChildViewById(rootView, id);
      if (youWinAmountTv == null) {
        break missingId;
      }

      id = R.id.you_win_tv;
      TextView youWinTv = ViewBindings.findChildViewById(rootView, id);
      if (youWinTv == null) {
        break missingId;
      }

      id = R.id.your_pick_layer;
      LinearLayoutCompat yourPickLayer = ViewBindings.findChildViewById(rootView, id);
      if (yourPickLayer == null) {
        break missingId;
      }

      id = R.id.your_pick_prefix;
      TextView yourPickPrefix = ViewBindings.findChildViewById(rootView, id);
      if (yourPickPrefix == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return below means all forty children were found.
      id = R.id.your_pick_txt;
      TextView yourPickTxt = ViewBindings.findChildViewById(rootView, id);
      if (yourPickTxt == null) {
        break missingId;
      }

      // rootView is cast, not looked up, so no ID check applies to it. Example: if every ID but
      // your_pick_txt resolves, thirty-nine lookups succeed, id is left at R.id.your_pick_txt, and
      // control breaks out before this return.
      return new EvenoddDravenorItemBinding((LinearLayoutCompat) rootView, buttonItemView,
          cardInfo, details, fbgAmountTv, fbgWinAmountTv, freeBetGiftTv, freeBetGiftWinTv,
          giftDetail, giftIcon, giftPaidDetail,
          giftPaidDivider, giftWinDetail, giftWinDivider, houseDraw, imageArrowDown, imageArrowUp,
          moreDetailContent, number, stakeItemView, stakeTv, statusItemView, statusLayer,
          ticketNumber, ticketNumberLayout,
          timeItemView, totalStakeAmountTv, totalStakeTv, totalWinAmountTv, totalWinTv,
          userCardSelect1, userCardSelect2, userCardSelect3, winImage, youPaidAmountTv, youPaidTv,
          youWinAmountTv, youWinTv, yourPickLayer, yourPickPrefix, yourPickTxt);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry form. In the example where only your_pick_txt is absent, the message ends
    // with id/your_pick_txt, which names the layout entry to check.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, an unchecked exception, so neither inflate nor bind declares
    // it. Callers get no compile-time warning, and a layout missing a view fails only at bind
    // time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
