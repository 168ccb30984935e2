/*
 * Holds direct references to the views of one inflated layout whose root is a LinearLayoutCompat,
 * so callers reach its texts, containers, divider and button without repeated lookups. Both
 * inflate overloads inflate the layout and pass the root to bind. Bind looks up each required
 * child by id and builds the instance. If a child is absent, it throws a NullPointerException
 * naming the first id it could not find. Every field is final and set once in the constructor, so
 * an instance keeps referring to the tree it was bound to.
 */
package com.velravio.sglibrary.databinding;

import com.velravio.sglibrary.R;

import androidx.viewbinding.ViewBindings;

public final class SgFbgGiftItemFullBinding implements androidx.viewbinding.ViewBinding {

  /**
   * The root of the bound tree, returned by getRoot. Bind fills it by casting the view it was
   * given.
   */
  @androidx.annotation.NonNull
  public final androidx.appcompat.widget.LinearLayoutCompat rootView;

  @androidx.annotation.NonNull
  public final android.widget.TextView currencyCode;

  @androidx.annotation.NonNull
  public final android.view.View fbgGiftItemDivider;

  @androidx.annotation.NonNull
  public final android.widget.TextView fbgText;

  @androidx.annotation.NonNull
  public final android.widget.TextView giftAmount;

  @androidx.annotation.NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout giftBottom;

  @androidx.annotation.NonNull
  public final android.widget.TextView giftExpiryTxt;

  @androidx.annotation.NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout giftItemLayout;

  @androidx.annotation.NonNull
  public final com.google.android.material.button.MaterialButton giftUseButton;

  /**
   * Refers to the same view object as rootView, because bind fills both from a cast of the same
   * root.
   */
  @androidx.annotation.NonNull
  public final androidx.appcompat.widget.LinearLayoutCompat layout;

  @androidx.annotation.NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout linearLayoutCompat2;

  @androidx.annotation.NonNull
  public final android.widget.TextView originalAmountTxt;

  @androidx.annotation.NonNull
  public final android.widget.TextView stakeText;

  @androidx.annotation.NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout viewTop;

  /**
   * Stores the views as given and checks none of them. A caller using it in place of bind must
   * supply the matching children itself.
   */
  public SgFbgGiftItemFullBinding(@androidx.annotation.NonNull androidx.appcompat.widget.LinearLayoutCompat rootView,
      @androidx.annotation.NonNull android.widget.TextView currencyCode,
      @androidx.annotation.NonNull android.view.View fbgGiftItemDivider,
      @androidx.annotation.NonNull android.widget.TextView fbgText,
      @androidx.annotation.NonNull android.widget.TextView giftAmount,
      @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout giftBottom,
      @androidx.annotation.NonNull android.widget.TextView giftExpiryTxt,
      @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout giftItemLayout,
      @androidx.annotation.NonNull com.google.android.material.button.MaterialButton giftUseButton,
      @androidx.annotation.NonNull androidx.appcompat.widget.LinearLayoutCompat layout,
      @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout linearLayoutCompat2,
      @androidx.annotation.NonNull android.widget.TextView originalAmountTxt,
      @androidx.annotation.NonNull android.widget.TextView stakeText,
      @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout viewTop) {
    this.rootView = rootView;
    this.currencyCode = currencyCode;
    this.fbgGiftItemDivider = fbgGiftItemDivider;
    this.fbgText = fbgText;
    this.giftAmount = giftAmount;
    this.giftBottom = giftBottom;
    this.giftExpiryTxt = giftExpiryTxt;
    this.giftItemLayout = giftItemLayout;
    this.giftUseButton = giftUseButton;
    this.layout = layout;
    this.linearLayoutCompat2 = linearLayoutCompat2;
    this.originalAmountTxt = originalAmountTxt;
    this.stakeText = stakeText;
    this.viewTop = viewTop;
  }

  @Override
  @androidx.annotation.NonNull
  public androidx.appcompat.widget.LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is
   * attached nowhere.
   */
  @androidx.annotation.NonNull
  public static SgFbgGiftItemFullBinding inflate(
      @androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static SgFbgGiftItemFullBinding inflate(
      @androidx.annotation.NonNull android.view.LayoutInflater inflater,
      android.view.ViewGroup parent, boolean attachToParent) {
    // Passing the parent while inflating with attachToRoot false lets the parent supply the root's
    // layout parameters. The attach is then done by hand below, so the returned view is the layout
    // root and not the parent.
    android.view.View root = inflater.inflate(R.layout.sg_fbg_gift_item_full, parent, false);
    // When attachToParent is true the parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing child still throws even though the root has
    // already been added to the parent.
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static SgFbgGiftItemFullBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
    // Holds the id of the lookup in progress, so after a break it names exactly the child that was
    // missing.
    int id;
    // Each lookup leaves this labeled block on its first null result and skips every later lookup.
    // For example, if gift_amount is absent, currency_code, the divider and fbg_text are found
    // first, and id stays at R.id.gift_amount for the message below.
    missingId: {
      id = R.id.currency_code;
      android.widget.TextView currencyCode = ViewBindings.findChildViewById(rootView, id);
      if (currencyCode == null) {
        break missingId;
      }

      id = R.id.fbg_gift_item_divider;
      android.view.View fbgGiftItemDivider = ViewBindings.findChildViewById(rootView, id);
      if (fbgGiftItemDivider == null) {
        break missingId;
      }

      id = R.id.fbg_text;
      android.widget.TextView fbgText = ViewBindings.findChildViewById(rootView, id);
      if (fbgText == null) {
        break missingId;
      }

      id = R.id.gift_amount;
      android.widget.TextView giftAmount = ViewBindings.findChildViewById(rootView, id);
      if (giftAmount == null) {
        break missingId;
      }

      id = R.id.gift_bottom;
      androidx.constraintlayout.widget.ConstraintLayout giftBottom = ViewBindings.findChildViewById(rootView, id);
      if (giftBottom == null) {
        break missingId;
      }

      id = R.id.gift_expiry_txt;
      android.widget.TextView giftExpiryTxt = ViewBindings.findChildViewById(rootView, id);
      if (giftExpiryTxt == null) {
        break missingId;
      }

      id = R.id.gift_item_layout;
      androidx.constraintlayout.widget.ConstraintLayout giftItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (giftItemLayout == null) {
        break missingId;
      }

      id = R.id.gift_use_button;
      com.google.android.material.button.MaterialButton giftUseButton = ViewBindings.findChildViewById(rootView, id);
      if (giftUseButton == null) {
        break missingId;
      }

      // The root itself fills the layout field with no lookup. A root that is not a
      // LinearLayoutCompat fails here with a ClassCastException instead of the missing-id
      // exception.
      androidx.appcompat.widget.LinearLayoutCompat layout = (androidx.appcompat.widget.LinearLayoutCompat) rootView;

      id = R.id.linearLayoutCompat2;
      androidx.constraintlayout.widget.ConstraintLayout linearLayoutCompat2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutCompat2 == null) {
        break missingId;
      }

      id = R.id.original_amount_txt;
      android.widget.TextView originalAmountTxt = ViewBindings.findChildViewById(rootView, id);
      if (originalAmountTxt == null) {
        break missingId;
      }

      id = R.id.stake_text;
      android.widget.TextView stakeText = ViewBindings.findChildViewById(rootView, id);
      if (stakeText == null) {
        break missingId;
      }

      id = R.id.viewTop;
      androidx.constraintlayout.widget.ConstraintLayout viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned a view.
      return new SgFbgGiftItemFullBinding((androidx.appcompat.widget.LinearLayoutCompat) rootView,
          currencyCode, fbgGiftItemDivider, fbgText, giftAmount, giftBottom, giftExpiryTxt,
          giftItemLayout, giftUseButton, layout, linearLayoutCompat2, originalAmountTxt,
          stakeText, viewTop);
    }
    // getResourceName turns the saved id into its full resource name for the message. It throws
    // Resources.NotFoundException instead if the id has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
