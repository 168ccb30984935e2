/*
 * Binds one user history entry layout, a RelativeLayout root around a single DeckCard child.
 * inflate builds the tree from R.layout.redblack_game_user_history_item, attaches it to a parent
 * only when asked, and passes the root to bind, which throws if user_history_card_item is absent.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velravio.commons.components.DeckCard;
import com.velravio.sglibrary.R;

public final class RedblackGameUserHistoryItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final DeckCard userHistoryCardItem;

  public RedblackGameUserHistoryItemBinding(@NonNull RelativeLayout rootView,
      @NonNull DeckCard userHistoryCardItem) {
    this.rootView = rootView;
    this.userHistoryCardItem = userHistoryCardItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RedblackGameUserHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RedblackGameUserHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.redblack_game_user_history_item, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RedblackGameUserHistoryItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.user_history_card_item;
      // The result is assigned as DeckCard, so a view of another class under that id throws
      // ClassCastException here, not the missing-view error.
      DeckCard userHistoryCardItem = ViewBindings.findChildViewById(rootView, id);
      if (userHistoryCardItem == null) {
        break missingId;
      }

      // Casts the root to RelativeLayout; a layout with another root class fails here with
      // ClassCastException.
      return new RedblackGameUserHistoryItemBinding((RelativeLayout) rootView, userHistoryCardItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
