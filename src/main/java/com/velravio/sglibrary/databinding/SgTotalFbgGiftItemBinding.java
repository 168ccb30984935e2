/*
 * Wraps the sg_total_fbg_gift_item layout in typed fields for its texts, buttons, containers, a
 * card and a divider. inflate builds the tree and always ends in bind. bind looks up twenty-six
 * children one by one and reuses the root as the layout field. A missing child ends construction
 * with a NullPointerException naming its resource id. Since the constructor takes twenty-eight
 * positional arguments, many of the same type, bind is the place that keeps each view on its
 * matching field.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.velravio.sglibrary.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SgTotalFbgGiftItemBinding implements ViewBinding {
  /**
   * The root, a LinearLayoutCompat; bind casts the given view to this type, so another root type
   * throws ClassCastException.
   */
  public final LinearLayoutCompat rootView;

  public final TextView bet1Amount;

  /**
   * Typed MaterialButton despite its name; the view with id bet1_layout in the layout must be a
   * MaterialButton for the cast in bind to pass.
   */
  public final MaterialButton bet1Layout;

  public final TextView bet1Text;

  public final ConstraintLayout bet1Type;

  public final ConstraintLayout bet1TypeSelection;

  /**
   * A ConstraintLayout, unlike bet1Layout, which is a button.
   */
  public final ConstraintLayout bet2Layout;

  /**
   * Typed MaterialButton, while bet1Type is a ConstraintLayout; code handling both bets cannot
   * treat these two fields alike.
   */
  public final MaterialButton bet2Type;

  public final TextView bet2TypeAmount;

  public final ConstraintLayout bet2TypeSelection;

  public final TextView bet2TypeText;

  public final MaterialButton cancelButton;

  public final TextView currencyCode;

  /**
   * Kept as a plain View, so any view type with this id is accepted and no cast is done.
   */
  public final View fbgGiftItemDivider;

  public final TextView fbgText;

  public final MaterialCardView fullLayout;

  public final TextView fullRedeemOnlyNotice;

  public final TextView giftAmount;

  public final ConstraintLayout giftAmountTypeSelection;

  public final MaterialButton giftApplyButton;

  public final ConstraintLayout giftBottom;

  public final TextView giftExpiryTxt;

  public final ConstraintLayout giftItemLayout;

  public final MaterialButton giftUseButton;

  /**
   * Always the same object as rootView, since bind assigns the root to both.
   */
  public final LinearLayoutCompat layout;

  /**
   * A ConstraintLayout despite its name, looked up by id linearLayoutCompat2.
   */
  public final ConstraintLayout linearLayoutCompat2;

  public final TextView originalAmountTxt;

  public final TextView stakeText;

  /**
   * Parameters are positional, and many share a type; swapping two TextView or two
   * ConstraintLayout arguments compiles but binds the wrong views.
   */
  public SgTotalFbgGiftItemBinding(LinearLayoutCompat rootView,
      TextView bet1Amount, MaterialButton bet1Layout, TextView bet1Text,
      ConstraintLayout bet1Type, ConstraintLayout bet1TypeSelection,
      ConstraintLayout bet2Layout, MaterialButton bet2Type,
      TextView bet2TypeAmount, ConstraintLayout bet2TypeSelection,
      TextView bet2TypeText, MaterialButton cancelButton,
      TextView currencyCode, View fbgGiftItemDivider, TextView fbgText,
      MaterialCardView fullLayout, TextView fullRedeemOnlyNotice,
      TextView giftAmount, ConstraintLayout giftAmountTypeSelection,
      MaterialButton giftApplyButton, ConstraintLayout giftBottom,
      TextView giftExpiryTxt, ConstraintLayout giftItemLayout,
      MaterialButton giftUseButton, LinearLayoutCompat layout,
      ConstraintLayout linearLayoutCompat2, TextView originalAmountTxt,
      TextView stakeText) {
    this.rootView = rootView;
    this.bet1Amount = bet1Amount;
    this.bet1Layout = bet1Layout;
    this.bet1Text = bet1Text;
    this.bet1Type = bet1Type;
    this.bet1TypeSelection = bet1TypeSelection;
    this.bet2Layout = bet2Layout;
    this.bet2Type = bet2Type;
    this.bet2TypeAmount = bet2TypeAmount;
    this.bet2TypeSelection = bet2TypeSelection;
    this.bet2TypeText = bet2TypeText;
    this.cancelButton = cancelButton;
    this.currencyCode = currencyCode;
    this.fbgGiftItemDivider = fbgGiftItemDivider;
    this.fbgText = fbgText;
    this.fullLayout = fullLayout;
    this.fullRedeemOnlyNotice = fullRedeemOnlyNotice;
    this.giftAmount = giftAmount;
    this.giftAmountTypeSelection = giftAmountTypeSelection;
    this.giftApplyButton = giftApplyButton;
    this.giftBottom = giftBottom;
    this.giftExpiryTxt = giftExpiryTxt;
    this.giftItemLayout = giftItemLayout;
    this.giftUseButton = giftUseButton;
    this.layout = layout;
    this.linearLayoutCompat2 = linearLayoutCompat2;
    this.originalAmountTxt = originalAmountTxt;
    this.stakeText = stakeText;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  public static SgTotalFbgGiftItemBinding inflate(LayoutInflater inflater) {
    // With no parent the root is not attached and gets no container layout parameters.
    return inflate(inflater, null, false);
  }

  public static SgTotalFbgGiftItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind needs; attaching
    // then happens by hand only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.sg_total_fbg_gift_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SgTotalFbgGiftItemBinding bind(View rootView) {
    // Looks up each required child view; stops at the first one that is missing.
    int id;
    // Lookups run in alphabetical id order; if both gift_amount and stake_text were missing, only
    // gift_amount would be reported, because it is checked first.
    missingId: {
      id = R.id.bet1_amount;
      TextView bet1Amount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bet1Amount == null) {
        break missingId;
      }

      id = R.id.bet1_layout;
      // A view with this id that is not a MaterialButton throws ClassCastException here, before
      // the null check.
      MaterialButton bet1Layout = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (bet1Layout == null) {
        break missingId;
      }

      id = R.id.bet1_text;
      TextView bet1Text = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bet1Text == null) {
        break missingId;
      }

      id = R.id.bet1_type;
      ConstraintLayout bet1Type = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (bet1Type == null) {
        break missingId;
      }

      id = R.id.bet1_type_selection;
      ConstraintLayout bet1TypeSelection = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (bet1TypeSelection == null) {
        break missingId;
      }

      id = R.id.bet2_layout;
      ConstraintLayout bet2Layout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (bet2Layout == null) {
        break missingId;
      }

      id = R.id.bet2_type;
      MaterialButton bet2Type = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (bet2Type == null) {
        break missingId;
      }

      id = R.id.bet2_type_amount;
      TextView bet2TypeAmount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bet2TypeAmount == null) {
        break missingId;
      }

      id = R.id.bet2_type_selection;
      ConstraintLayout bet2TypeSelection = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (bet2TypeSelection == null) {
        break missingId;
      }

      id = R.id.bet2_type_text;
      TextView bet2TypeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bet2TypeText == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      MaterialButton cancelButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.currency_code;
      TextView currencyCode = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (currencyCode == null) {
        break missingId;
      }

      id = R.id.fbg_gift_item_divider;
      // No cast, matching the field's plain View type.
      View fbgGiftItemDivider = ViewBindings.findChildViewById(rootView, id);
      if (fbgGiftItemDivider == null) {
        break missingId;
      }

      id = R.id.fbg_text;
      TextView fbgText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fbgText == null) {
        break missingId;
      }

      id = R.id.full_layout;
      // The card must be a MaterialCardView, from the Material components library imported above.
      MaterialCardView fullLayout = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (fullLayout == null) {
        break missingId;
      }

      id = R.id.full_redeem_only_notice;
      TextView fullRedeemOnlyNotice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fullRedeemOnlyNotice == null) {
        break missingId;
      }

      id = R.id.gift_amount;
      TextView giftAmount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (giftAmount == null) {
        break missingId;
      }

      id = R.id.gift_amount_type_selection;
      ConstraintLayout giftAmountTypeSelection = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (giftAmountTypeSelection == null) {
        break missingId;
      }

      id = R.id.gift_apply_button;
      MaterialButton giftApplyButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (giftApplyButton == null) {
        break missingId;
      }

      id = R.id.gift_bottom;
      ConstraintLayout giftBottom = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (giftBottom == null) {
        break missingId;
      }

      id = R.id.gift_expiry_txt;
      TextView giftExpiryTxt = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (giftExpiryTxt == null) {
        break missingId;
      }

      id = R.id.gift_item_layout;
      ConstraintLayout giftItemLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (giftItemLayout == null) {
        break missingId;
      }

      id = R.id.gift_use_button;
      MaterialButton giftUseButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (giftUseButton == null) {
        break missingId;
      }

      // Taken from the root with no lookup, so id still holds gift_use_button and this step cannot
      // break out of the block.
      LinearLayoutCompat layout = (LinearLayoutCompat) rootView;

      id = R.id.linearLayoutCompat2;
      ConstraintLayout linearLayoutCompat2 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutCompat2 == null) {
        break missingId;
      }

      id = R.id.original_amount_txt;
      TextView originalAmountTxt = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (originalAmountTxt == null) {
        break missingId;
      }

      id = R.id.stake_text;
      TextView stakeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (stakeText == null) {
        break missingId;
      }

      // The root is passed both as rootView and as layout; the remaining arguments follow the
      // constructor's parameter order exactly.
      return new SgTotalFbgGiftItemBinding((LinearLayoutCompat) rootView, bet1Amount, bet1Layout,
          bet1Text, bet1Type, bet1TypeSelection, bet2Layout, bet2Type, bet2TypeAmount,
          bet2TypeSelection, bet2TypeText, cancelButton, currencyCode, fbgGiftItemDivider, fbgText,
          fullLayout, fullRedeemOnlyNotice, giftAmount, giftAmountTypeSelection, giftApplyButton,
          giftBottom, giftExpiryTxt, giftItemLayout, giftUseButton, layout, linearLayoutCompat2,
          originalAmountTxt, stakeText);
    }
    // id holds the child that failed, and getResourceName gives it in package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
