/*
 * Binds the sh_round_bet_item layout, whose root is a ConstraintLayout, to six typed child
 * references. Both inflate overloads inflate the layout and then delegate to bind, which looks up
 * each child by ID and either builds the binding with all of them or throws naming the first one
 * absent.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velravio.sglibrary.R;

public final class ShRoundBetItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView bet;

  @NonNull
  public final TextView coeffItem;

  @NonNull
  public final TextView name;

  @NonNull
  public final ConstraintLayout nameLayout;

  /**
   * Here topBetsLayout is a ConstraintLayout, while the field of the same name in
   * ShRoundBetBinding is a FlexboxLayout, since each layout declares its own view type for that
   * ID.
   */
  @NonNull
  public final ConstraintLayout topBetsLayout;

  @NonNull
  public final ImageView youImage;

  public ShRoundBetItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView bet,
      @NonNull TextView coeffItem, @NonNull TextView name, @NonNull ConstraintLayout nameLayout,
      @NonNull ConstraintLayout topBetsLayout, @NonNull ImageView youImage) {
    this.rootView = rootView;
    this.bet = bet;
    this.coeffItem = coeffItem;
    this.name = name;
    this.nameLayout = nameLayout;
    this.topBetsLayout = topBetsLayout;
    this.youImage = youImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShRoundBetItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShRoundBetItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the root view comes back directly; any requested attachment happens in
    // the next step.
    View root = inflater.inflate(R.layout.sh_round_bet_item, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShRoundBetItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its ID.
    int id;
    // Breaking out keeps in id the ID of the child that was not found, which the code after the
    // block uses for the message.
    missingId: {
      id = R.id.bet;
      TextView bet = ViewBindings.findChildViewById(rootView, id);
      if (bet == null) {
        break missingId;
      }

      id = R.id.coeff_item;
      TextView coeffItem = ViewBindings.findChildViewById(rootView, id);
      if (coeffItem == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.name_layout;
      ConstraintLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.top_bets_layout;
      ConstraintLayout topBetsLayout = ViewBindings.findChildViewById(rootView, id);
      if (topBetsLayout == null) {
        break missingId;
      }

      id = R.id.you_image;
      ImageView youImage = ViewBindings.findChildViewById(rootView, id);
      if (youImage == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a root of any other type fails here with
      // ClassCastException before a binding exists.
      return new ShRoundBetItemBinding((ConstraintLayout) rootView, bet, coeffItem, name, nameLayout,
          topBetsLayout, youImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
