/*
 * Holds typed references to the views of the sg_fbg_gift_item layout, so callers reach them as
 * fields instead of finding them by ID. The inflate methods build the view tree and pass its root
 * to bind, and bind can also be called directly on a view that is already inflated. bind resolves
 * each child by resource ID and either builds the binding or throws, naming the first view it
 * could not find. All fields are final and set once in the constructor, and the LinearLayoutCompat
 * root is exposed both through getRoot and through the layout2 field.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.velravio.sglibrary.R;

public final class SgFbgGiftItemBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the view it is given to this type, so a root of any
   * other class fails with ClassCastException.
   */
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialButton allType;

  @NonNull
  public final TextView allTypeAmount;

  @NonNull
  public final ConstraintLayout allTypeSelection;

  @NonNull
  public final TextView allTypeText;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final ConstraintLayout clFbgDetail;

  @NonNull
  public final TextView currencyCode;

  @NonNull
  public final AppCompatTextView errorTxt;

  @NonNull
  public final View fbgGiftItemDivider;

  @NonNull
  public final TextInputEditText fbgGiftItemPartialAmount;

  @NonNull
  public final TextView fbgText;

  @NonNull
  public final AppCompatTextView giftAmount;

  @NonNull
  public final ConstraintLayout giftAmountTypeSelection;

  @NonNull
  public final MaterialButton giftApplyButton;

  @NonNull
  public final ConstraintLayout giftBottom;

  @NonNull
  public final TextView giftExpiryTxt;

  @NonNull
  public final ConstraintLayout giftItemLayout;

  @NonNull
  public final AppCompatButton giftUseButton;

  /**
   * Same object as rootView. bind takes it by casting the root, because the child lookup never
   * matches the root itself.
   */
  @NonNull
  public final LinearLayoutCompat layout2;

  @NonNull
  public final TextView originalAmountTxt;

  @NonNull
  public final MaterialButton partialType;

  @NonNull
  public final ConstraintLayout partialTypeSelection;

  @NonNull
  public final TextView partialTypeText;

  @NonNull
  public final TextView stakeText;

  /**
   * Stores the views as given and checks nothing; the NonNull annotations are not enforced at
   * runtime. Code that calls this directly instead of bind must supply the matching views itself.
   */
  public SgFbgGiftItemBinding(@NonNull LinearLayoutCompat rootView, @NonNull MaterialButton allType,
      @NonNull TextView allTypeAmount, @NonNull ConstraintLayout allTypeSelection,
      @NonNull TextView allTypeText, @NonNull MaterialButton cancelButton,
      @NonNull ConstraintLayout clFbgDetail, @NonNull TextView currencyCode,
      @NonNull AppCompatTextView errorTxt, @NonNull View fbgGiftItemDivider,
      @NonNull TextInputEditText fbgGiftItemPartialAmount, @NonNull TextView fbgText,
      @NonNull AppCompatTextView giftAmount, @NonNull ConstraintLayout giftAmountTypeSelection,
      @NonNull MaterialButton giftApplyButton, @NonNull ConstraintLayout giftBottom,
      @NonNull TextView giftExpiryTxt, @NonNull ConstraintLayout giftItemLayout,
      @NonNull AppCompatButton giftUseButton, @NonNull LinearLayoutCompat layout2,
      @NonNull TextView originalAmountTxt, @NonNull MaterialButton partialType,
      @NonNull ConstraintLayout partialTypeSelection, @NonNull TextView partialTypeText,
      @NonNull TextView stakeText) {
    this.rootView = rootView;
    this.allType = allType;
    this.allTypeAmount = allTypeAmount;
    this.allTypeSelection = allTypeSelection;
    this.allTypeText = allTypeText;
    this.cancelButton = cancelButton;
    this.clFbgDetail = clFbgDetail;
    this.currencyCode = currencyCode;
    this.errorTxt = errorTxt;
    this.fbgGiftItemDivider = fbgGiftItemDivider;
    this.fbgGiftItemPartialAmount = fbgGiftItemPartialAmount;
    this.fbgText = fbgText;
    this.giftAmount = giftAmount;
    this.giftAmountTypeSelection = giftAmountTypeSelection;
    this.giftApplyButton = giftApplyButton;
    this.giftBottom = giftBottom;
    this.giftExpiryTxt = giftExpiryTxt;
    this.giftItemLayout = giftItemLayout;
    this.giftUseButton = giftUseButton;
    this.layout2 = layout2;
    this.originalAmountTxt = originalAmountTxt;
    this.partialType = partialType;
    this.partialTypeSelection = partialTypeSelection;
    this.partialTypeText = partialTypeText;
    this.stakeText = stakeText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static SgFbgGiftItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater ignores the root's layout_ attributes, so the root has no
    // container layout params until something adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SgFbgGiftItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the parent build the root's layout params,
    // while the add is left to the step below.
    View root = inflater.inflate(R.layout.sg_fbg_gift_item, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    // The root is already added to parent before bind checks the children, so a layout missing a
    // required ID fails here even after the add.
    return bind(root);
  }

  @NonNull
  public static SgFbgGiftItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported after the block.
    int id;
    // A break out of this labeled block skips the return and lands on the throw, with id still
    // holding the ID whose lookup failed.
    missingId: {
      id = R.id.all_type;
      // findChildViewById searches below the root and returns null when the ID is absent. The
      // target type is inferred from the assignment, so a view of another class under that ID
      // throws ClassCastException instead of giving null.
      MaterialButton allType = ViewBindings.findChildViewById(rootView, id);
      if (allType == null) {
        break missingId;
      }

      id = R.id.all_type_amount;
      TextView allTypeAmount = ViewBindings.findChildViewById(rootView, id);
      if (allTypeAmount == null) {
        break missingId;
      }

      id = R.id.all_type_selection;
      ConstraintLayout allTypeSelection = ViewBindings.findChildViewById(rootView, id);
      if (allTypeSelection == null) {
        break missingId;
      }

      id = R.id.all_type_text;
      TextView allTypeText = ViewBindings.findChildViewById(rootView, id);
      if (allTypeText == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.clFbgDetail;
      ConstraintLayout clFbgDetail = ViewBindings.findChildViewById(rootView, id);
      if (clFbgDetail == null) {
        break missingId;
      }

      id = R.id.currency_code;
      TextView currencyCode = ViewBindings.findChildViewById(rootView, id);
      if (currencyCode == null) {
        break missingId;
      }

      id = R.id.error_txt;
      AppCompatTextView errorTxt = ViewBindings.findChildViewById(rootView, id);
      if (errorTxt == null) {
        break missingId;
      }

      id = R.id.fbg_gift_item_divider;
      View fbgGiftItemDivider = ViewBindings.findChildViewById(rootView, id);
      if (fbgGiftItemDivider == null) {
        break missingId;
      }

      id = R.id.fbg_gift_item_partial_amount;
      TextInputEditText fbgGiftItemPartialAmount = ViewBindings.findChildViewById(rootView, id);
      if (fbgGiftItemPartialAmount == null) {
        break missingId;
      }

      id = R.id.fbg_text;
      TextView fbgText = ViewBindings.findChildViewById(rootView, id);
      if (fbgText == null) {
        break missingId;
      }

      id = R.id.gift_amount;
      AppCompatTextView giftAmount = ViewBindings.findChildViewById(rootView, id);
      if (giftAmount == null) {
        break missingId;
      }

      id = R.id.gift_amount_type_selection;
      ConstraintLayout giftAmountTypeSelection = ViewBindings.findChildViewById(rootView, id);
      if (giftAmountTypeSelection == null) {
        break missingId;
      }

      id = R.id.gift_apply_button;
      MaterialButton giftApplyButton = ViewBindings.findChildViewById(rootView, id);
      if (giftApplyButton == null) {
        break missingId;
      }

      id = R.id.gift_bottom;
      ConstraintLayout giftBottom = ViewBindings.findChildViewById(rootView, id);
      if (giftBottom == null) {
        break missingId;
      }

      id = R.id.gift_expiry_txt;
      TextView giftExpiryTxt = ViewBindings.findChildViewById(rootView, id);
      if (giftExpiryTxt == null) {
        break missingId;
      }

      id = R.id.gift_item_layout;
      ConstraintLayout giftItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (giftItemLayout == null) {
        break missingId;
      }

      id = R.id.gift_use_button;
      AppCompatButton giftUseButton = ViewBindings.findChildViewById(rootView, id);
      if (giftUseButton == null) {
        break missingId;
      }

      // This step sets no ID, because layout2 is taken from the root rather than looked up. It
      // cannot trigger a break, and id keeps the previous value.
      LinearLayoutCompat layout2 = (LinearLayoutCompat) rootView;

      id = R.id.original_amount_txt;
      TextView originalAmountTxt = ViewBindings.findChildViewById(rootView, id);
      if (originalAmountTxt == null) {
        break missingId;
      }

      id = R.id.partial_type;
      MaterialButton partialType = ViewBindings.findChildViewById(rootView, id);
      if (partialType == null) {
        break missingId;
      }

      id = R.id.partial_type_selection;
      ConstraintLayout partialTypeSelection = ViewBindings.findChildViewById(rootView, id);
      if (partialTypeSelection == null) {
        break missingId;
      }

      id = R.id.partial_type_text;
      TextView partialTypeText = ViewBindings.findChildViewById(rootView, id);
      if (partialTypeText == null) {
        break missingId;
      }

      id = R.id.stake_text;
      TextView stakeText = ViewBindings.findChildViewById(rootView, id);
      if (stakeText == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded. The same root object is passed twice, once
      // as rootView and once as layout2.
      return new SgFbgGiftItemBinding((LinearLayoutCompat) rootView, allType, allTypeAmount,
          allTypeSelection, allTypeText, cancelButton, clFbgDetail, currencyCode, errorTxt,
          fbgGiftItemDivider, fbgGiftItemPartialAmount, fbgText, giftAmount,
          giftAmountTypeSelection, giftApplyButton, giftBottom, giftExpiryTxt, giftItemLayout,
          giftUseButton, layout2, originalAmountTxt, partialType, partialTypeSelection,
          partialTypeText, stakeText);
    }
    // getResourceName turns the number into a package:type/entry name. For example, a missing
    // cancel button gives a message ending in id/cancel_button. It throws
    // Resources.NotFoundException if the ID has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see an absent view as this exception carrying the view's name, never as a null
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
