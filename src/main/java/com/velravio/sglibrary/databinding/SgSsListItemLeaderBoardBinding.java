/*
 * Wraps the sg_ss_list_item_leader_board layout in typed fields for the country image, content
 * container, and the name, rank and score texts. Inflating always ends in bind. bind looks up five
 * children by id and reuses the root as a sixth field. One missing child, reported by resource
 * name, stops construction. Because leaderBoardLayout is the root itself, changes made through
 * either field affect the same view.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velravio.sglibrary.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SgSsListItemLeaderBoardBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public final ImageView country;

  public final RelativeLayout leaderBoardContent;

  /**
   * Always the same RelativeLayout as rootView, since bind assigns the root to both.
   */
  public final RelativeLayout leaderBoardLayout;

  public final TextView name;

  public final TextView rank;

  public final TextView score;

  public SgSsListItemLeaderBoardBinding(RelativeLayout rootView,
      ImageView country, RelativeLayout leaderBoardContent,
      RelativeLayout leaderBoardLayout, TextView name, TextView rank,
      TextView score) {
    this.rootView = rootView;
    this.country = country;
    this.leaderBoardContent = leaderBoardContent;
    this.leaderBoardLayout = leaderBoardLayout;
    this.name = name;
    this.rank = rank;
    this.score = score;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static SgSsListItemLeaderBoardBinding inflate(LayoutInflater inflater) {
    // No parent is used, so nothing is attached and the root has no container layout parameters.
    return inflate(inflater, null, false);
  }

  public static SgSsListItemLeaderBoardBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is left false so the returned view is the layout root, not the parent; addView then
    // attaches it only when asked, and needs a non-null parent.
    View root = inflater.inflate(R.layout.sg_ss_list_item_leader_board, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SgSsListItemLeaderBoardBinding bind(View rootView) {
    // Looks up each required child view; stops at the first one that is missing.
    int id;
    // Five lookups follow; leaderBoardLayout is the one field that is not looked up and so can
    // never cause a break.
    missingId: {
      id = R.id.country;
      ImageView country = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (country == null) {
        break missingId;
      }

      id = R.id.leader_board_content;
      RelativeLayout leaderBoardContent = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (leaderBoardContent == null) {
        break missingId;
      }

      // Taken from the root with no id lookup, so id still holds leader_board_content here;
      // ViewBindings.findChildViewById searches beneath the view it is given, not the view itself,
      // so the root could not be found by id.
      RelativeLayout leaderBoardLayout = (RelativeLayout) rootView;

      id = R.id.name;
      TextView name = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.rank;
      TextView rank = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rank == null) {
        break missingId;
      }

      id = R.id.score;
      TextView score = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (score == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as leaderBoardLayout, which keeps the two fields
      // identical.
      return new SgSsListItemLeaderBoardBinding((RelativeLayout) rootView, country,
          leaderBoardContent, leaderBoardLayout, name, rank, score);
    }
    // id names the first child found missing, for example rank when country, leader_board_content
    // and name were all present.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
