/*
 * Holds typed references to the nineteen child views of the chat_item_rush layout, so callers
 * don't need their own id lookups. A caller either calls inflate, which builds the layout and
 * hands the root to bind, or calls bind on a view tree it already has. bind looks up each required
 * child by id in a fixed order and stops at the first one that is absent, throwing with that id's
 * resource name. Only when every child is found does it build the binding, whose fields are all
 * final and set once.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velravio.sglibrary.R;

public final class ChatItemRushBinding implements ViewBinding {
  /**
   * bind gets this root by casting the view it is given, so the layout's top-level element has to
   * be a LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView betAmount;

  @NonNull
  public final TextView betText;

  @NonNull
  public final ImageView botImage;

  @NonNull
  public final TextView botMessage;

  @NonNull
  public final TextView botName;

  @NonNull
  public final TextView cashedOutText;

  @NonNull
  public final TextView coefficient;

  @NonNull
  public final LinearLayout coefficientLayout;

  @NonNull
  public final ImageView gifItem;

  @NonNull
  public final LinearLayout gifTextLayout;

  @NonNull
  public final ImageView image;

  @NonNull
  public final CardView jsonLayout;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView round;

  @NonNull
  public final TextView roundText;

  @NonNull
  public final ImageView userImage;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView winAmount;

  @NonNull
  public final TextView winText;

  /**
   * Stores the views as given, with no checks; bind is the path that makes sure each one was found
   * before calling this.
   */
  public ChatItemRushBinding(@NonNull LinearLayout rootView, @NonNull TextView betAmount,
      @NonNull TextView betText, @NonNull ImageView botImage, @NonNull TextView botMessage,
      @NonNull TextView botName, @NonNull TextView cashedOutText, @NonNull TextView coefficient,
      @NonNull LinearLayout coefficientLayout, @NonNull ImageView gifItem,
      @NonNull LinearLayout gifTextLayout, @NonNull ImageView image, @NonNull CardView jsonLayout,
      @NonNull TextView name, @NonNull TextView round, @NonNull TextView roundText,
      @NonNull ImageView userImage, @NonNull TextView userName, @NonNull TextView winAmount,
      @NonNull TextView winText) {
    this.rootView = rootView;
    this.betAmount = betAmount;
    this.betText = betText;
    this.botImage = botImage;
    this.botMessage = botMessage;
    this.botName = botName;
    this.cashedOutText = cashedOutText;
    this.coefficient = coefficient;
    this.coefficientLayout = coefficientLayout;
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
   * Returns the root with its concrete LinearLayout type rather than the plain View that
   * ViewBinding declares, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater does not build layout params for the root's layout_ attributes,
   * and the root is attached nowhere.
   */
  @NonNull
  public static ChatItemRushBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to the inflater only so the root's layout params fit that container, and always
   * inflates detached, attaching by hand afterwards. When attachToParent is true, parent must be
   * non-null because addView is called on it directly.
   */
  @NonNull
  public static ChatItemRushBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_item_rush, parent, false);
    if (attachToParent) {
      // The root is added before bind runs, so if bind then throws for a missing view, the root is
      // already inside parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step first stores the id in the shared local and then looks it up, so a break leaves id
   * naming exactly the view that was not found. Example: if bet_amount and bet_text exist but
   * bot_image does not, the block exits at the third check with id equal to R.id.bot_image, and
   * the later ids are never looked up.
   */
  @NonNull
  public static ChatItemRushBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bet_amount;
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

      id = R.id.gif_item;
      ImageView gifItem = ViewBindings.findChildViewById(rootView, id);
      if (gifItem == null) {
        break missingId;
      }

      id = R.id.gif_text_layout;
      LinearLayout gifTextLayout = ViewBindings.findChildViewById(rootView, id);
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

      // Reached only when every lookup above returned a view; if rootView is not a LinearLayout,
      // the cast throws ClassCastException instead of the missing-view error.
      return new ChatItemRushBinding((LinearLayout) rootView, betAmount, betText, botImage,
          botMessage, botName, cashedOutText, coefficient, coefficientLayout, gifItem, gifTextLayout,
          image, jsonLayout, name, round, roundText, userImage, userName, winAmount, winText);
    }
    // Turns the numeric id of the first missing view into its resource name for the message; the
    // exception type is NullPointerException even though nothing was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
