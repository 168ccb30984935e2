/*
 * Wraps the featured_games layout, whose ConstraintLayout root holds two RecyclerViews found by
 * id. inflate builds the tree with the parent's layout params and adds it to the parent only on
 * request. bind looks up category_list, then game_list, and throws a NullPointerException naming
 * the first id it cannot find.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.velravio.sglibrary.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FeaturedGamesBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView categoryList;

  @NonNull
  public final RecyclerView gameList;

  public FeaturedGamesBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView categoryList, @NonNull RecyclerView gameList) {
    this.rootView = rootView;
    this.categoryList = categoryList;
    this.gameList = gameList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeaturedGamesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeaturedGamesBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so the root is added at most once, by the addView
    // below.
    View root = inflater.inflate(R.layout.featured_games, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeaturedGamesBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // If category_list is missing, game_list is never searched and the message names
    // category_list.
    missingId: {
      id = R.id.category_list;
      RecyclerView categoryList = ViewBindings.findChildViewById(rootView, id);
      if (categoryList == null) {
        break missingId;
      }

      id = R.id.game_list;
      RecyclerView gameList = ViewBindings.findChildViewById(rootView, id);
      if (gameList == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the bound view is not a ConstraintLayout.
      return new FeaturedGamesBinding((ConstraintLayout) rootView, categoryList, gameList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
