/*
 * Binds the views of sg_bet_box_container_view, whose children are inflated straight into a
 * caller-supplied parent rather than under a root of their own. inflate requires that parent,
 * attaches the layout to it and then binds against the parent itself. The parent therefore becomes
 * rootView. bind finds the amount and label texts, the square container and the image, throwing a
 * NullPointerException with the resource name of the first one missing.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.velravio.sglibrary.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SgBetBoxContainerViewBinding implements ViewBinding {
  /**
   * Typed as a plain View because it is whatever view bind received; from inflate, it is the
   * parent.
   */
  public final View rootView;

  public final TextView betAmount;

  public final ConstraintLayout betSquareContainer;

  public final TextView betText;

  public final ImageView image;

  public SgBetBoxContainerViewBinding(View rootView, TextView betAmount,
      ConstraintLayout betSquareContainer, TextView betText,
      ImageView image) {
    this.rootView = rootView;
    this.betAmount = betAmount;
    this.betSquareContainer = betSquareContainer;
    this.betText = betText;
    this.image = image;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static SgBetBoxContainerViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // A parent is mandatory because the layout has nowhere to attach without one; a null parent
    // fails with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null parent attaches the inflated views to that parent.
    inflater.inflate(R.layout.sg_bet_box_container_view, parent);
    // The lookups search the parent, where the children now sit, so other children of the parent
    // that share these ids could be found too.
    return bind(parent);
  }

  /**
   * Order: bet_amount, bet_square_container, bet_text, image. The first null jumps to the throw.
   */
  public static SgBetBoxContainerViewBinding bind(View rootView) {
    // Each lookup records its id first, so a missing view is reported by name below.
    int id;
    missingId: {
      id = R.id.bet_amount;
      TextView betAmount = ViewBindings.findChildViewById(rootView, id);
      if (betAmount == null) {
        break missingId;
      }

      id = R.id.bet_square_container;
      ConstraintLayout betSquareContainer = ViewBindings.findChildViewById(rootView, id);
      if (betSquareContainer == null) {
        break missingId;
      }

      id = R.id.bet_text;
      TextView betText = ViewBindings.findChildViewById(rootView, id);
      if (betText == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The root is not cast, so a root of any View type is accepted.
      return new SgBetBoxContainerViewBinding(rootView, betAmount, betSquareContainer, betText,
          image);
    }
    // id holds the lookup that failed, for example R.id.image when the other three were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
