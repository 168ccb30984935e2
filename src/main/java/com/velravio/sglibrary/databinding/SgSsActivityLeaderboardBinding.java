/*
 * Exposes the views of the sg_ss_activity_leaderboard layout: a RecyclerView inside a
 * SwipeRefreshLayout, an included title layout, and a separate group of views showing the user's
 * own country image, name, rank and score. inflate builds the tree and passes it to bind. bind
 * checks the ids in a fixed order and casts the root to RelativeLayout. A missing child ends the
 * lookup with a NullPointerException naming its id.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velravio.sglibrary.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SgSsActivityLeaderboardBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView myCountry;

  /**
   * This is a RelativeLayout found by its own id, separate from rootView, which is the
   * RelativeLayout at the top of the tree.
   */
  @NonNull
  public final RelativeLayout myLeaderBoard;

  @NonNull
  public final TextView myName;

  @NonNull
  public final TextView myRank;

  @NonNull
  public final TextView myScore;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeToRefresh;

  @NonNull
  public final SgSsLayoutTitleBinding titleLayout;

  public SgSsActivityLeaderboardBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView myCountry, @NonNull RelativeLayout myLeaderBoard, @NonNull TextView myName,
      @NonNull TextView myRank, @NonNull TextView myScore, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeToRefresh, @NonNull SgSsLayoutTitleBinding titleLayout) {
    this.rootView = rootView;
    this.myCountry = myCountry;
    this.myLeaderBoard = myLeaderBoard;
    this.myName = myName;
    this.myRank = myRank;
    this.myScore = myScore;
    this.recyclerView = recyclerView;
    this.swipeToRefresh = swipeToRefresh;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SgSsActivityLeaderboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SgSsActivityLeaderboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind gets the layout's own root instead of parent; parent, if
    // given, still supplies layout parameters.
    View root = inflater.inflate(R.layout.sg_ss_activity_leaderboard, parent, false);
    // parent must not be null here, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SgSsActivityLeaderboardBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each failed lookup breaks out of this block with id still set, so only the first missing
    // view in check order is reported; for example, if my_country and my_leader_board are found
    // but my_name is not, the message names my_name.
    missingId: {
      id = R.id.my_country;
      ImageView myCountry = ViewBindings.findChildViewById(rootView, id);
      if (myCountry == null) {
        break missingId;
      }

      id = R.id.my_leader_board;
      RelativeLayout myLeaderBoard = ViewBindings.findChildViewById(rootView, id);
      if (myLeaderBoard == null) {
        break missingId;
      }

      id = R.id.my_name;
      TextView myName = ViewBindings.findChildViewById(rootView, id);
      if (myName == null) {
        break missingId;
      }

      id = R.id.my_rank;
      TextView myRank = ViewBindings.findChildViewById(rootView, id);
      if (myRank == null) {
        break missingId;
      }

      id = R.id.my_score;
      TextView myScore = ViewBindings.findChildViewById(rootView, id);
      if (myScore == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // This id is spelled swipeToRefresh in camel case, unlike the other ids here, so any rename
      // in the layout must keep that exact name.
      id = R.id.swipeToRefresh;
      SwipeRefreshLayout swipeToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeToRefresh == null) {
        break missingId;
      }

      id = R.id.title_layout;
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      // The included title layout is bound by its own binding class, which checks its inner views
      // itself.
      SgSsLayoutTitleBinding binding_titleLayout = SgSsLayoutTitleBinding.bind(titleLayout);

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new SgSsActivityLeaderboardBinding((RelativeLayout) rootView, myCountry, myLeaderBoard,
          myName, myRank, myScore, recyclerView, swipeToRefresh, binding_titleLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
