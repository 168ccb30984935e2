/*
 * Wraps the sg_wallet_textview layout, whose children are inflated directly into a caller's
 * parent. That parent then serves as the binding's root. inflate needs a non-null parent, adds the
 * layout's views to it and binds the parent itself. bind looks up seven children by id: the texts,
 * container, spinner and wallet image. The first one missing ends construction with a
 * NullPointerException naming it. No overload inflates without a parent, because the layout's
 * views need a container to be added to.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.ybq.android.spinkit.SpinKitView;
import com.velravio.sglibrary.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SgWalletTextviewBinding implements ViewBinding {
  /**
   * Typed as plain View because it is whatever view was passed to bind; when created by inflate it
   * is the parent, not a view from the layout.
   */
  public final View rootView;

  public final TextView bottom;

  public final TextView currencyCode;

  public final ConstraintLayout layout;

  public final SpinKitView spinKit;

  public final TextView textBalance;

  public final TextView top;

  public final AppCompatImageView walletImage;

  public SgWalletTextviewBinding(View rootView, TextView bottom,
      TextView currencyCode, ConstraintLayout layout,
      SpinKitView spinKit, TextView textBalance, TextView top,
      AppCompatImageView walletImage) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.currencyCode = currencyCode;
    this.layout = layout;
    this.spinKit = spinKit;
    this.textBalance = textBalance;
    this.top = top;
    this.walletImage = walletImage;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * The only inflate overload; the parent is required because the layout's views are added
   * straight into it.
   */
  public static SgWalletTextviewBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // Checked up front so a null parent fails with this message rather than inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent and no attach flag, inflate attaches the layout's views to parent.
    inflater.inflate(R.layout.sg_wallet_textview, parent);
    // Binds the parent, so the lookups search everything under it; a view with the same id already
    // under parent could be found instead of the newly added one.
    return bind(parent);
  }

  public static SgWalletTextviewBinding bind(View rootView) {
    // Looks up each required child view; stops at the first one that is missing.
    int id;
    // Seven lookups in order bottom, currency_code, layout, spin_kit, text_balance, top,
    // wallet_image; the first missing id is the one reported.
    missingId: {
      id = R.id.bottom;
      TextView bottom = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.currency_code;
      TextView currencyCode = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (currencyCode == null) {
        break missingId;
      }

      id = R.id.layout;
      ConstraintLayout layout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.spin_kit;
      SpinKitView spinKit = (SpinKitView) ViewBindings.findChildViewById(rootView, id);
      if (spinKit == null) {
        break missingId;
      }

      id = R.id.text_balance;
      TextView textBalance = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textBalance == null) {
        break missingId;
      }

      id = R.id.top;
      TextView top = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      id = R.id.wallet_image;
      AppCompatImageView walletImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (walletImage == null) {
        break missingId;
      }

      // rootView is passed without a cast, so any View, and in practice the parent, can be the
      // root.
      return new SgWalletTextviewBinding(rootView, bottom, currencyCode, layout, spinKit,
          textBalance, top, walletImage);
    }
    // id holds the first child not found, given in package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
