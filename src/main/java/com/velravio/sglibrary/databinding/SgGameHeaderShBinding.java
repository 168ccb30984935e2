/*
 * Holds typed references to the views of the sg_game_header_sh layout, whose root is a
 * ConstraintLayout. The inflate overloads create the view tree, optionally attach it to a parent,
 * and pass its root to bind. bind resolves eight required children by id and fails with the
 * missing view's resource name if any is absent.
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

public final class SgGameHeaderShBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView amount;

  @NonNull
  public final AppCompatImageView backicon;

  @NonNull
  public final AppCompatImageView chat;

  @NonNull
  public final AppCompatImageView circle;

  @NonNull
  public final AppCompatTextView currencyCode;

  @NonNull
  public final ConstraintLayout loader;

  @NonNull
  public final TextView mainTitle;

  @NonNull
  public final AppCompatImageView navigation;

  public SgGameHeaderShBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView amount, @NonNull AppCompatImageView backicon,
      @NonNull AppCompatImageView chat, @NonNull AppCompatImageView circle,
      @NonNull AppCompatTextView currencyCode, @NonNull ConstraintLayout loader,
      @NonNull TextView mainTitle, @NonNull AppCompatImageView navigation) {
    this.rootView = rootView;
    this.amount = amount;
    this.backicon = backicon;
    this.chat = chat;
    this.circle = circle;
    this.currencyCode = currencyCode;
    this.loader = loader;
    this.mainTitle = mainTitle;
    this.navigation = navigation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SgGameHeaderShBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the tree gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SgGameHeaderShBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets the parent supply layout params, while the
    // actual attach is left to the explicit addView below.
    View root = inflater.inflate(R.layout.sg_game_header_sh, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly; with false a null parent is fine.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SgGameHeaderShBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: every lookup records its id first, so a break on the first null child carries
    // that child's id to the error below, and children after it are never searched.
    missingId: {
      id = R.id.amount;
      AppCompatTextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.backicon;
      AppCompatImageView backicon = ViewBindings.findChildViewById(rootView, id);
      if (backicon == null) {
        break missingId;
      }

      id = R.id.chat;
      AppCompatImageView chat = ViewBindings.findChildViewById(rootView, id);
      if (chat == null) {
        break missingId;
      }

      id = R.id.circle;
      AppCompatImageView circle = ViewBindings.findChildViewById(rootView, id);
      if (circle == null) {
        break missingId;
      }

      id = R.id.currency_code;
      AppCompatTextView currencyCode = ViewBindings.findChildViewById(rootView, id);
      if (currencyCode == null) {
        break missingId;
      }

      id = R.id.loader;
      ConstraintLayout loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.main_title;
      TextView mainTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainTitle == null) {
        break missingId;
      }

      id = R.id.navigation;
      AppCompatImageView navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a view of any other type throws
      // ClassCastException even when all eight children exist.
      return new SgGameHeaderShBinding((ConstraintLayout) rootView, amount, backicon, chat, circle,
          currencyCode, loader, mainTitle, navigation);
    }
    // Example: if amount, backicon, chat and circle resolve but currency_code does not, id holds
    // R.id.currency_code and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
