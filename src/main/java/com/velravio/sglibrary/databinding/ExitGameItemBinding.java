/*
 * Gives typed access to the views of the exit_game_item layout. Both inflate overloads build the
 * view tree and pass it to bind. bind finds each required child by ID, casts the root, and builds
 * the binding. Any absent child ends in a NullPointerException naming its ID.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.velravio.sglibrary.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ExitGameItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CardView card;

  @NonNull
  public final AppCompatImageView gameIv;

  @NonNull
  public final TextView gameName;

  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final ConstraintLayout mainLayout;

  public ExitGameItemBinding(@NonNull ConstraintLayout rootView, @NonNull CardView card,
      @NonNull AppCompatImageView gameIv, @NonNull TextView gameName,
      @NonNull RelativeLayout layout, @NonNull ConstraintLayout mainLayout) {
    this.rootView = rootView;
    this.card = card;
    this.gameIv = gameIv;
    this.gameName = gameName;
    this.layout = layout;
    this.mainLayout = mainLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExitGameItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExitGameItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its layout params are used, and the root is never attached
    // here. Attaching is left to addView below, which needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.exit_game_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExitGameItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a null result breaks out of the block with id still naming
    // the absent view. Lookups follow field order, so if game_iv and layout are both absent,
    // game_iv is the one reported.
    missingId: {
      id = R.id.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.game_iv;
      AppCompatImageView gameIv = ViewBindings.findChildViewById(rootView, id);
      if (gameIv == null) {
        break missingId;
      }

      id = R.id.game_name;
      TextView gameName = ViewBindings.findChildViewById(rootView, id);
      if (gameName == null) {
        break missingId;
      }

      id = R.id.layout;
      RelativeLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      // mainLayout is the root itself, reached by a cast rather than a child lookup, so it equals
      // rootView. A root of another type throws ClassCastException.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      return new ExitGameItemBinding((ConstraintLayout) rootView, card, gameIv, gameName, layout,
          mainLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
