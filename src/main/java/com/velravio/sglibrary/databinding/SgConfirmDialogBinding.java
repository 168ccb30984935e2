/*
 * Holds typed references to the views of the sg_confirm_dialog layout. Callers use inflate to
 * create the layout, or bind to wrap a view that already exists. inflate ends by calling bind,
 * which looks up each child by id and either builds the holder or throws an exception naming the
 * first id it could not find. The fields are final and set once in the constructor, so a holder
 * keeps pointing at the views it was bound to.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.velravio.sglibrary.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SgConfirmDialogBinding implements ViewBinding {
  /**
   * This is the layout's root, returned by getRoot; bind casts the given view to ConstraintLayout,
   * so a root of any other type throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout buttonLayout;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final ConstraintLayout confirmLayout;

  @NonNull
  public final AppCompatImageView fbgDeleteGift;

  @NonNull
  public final ConstraintLayout fbgDialogView;

  @NonNull
  public final TextView fbgGiftUserDeductedAmount;

  @NonNull
  public final AppCompatImageView fbgRightArrow;

  @NonNull
  public final ConstraintLayout fbgTextContent;

  @NonNull
  public final TextView giftAmountText;

  @NonNull
  public final TextView giftCountText;

  @NonNull
  public final AppCompatImageView giftIcon;

  @NonNull
  public final ConstraintLayout giftOpenButton;

  /**
   * Looked up as a plain View, so a view of any type carrying this id passes bind.
   */
  @NonNull
  public final View greyView;

  @NonNull
  public final AppCompatTextView messageText;

  @NonNull
  public final ConstraintLayout space;

  /**
   * Stores the references without checking them; bind is the path that ensures each one was found.
   */
  public SgConfirmDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout buttonLayout, @NonNull TextView cancelButton,
      @NonNull TextView confirmButton, @NonNull ConstraintLayout confirmLayout,
      @NonNull AppCompatImageView fbgDeleteGift, @NonNull ConstraintLayout fbgDialogView,
      @NonNull TextView fbgGiftUserDeductedAmount, @NonNull AppCompatImageView fbgRightArrow,
      @NonNull ConstraintLayout fbgTextContent, @NonNull TextView giftAmountText,
      @NonNull TextView giftCountText, @NonNull AppCompatImageView giftIcon,
      @NonNull ConstraintLayout giftOpenButton, @NonNull View greyView,
      @NonNull AppCompatTextView messageText, @NonNull ConstraintLayout space) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.confirmLayout = confirmLayout;
    this.fbgDeleteGift = fbgDeleteGift;
    this.fbgDialogView = fbgDialogView;
    this.fbgGiftUserDeductedAmount = fbgGiftUserDeductedAmount;
    this.fbgRightArrow = fbgRightArrow;
    this.fbgTextContent = fbgTextContent;
    this.giftAmountText = giftAmountText;
    this.giftCountText = giftCountText;
    this.giftIcon = giftIcon;
    this.giftOpenButton = giftOpenButton;
    this.greyView = greyView;
    this.messageText = messageText;
    this.space = space;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SgConfirmDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SgConfirmDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView lets the parent supply layout
    // parameters while bind still receives the layout root rather than the parent; passing
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.sg_confirm_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SgConfirmDialogBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as an early exit: each lookup stores its id before searching, so a
    // break leaves id set to the first view that was not found, and the code after the block
    // reports it.
    missingId: {
      id = R.id.button_layout;
      // findChildViewById searches only the descendants of rootView, so each id must exist inside
      // this layout.
      ConstraintLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.confirm_layout;
      ConstraintLayout confirmLayout = ViewBindings.findChildViewById(rootView, id);
      if (confirmLayout == null) {
        break missingId;
      }

      id = R.id.fbg_delete_gift;
      AppCompatImageView fbgDeleteGift = ViewBindings.findChildViewById(rootView, id);
      if (fbgDeleteGift == null) {
        break missingId;
      }

      id = R.id.fbg_dialog_view;
      ConstraintLayout fbgDialogView = ViewBindings.findChildViewById(rootView, id);
      if (fbgDialogView == null) {
        break missingId;
      }

      id = R.id.fbg_gift_user_deducted_amount;
      TextView fbgGiftUserDeductedAmount = ViewBindings.findChildViewById(rootView, id);
      if (fbgGiftUserDeductedAmount == null) {
        break missingId;
      }

      id = R.id.fbg_right_arrow;
      AppCompatImageView fbgRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (fbgRightArrow == null) {
        break missingId;
      }

      id = R.id.fbg_text_content;
      ConstraintLayout fbgTextContent = ViewBindings.findChildViewById(rootView, id);
      if (fbgTextContent == null) {
        break missingId;
      }

      id = R.id.gift_amount_text;
      TextView giftAmountText = ViewBindings.findChildViewById(rootView, id);
      if (giftAmountText == null) {
        break missingId;
      }

      id = R.id.gift_count_text;
      TextView giftCountText = ViewBindings.findChildViewById(rootView, id);
      if (giftCountText == null) {
        break missingId;
      }

      id = R.id.gift_icon;
      AppCompatImageView giftIcon = ViewBindings.findChildViewById(rootView, id);
      if (giftIcon == null) {
        break missingId;
      }

      id = R.id.gift_open_button;
      ConstraintLayout giftOpenButton = ViewBindings.findChildViewById(rootView, id);
      if (giftOpenButton == null) {
        break missingId;
      }

      id = R.id.grey_view;
      View greyView = ViewBindings.findChildViewById(rootView, id);
      if (greyView == null) {
        break missingId;
      }

      id = R.id.message_text;
      AppCompatTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.space;
      ConstraintLayout space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeed.
      return new SgConfirmDialogBinding((ConstraintLayout) rootView, buttonLayout, cancelButton,
          confirmButton, confirmLayout, fbgDeleteGift, fbgDialogView, fbgGiftUserDeductedAmount,
          fbgRightArrow, fbgTextContent, giftAmountText, giftCountText, giftIcon, giftOpenButton,
          greyView, messageText, space);
    }
    // getResourceName turns the numeric id into its resource name, so the NullPointerException
    // message names the missing view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
