/*
 * Binds the sg_fragment_lobby_toolbar layout to typed final fields: a ConstraintLayout root
 * containing a back icon, an image, text views for login, register, line and balance, a login
 * LinearLayout, a SpinKitView loader and a nested walletInfo ConstraintLayout. Callers either
 * inflate, which creates the tree and passes its root on, or call bind on an existing root. bind
 * resolves each child by ID in field order and stops at the first one missing, throwing with that
 * ID's resource name. Nothing here is mutable after construction.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ybq.android.spinkit.SpinKitView;
import com.velravio.sglibrary.R;

public final class SgFragmentLobbyToolbarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backIcon;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView line;

  @NonNull
  public final SpinKitView loader;

  @NonNull
  public final TextView login;

  @NonNull
  public final LinearLayout loginLayout;

  @NonNull
  public final TextView register;

  @NonNull
  public final AppCompatTextView toolbarId;

  @NonNull
  public final TextView walletBalance;

  /**
   * A ConstraintLayout nested below the root. It is a different object from rootView even though
   * both have the same type.
   */
  @NonNull
  public final ConstraintLayout walletInfo;

  /**
   * Assigns each argument to its field without checks. Only bind verifies that the views exist and
   * have the declared types.
   */
  public SgFragmentLobbyToolbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backIcon, @NonNull ImageView imageView, @NonNull TextView line,
      @NonNull SpinKitView loader, @NonNull TextView login, @NonNull LinearLayout loginLayout,
      @NonNull TextView register, @NonNull AppCompatTextView toolbarId,
      @NonNull TextView walletBalance, @NonNull ConstraintLayout walletInfo) {
    this.rootView = rootView;
    this.backIcon = backIcon;
    this.imageView = imageView;
    this.line = line;
    this.loader = loader;
    this.login = login;
    this.loginLayout = loginLayout;
    this.register = register;
    this.toolbarId = toolbarId;
    this.walletBalance = walletBalance;
    this.walletInfo = walletInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The return type narrows ViewBinding.getRoot to ConstraintLayout, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static SgFragmentLobbyToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are dropped during inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SgFragmentLobbyToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params here. Attaching is done by hand below, so the
    // add and the ID checks are separate steps.
    View root = inflater.inflate(R.layout.sg_fragment_lobby_toolbar, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and it throws NullPointerException if parent is
      // null in that case.
      parent.addView(root);
    }
    // Any missing child makes bind throw after the root may already sit inside parent.
    return bind(root);
  }

  @NonNull
  public static SgFragmentLobbyToolbarBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported after the block.
    int id;
    // Each failed lookup leaves its ID in id and breaks here, skipping the constructor call.
    missingId: {
      id = R.id.back_icon;
      // findChildViewById returns null for an absent ID and does not match the root's own ID. A
      // wrong view class under the ID throws ClassCastException at this assignment instead.
      AppCompatImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.line;
      TextView line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.loader;
      SpinKitView loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.login;
      TextView login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.login_layout;
      LinearLayout loginLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginLayout == null) {
        break missingId;
      }

      id = R.id.register;
      TextView register = ViewBindings.findChildViewById(rootView, id);
      if (register == null) {
        break missingId;
      }

      id = R.id.toolbar_id;
      AppCompatTextView toolbarId = ViewBindings.findChildViewById(rootView, id);
      if (toolbarId == null) {
        break missingId;
      }

      id = R.id.wallet_balance;
      TextView walletBalance = ViewBindings.findChildViewById(rootView, id);
      if (walletBalance == null) {
        break missingId;
      }

      id = R.id.wallet_info;
      ConstraintLayout walletInfo = ViewBindings.findChildViewById(rootView, id);
      if (walletInfo == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed. The cast fails with ClassCastException for a
      // root that is not a ConstraintLayout.
      return new SgFragmentLobbyToolbarBinding((ConstraintLayout) rootView, backIcon, imageView,
          line, loader, login, loginLayout, register, toolbarId, walletBalance, walletInfo);
    }
    // Converts the failing numeric ID to its package:id/entry name. For example, a missing
    // wallet_balance yields a message ending in id/wallet_balance.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
