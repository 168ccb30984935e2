/*
 * Binds a layout whose root is a ConstraintLayout to its two required children, a plain view and a
 * text view. Inflate creates the tree and optionally attaches it to the parent. Bind looks up both
 * children by id and throws a NullPointerException naming the first one it cannot find.
 */
package com.velravio.sglibrary.databinding;

import com.velravio.sglibrary.R;

import androidx.viewbinding.ViewBindings;

public final class SgFbgGiftItemNoteBinding implements androidx.viewbinding.ViewBinding {

  @androidx.annotation.NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final android.view.View fullLayout;

  @androidx.annotation.NonNull
  public final android.widget.TextView fullRedeemOnlyNotice;

  public SgFbgGiftItemNoteBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @androidx.annotation.NonNull android.view.View fullLayout,
      @androidx.annotation.NonNull android.widget.TextView fullRedeemOnlyNotice) {
    this.rootView = rootView;
    this.fullLayout = fullLayout;
    this.fullRedeemOnlyNotice = fullRedeemOnlyNotice;
  }

  @Override
  @androidx.annotation.NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static SgFbgGiftItemNoteBinding inflate(
      @androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static SgFbgGiftItemNoteBinding inflate(
      @androidx.annotation.NonNull android.view.LayoutInflater inflater,
      android.view.ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attaching is done separately below and
    // needs a non-null parent.
    android.view.View root = inflater.inflate(R.layout.sg_fbg_gift_item_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static SgFbgGiftItemNoteBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
    int id;
    // The block is left at the first missing child. If full_layout is absent, the notice lookup
    // never runs and id still holds R.id.full_layout.
    missingId: {
      id = R.id.full_layout;
      android.view.View fullLayout = ViewBindings.findChildViewById(rootView, id);
      if (fullLayout == null) {
        break missingId;
      }

      id = R.id.full_redeem_only_notice;
      android.widget.TextView fullRedeemOnlyNotice = ViewBindings.findChildViewById(rootView, id);
      if (fullRedeemOnlyNotice == null) {
        break missingId;
      }

      // A root of any type other than ConstraintLayout fails this cast with a ClassCastException,
      // even after both lookups have succeeded.
      return new SgFbgGiftItemNoteBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView,
          fullLayout, fullRedeemOnlyNotice);
    }
    // Resolves the saved id to its resource name so the exception names the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
