/*
 * Wraps the featured_games_item layout: eight view fields, one a VerticalViewPager, are filled
 * from a freshly inflated tree or from an existing view. bind searches the children in the order
 * image, name, layout, notification layout, notification list, online text and person image. The
 * first null result ends the search with a NullPointerException naming that id. gameLayout is the
 * root view cast to ConstraintLayout rather than a child lookup, so gameLayout and rootView are
 * the same object.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.velravio.lobby.utils.VerticalViewPager;
import com.velravio.sglibrary.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FeaturedGamesItemBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView featuredGameImage;

  @NonNull
  public final ConstraintLayout gameLayout;

  @NonNull
  public final TextView gameName;

  /**
   * A child ConstraintLayout found by R.id.layout, separate from the root held in gameLayout.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final ConstraintLayout notificationLayout;

  /**
   * findChildViewById returns this through a generic cast, so a view of another class under
   * notification_list throws ClassCastException when bind assigns it.
   */
  @NonNull
  public final VerticalViewPager notificationList;

  @NonNull
  public final TextView onlineTv;

  @NonNull
  public final ImageView personImage;

  /**
   * Stores the views without checks; only bind makes sure each one is present.
   */
  public FeaturedGamesItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView featuredGameImage, @NonNull ConstraintLayout gameLayout,
      @NonNull TextView gameName, @NonNull ConstraintLayout layout,
      @NonNull ConstraintLayout notificationLayout, @NonNull VerticalViewPager notificationList,
      @NonNull TextView onlineTv, @NonNull ImageView personImage) {
    this.rootView = rootView;
    this.featuredGameImage = featuredGameImage;
    this.gameLayout = gameLayout;
    this.gameName = gameName;
    this.layout = layout;
    this.notificationLayout = notificationLayout;
    this.notificationList = notificationList;
    this.onlineTv = onlineTv;
    this.personImage = personImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeaturedGamesItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeaturedGamesItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens once, through addView, when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.featured_games_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeaturedGamesItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.featured_game_image;
      ImageView featuredGameImage = ViewBindings.findChildViewById(rootView, id);
      if (featuredGameImage == null) {
        break missingId;
      }

      // Taken before game_name is looked up, so a root that is not a ConstraintLayout fails with
      // ClassCastException after featured_game_image has been found.
      ConstraintLayout gameLayout = (ConstraintLayout) rootView;

      id = R.id.game_name;
      TextView gameName = ViewBindings.findChildViewById(rootView, id);
      if (gameName == null) {
        break missingId;
      }

      id = R.id.layout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.notification_layout;
      ConstraintLayout notificationLayout = ViewBindings.findChildViewById(rootView, id);
      if (notificationLayout == null) {
        break missingId;
      }

      id = R.id.notification_list;
      VerticalViewPager notificationList = ViewBindings.findChildViewById(rootView, id);
      if (notificationList == null) {
        break missingId;
      }

      id = R.id.online_tv;
      TextView onlineTv = ViewBindings.findChildViewById(rootView, id);
      if (onlineTv == null) {
        break missingId;
      }

      id = R.id.person_image;
      ImageView personImage = ViewBindings.findChildViewById(rootView, id);
      if (personImage == null) {
        break missingId;
      }

      // The same root is passed twice, once as rootView and once as gameLayout.
      return new FeaturedGamesItemBinding((ConstraintLayout) rootView, featuredGameImage, gameLayout,
          gameName, layout, notificationLayout, notificationList, onlineTv, personImage);
    }
    // Reached only through a break, so id names the first child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
