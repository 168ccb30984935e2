/*
 * Gives typed access to the eight views of the exit_popup layout under its ConstraintLayout root.
 * The inflate overloads build the tree and forward it to bind. bind looks up each required child
 * by ID in field order and constructs the binding only once all eight are found. Any absent child
 * ends in a NullPointerException naming it.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.velravio.sglibrary.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ExitPopupBinding implements ViewBinding {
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
  public final RecyclerView gameList;

  @NonNull
  public final View greyView;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView youMayText;

  /**
   * Stores the views as given, with no checks. bind is the path that makes sure each one is
   * non-null and was found under the same root.
   */
  public ExitPopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout buttonLayout, @NonNull TextView cancelButton,
      @NonNull TextView confirmButton, @NonNull ConstraintLayout confirmLayout,
      @NonNull RecyclerView gameList, @NonNull View greyView, @NonNull ConstraintLayout layout,
      @NonNull TextView youMayText) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.confirmLayout = confirmLayout;
    this.gameList = gameList;
    this.greyView = greyView;
    this.layout = layout;
    this.youMayText = youMayText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExitPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExitPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the inflater returns the new root itself rather than the
    // parent. A true attachToParent then adds the root through addView, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.exit_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExitPopupBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path. Because id is
    // assigned before each lookup, it still holds the ID of the first absent view, for example
    // grey_view when greyView is the first one missing.
    missingId: {
      id = R.id.button_layout;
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

      id = R.id.game_list;
      RecyclerView gameList = ViewBindings.findChildViewById(rootView, id);
      if (gameList == null) {
        break missingId;
      }

      id = R.id.grey_view;
      View greyView = ViewBindings.findChildViewById(rootView, id);
      if (greyView == null) {
        break missingId;
      }

      id = R.id.layout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.you_may_text;
      TextView youMayText = ViewBindings.findChildViewById(rootView, id);
      if (youMayText == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ExitPopupBinding((ConstraintLayout) rootView, buttonLayout, cancelButton,
          confirmButton, confirmLayout, gameList, greyView, layout, youMayText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
