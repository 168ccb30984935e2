/*
 * Holds an inflated sh_top_wins_item tree, rooted at a CardView, together with fifteen typed
 * references to its descendants, so code filling in a row can set text and images without further
 * lookups. inflate creates the tree and passes it to bind. bind resolves every required id in
 * declaration order and returns a populated binding, or throws for the first id that is absent. A
 * caller therefore never receives a partly filled object.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.velravio.sglibrary.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ShTopWinsItemBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final AppCompatTextView cashoutAmount;

  @NonNull
  public final ConstraintLayout cashoutLayout;

  @NonNull
  public final AppCompatTextView cashoutText;

  @NonNull
  public final ConstraintLayout chatLayout;

  @NonNull
  public final AppCompatTextView coefficientAmount;

  @NonNull
  public final ConstraintLayout coefficientLayout;

  @NonNull
  public final AppCompatTextView coefficientText;

  /**
   * In this layout fairness is bound as an AppCompatImageView, while the top-wins layout binding
   * binds an id of the same name as a TextView. Each binding casts it only within its own layout.
   */
  @NonNull
  public final AppCompatImageView fairness;

  @NonNull
  public final ConstraintLayout fairnessLayout;

  @NonNull
  public final AppCompatTextView stakeAmount;

  @NonNull
  public final ConstraintLayout stakeLayout;

  @NonNull
  public final AppCompatTextView stakeText;

  /**
   * Typed as a plain ImageView, so bind accepts any ImageView subclass under user_image.
   */
  @NonNull
  public final ImageView userImage;

  @NonNull
  public final ConstraintLayout userImageLayout;

  @NonNull
  public final AppCompatTextView userName;

  /**
   * Assigns each argument unchanged without any null check. A binding built directly, rather than
   * through bind, can therefore hold nulls despite the annotations.
   */
  public ShTopWinsItemBinding(@NonNull CardView rootView,
      @NonNull AppCompatTextView cashoutAmount, @NonNull ConstraintLayout cashoutLayout,
      @NonNull AppCompatTextView cashoutText, @NonNull ConstraintLayout chatLayout,
      @NonNull AppCompatTextView coefficientAmount, @NonNull ConstraintLayout coefficientLayout,
      @NonNull AppCompatTextView coefficientText, @NonNull AppCompatImageView fairness,
      @NonNull ConstraintLayout fairnessLayout, @NonNull AppCompatTextView stakeAmount,
      @NonNull ConstraintLayout stakeLayout, @NonNull AppCompatTextView stakeText,
      @NonNull ImageView userImage, @NonNull ConstraintLayout userImageLayout,
      @NonNull AppCompatTextView userName) {
    this.rootView = rootView;
    this.cashoutAmount = cashoutAmount;
    this.cashoutLayout = cashoutLayout;
    this.cashoutText = cashoutText;
    this.chatLayout = chatLayout;
    this.coefficientAmount = coefficientAmount;
    this.coefficientLayout = coefficientLayout;
    this.coefficientText = coefficientText;
    this.fairness = fairness;
    this.fairnessLayout = fairnessLayout;
    this.stakeAmount = stakeAmount;
    this.stakeLayout = stakeLayout;
    this.stakeText = stakeText;
    this.userImage = userImage;
    this.userImageLayout = userImageLayout;
    this.userName = userName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    // Returns the CardView root, which is the view to place in a list or container.
    return rootView;
  }

  @NonNull
  public static ShTopWinsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root gets no layout params derived from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShTopWinsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false lets parent supply layout params, while
    // the add stays under the caller's flag. If attachToParent is true and parent is null, addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.sh_top_wins_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShTopWinsItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.cashout_amount;
      // findChildViewById searches the views below rootView, not rootView itself. A view found
      // here that is of another class throws ClassCastException on this cast instead of taking the
      // break.
      AppCompatTextView cashoutAmount = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (cashoutAmount == null) {
        break missingId;
      }

      id = R.id.cashout_layout;
      ConstraintLayout cashoutLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (cashoutLayout == null) {
        break missingId;
      }

      id = R.id.cashout_text;
      AppCompatTextView cashoutText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (cashoutText == null) {
        break missingId;
      }

      id = R.id.chat_layout;
      ConstraintLayout chatLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (chatLayout == null) {
        break missingId;
      }

      id = R.id.coefficient_amount;
      AppCompatTextView coefficientAmount = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (coefficientAmount == null) {
        break missingId;
      }

      id = R.id.coefficient_layout;
      ConstraintLayout coefficientLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (coefficientLayout == null) {
        break missingId;
      }

      id = R.id.coefficient_text;
      AppCompatTextView coefficientText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (coefficientText == null) {
        break missingId;
      }

      id = R.id.fairness;
      AppCompatImageView fairness = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (fairness == null) {
        break missingId;
      }

      id = R.id.fairness_layout;
      ConstraintLayout fairnessLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (fairnessLayout == null) {
        break missingId;
      }

      id = R.id.stake_amount;
      AppCompatTextView stakeAmount = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (stakeAmount == null) {
        break missingId;
      }

      id = R.id.stake_layout;
      ConstraintLayout stakeLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (stakeLayout == null) {
        break missingId;
      }

      id = R.id.stake_text;
      AppCompatTextView stakeText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (stakeText == null) {
        break missingId;
      }

      id = R.id.user_image;
      ImageView userImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (userImage == null) {
        break missingId;
      }

      id = R.id.user_image_layout;
      ConstraintLayout userImageLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (userImageLayout == null) {
        break missingId;
      }

      id = R.id.user_name;
      AppCompatTextView userName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // If the inflated root is not a CardView, this cast throws ClassCastException, and it does
      // so only after all fifteen lookups have succeeded.
      return new ShTopWinsItemBinding((CardView) rootView, cashoutAmount, cashoutLayout,
          cashoutText, chatLayout, coefficientAmount, coefficientLayout, coefficientText, fairness,
          fairnessLayout, stakeAmount, stakeLayout, stakeText, userImage, userImageLayout,
          userName);
    }
    // Reached only through a break, so id is the first id, in the order above, that was not found.
    // For example, if both stake_amount and user_name are missing, stake_amount is the id named,
    // because the lookups stop there.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName returns the full resource name, package and type included, so the message
    // identifies the exact id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
