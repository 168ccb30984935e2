/*
 * Gives typed access to the named views of one chat_item layout, whose root is a LinearLayout.
 * inflate creates that tree and hands its root to bind. bind looks up each required child by id in
 * a fixed order, then passes the results, with the root cast to LinearLayout, to the constructor.
 * The first id with no matching view ends the lookup with a NullPointerException naming that id.
 * Unlike ChatFragmentBinding, every field here is final and no child is wrapped in a nested
 * binding.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velravio.sglibrary.R;

public final class ChatItemBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final TextView betAmount;

  public final TextView betText;

  public final ImageView botImage;

  public final TextView botMessage;

  public final TextView botName;

  public final TextView cashedOutText;

  public final TextView coefficient;

  public final LinearLayout coefficientLayout;

  public final ImageView fairness;

  public final ImageView gifItem;

  public final ConstraintLayout gifTextLayout;

  public final ImageView image;

  public final CardView jsonLayout;

  public final TextView name;

  public final TextView round;

  public final TextView roundText;

  public final ImageView userImage;

  public final TextView userName;

  public final TextView winAmount;

  public final TextView winText;

  /**
   * Stores each argument as given, without checks. bind supplies only non-null views, so a direct
   * caller carries that duty itself.
   */
  public ChatItemBinding(LinearLayout rootView, TextView betAmount,
      TextView betText, ImageView botImage, TextView botMessage,
      TextView botName, TextView cashedOutText, TextView coefficient,
      LinearLayout coefficientLayout, ImageView fairness,
      ImageView gifItem, ConstraintLayout gifTextLayout,
      ImageView image, CardView jsonLayout, TextView name,
      TextView round, TextView roundText, ImageView userImage,
      TextView userName, TextView winAmount, TextView winText) {
    this.rootView = rootView;
    this.betAmount = betAmount;
    this.betText = betText;
    this.botImage = botImage;
    this.botMessage = botMessage;
    this.botName = botName;
    this.cashedOutText = cashedOutText;
    this.coefficient = coefficient;
    this.coefficientLayout = coefficientLayout;
    this.fairness = fairness;
    this.gifItem = gifItem;
    this.gifTextLayout = gifTextLayout;
    this.image = image;
    this.jsonLayout = jsonLayout;
    this.name = name;
    this.round = round;
    this.roundText = roundText;
    this.userImage = userImage;
    this.userName = userName;
    this.winAmount = winAmount;
    this.winText = winText;
  }

  /**
   * The LinearLayout return type matches the root that bind casts to.
   */
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, leaving the row unattached and its layout params unresolved against
   * any container.
   */
  public static ChatItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ChatItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it only reads the parent's layout params. Attaching happens
    // below, where a null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.chat_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Any View works for the lookups, since findChildViewById searches the views below rootView,
   * excluding rootView itself. The cast to LinearLayout waits until every child has been found.
   */
  public static ChatItemBinding bind(View rootView) {
    // A missing view breaks out with its id, which is named in the exception below.
    int id;
    missingId: {
      id = R.id.bet_amount;
      // The generic lookup casts at this assignment, so a view of another type under this id
      // throws ClassCastException instead of a missing-view error.
      TextView betAmount = ViewBindings.findChildViewById(rootView, id);
      if (betAmount == null) {
        break missingId;
      }

      id = R.id.bet_text;
      TextView betText = ViewBindings.findChildViewById(rootView, id);
      if (betText == null) {
        break missingId;
      }

      id = R.id.bot_image;
      ImageView botImage = ViewBindings.findChildViewById(rootView, id);
      if (botImage == null) {
        break missingId;
      }

      id = R.id.bot_message;
      TextView botMessage = ViewBindings.findChildViewById(rootView, id);
      if (botMessage == null) {
        break missingId;
      }

      id = R.id.bot_name;
      TextView botName = ViewBindings.findChildViewById(rootView, id);
      if (botName == null) {
        break missingId;
      }

      id = R.id.cashed_out_text;
      TextView cashedOutText = ViewBindings.findChildViewById(rootView, id);
      if (cashedOutText == null) {
        break missingId;
      }

      id = R.id.coefficient;
      TextView coefficient = ViewBindings.findChildViewById(rootView, id);
      if (coefficient == null) {
        break missingId;
      }

      id = R.id.coefficient_layout;
      LinearLayout coefficientLayout = ViewBindings.findChildViewById(rootView, id);
      if (coefficientLayout == null) {
        break missingId;
      }

      id = R.id.fairness;
      ImageView fairness = ViewBindings.findChildViewById(rootView, id);
      if (fairness == null) {
        break missingId;
      }

      id = R.id.gif_item;
      ImageView gifItem = ViewBindings.findChildViewById(rootView, id);
      if (gifItem == null) {
        break missingId;
      }

      id = R.id.gif_text_layout;
      ConstraintLayout gifTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (gifTextLayout == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.json_layout;
      CardView jsonLayout = ViewBindings.findChildViewById(rootView, id);
      if (jsonLayout == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.round;
      TextView round = ViewBindings.findChildViewById(rootView, id);
      if (round == null) {
        break missingId;
      }

      id = R.id.round_text;
      TextView roundText = ViewBindings.findChildViewById(rootView, id);
      if (roundText == null) {
        break missingId;
      }

      id = R.id.user_image;
      ImageView userImage = ViewBindings.findChildViewById(rootView, id);
      if (userImage == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.win_amount;
      TextView winAmount = ViewBindings.findChildViewById(rootView, id);
      if (winAmount == null) {
        break missingId;
      }

      id = R.id.win_text;
      TextView winText = ViewBindings.findChildViewById(rootView, id);
      if (winText == null) {
        break missingId;
      }

      // The root cast happens only here. A root that is not a LinearLayout but has every child
      // present throws ClassCastException at this point, while a missing child is reported first.
      return new ChatItemBinding((LinearLayout) rootView, betAmount, betText, botImage, botMessage,
          botName, cashedOutText, coefficient, coefficientLayout, fairness, gifItem, gifTextLayout,
          image, jsonLayout, name, round, roundText, userImage, userName, winAmount, winText);
    }
    // id still holds the value from the failing lookup, since each step sets id before searching.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers never receive a binding with missing views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
