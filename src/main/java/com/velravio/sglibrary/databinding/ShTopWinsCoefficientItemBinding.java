/*
 * Wraps one inflated sh_top_wins_coefficient_item view tree, which has a CardView root, and keeps
 * direct references to six of its descendants so callers need no repeated lookups. Either inflate
 * overload builds the tree and passes it to bind. bind looks up each required child by id in a
 * fixed order. It then returns a fully populated binding, or throws an exception naming the first
 * id it could not find.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.velravio.sglibrary.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ShTopWinsCoefficientItemBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final ConstraintLayout cashoutLayout;

  @NonNull
  public final AppCompatTextView coeff;

  @NonNull
  public final AppCompatTextView date;

  @NonNull
  public final ConstraintLayout fairnessLayout;

  @NonNull
  public final ConstraintLayout userImageLayout;

  @NonNull
  public final AppCompatTextView userName;

  public ShTopWinsCoefficientItemBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout cashoutLayout, @NonNull AppCompatTextView coeff,
      @NonNull AppCompatTextView date, @NonNull ConstraintLayout fairnessLayout,
      @NonNull ConstraintLayout userImageLayout, @NonNull AppCompatTextView userName) {
    this.rootView = rootView;
    this.cashoutLayout = cashoutLayout;
    this.coeff = coeff;
    this.date = date;
    this.fairnessLayout = fairnessLayout;
    this.userImageLayout = userImageLayout;
    this.userName = userName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    // Narrows ViewBinding's View return type to CardView, matching the cast done in bind.
    return rootView;
  }

  @NonNull
  public static ShTopWinsCoefficientItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShTopWinsCoefficientItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater take the root's layout params from
    // parent without adding the root; the add happens separately below. Calling with
    // attachToParent true and a null parent ends in a NullPointerException at addView.
    View root = inflater.inflate(R.layout.sh_top_wins_coefficient_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShTopWinsCoefficientItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.cashout_layout;
      // If a view exists under this id but is not a ConstraintLayout, this cast throws
      // ClassCastException; only an absent view takes the break path.
      ConstraintLayout cashoutLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (cashoutLayout == null) {
        break missingId;
      }

      id = R.id.coeff;
      AppCompatTextView coeff = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (coeff == null) {
        break missingId;
      }

      id = R.id.date;
      AppCompatTextView date = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.fairness_layout;
      ConstraintLayout fairnessLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (fairnessLayout == null) {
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

      // This cast assumes the layout's top element is a CardView. Any other root fails here with
      // ClassCastException, even after every child lookup has succeeded.
      return new ShTopWinsCoefficientItemBinding((CardView) rootView, cashoutLayout, coeff, date,
          fairnessLayout, userImageLayout, userName);
    }
    // Reached only after a break, so id holds the first id that was not found. For example, a
    // missing date view means fairness_layout and user_name are never looked up, and date is the
    // id reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
