/*
 * Type-safe handle for the lobby banner placeholder layout, whose ConstraintLayout root contains
 * one required CardView. Both inflate overloads inflate the layout unattached, optionally add it
 * to the parent, then hand the root to bind. bind looks up the card and throws if it is absent.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velravio.sglibrary.R;

public final class LobbyBannerPlaceHolderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CardView shimmerCard;

  public LobbyBannerPlaceHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView shimmerCard) {
    this.rootView = rootView;
    this.shimmerCard = shimmerCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LobbyBannerPlaceHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LobbyBannerPlaceHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view by hand keeps the returned root the inflated layout
    // itself; when attachToParent is true, parent is dereferenced, so it must be non-null.
    View root = inflater.inflate(R.layout.lobby_banner_place_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LobbyBannerPlaceHolderBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup jump straight to the shared error path, with id still
    // holding the ID that was not found.
    missingId: {
      id = R.id.shimmer_card;
      CardView shimmerCard = ViewBindings.findChildViewById(rootView, id);
      if (shimmerCard == null) {
        break missingId;
      }

      // The cast expects the given root to be a ConstraintLayout; any other view type fails with
      // ClassCastException.
      return new LobbyBannerPlaceHolderBinding((ConstraintLayout) rootView, shimmerCard);
    }
    // Turns the numeric ID into its resource name so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
