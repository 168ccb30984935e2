/*
 * Wraps an inflated sh_top_wins_layout tree rooted at a ConstraintLayout and exposes eighteen of
 * its descendants. Among them are a FloatingActionButton named close, a RecyclerView named list,
 * day, month and year text views, two plain View fields and a MaterialCardView. inflate builds the
 * tree and delegates to bind. bind finds each id in declaration order and either returns a binding
 * with every field set or throws for the first id that is absent. Nothing here sets an adapter on
 * list or a listener on close; that is left to whatever code holds the binding.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.velravio.sglibrary.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ShTopWinsLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout biggestCoeff;

  @NonNull
  public final AppCompatTextView cashoutAmount;

  @NonNull
  public final CardView cashoutCoeffLayout;

  /**
   * Typed as FloatingActionButton, so bind requires the view under the close id to be one, or a
   * subclass of one.
   */
  @NonNull
  public final FloatingActionButton close;

  /**
   * Bound here as a plain TextView, while the coefficient item binding casts an id of the same
   * name to AppCompatTextView. Each binding resolves that id only inside its own layout.
   */
  @NonNull
  public final TextView coeff;

  @NonNull
  public final AppCompatTextView coefficient;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView date;

  @NonNull
  public final AppCompatTextView day;

  @NonNull
  public final ConstraintLayout dayLayout;

  @NonNull
  public final MaterialCardView dayLayoutCard;

  @NonNull
  public final TextView fairness;

  /**
   * Only the view reference is held; this binding assigns no adapter and no layout manager.
   */
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final AppCompatTextView month;

  @NonNull
  public final AppCompatTextView topWinsText;

  /**
   * Declared as View, so bind accepts any view class under view_day without a cast.
   */
  @NonNull
  public final View viewDay;

  @NonNull
  public final View viewMonth;

  @NonNull
  public final AppCompatTextView year;

  /**
   * Assigns every argument unchanged. Nothing checks for null here, so only bind guarantees that
   * all nineteen references point at real views.
   */
  public ShTopWinsLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout biggestCoeff, @NonNull AppCompatTextView cashoutAmount,
      @NonNull CardView cashoutCoeffLayout, @NonNull FloatingActionButton close,
      @NonNull TextView coeff, @NonNull AppCompatTextView coefficient,
      @NonNull ConstraintLayout container, @NonNull TextView date, @NonNull AppCompatTextView day,
      @NonNull ConstraintLayout dayLayout, @NonNull MaterialCardView dayLayoutCard,
      @NonNull TextView fairness, @NonNull RecyclerView list, @NonNull AppCompatTextView month,
      @NonNull AppCompatTextView topWinsText, @NonNull View viewDay, @NonNull View viewMonth,
      @NonNull AppCompatTextView year) {
    this.rootView = rootView;
    this.biggestCoeff = biggestCoeff;
    this.cashoutAmount = cashoutAmount;
    this.cashoutCoeffLayout = cashoutCoeffLayout;
    this.close = close;
    this.coeff = coeff;
    this.coefficient = coefficient;
    this.container = container;
    this.date = date;
    this.day = day;
    this.dayLayout = dayLayout;
    this.dayLayoutCard = dayLayoutCard;
    this.fairness = fairness;
    this.list = list;
    this.month = month;
    this.topWinsText = topWinsText;
    this.viewDay = viewDay;
    this.viewMonth = viewMonth;
    this.year = year;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Narrows the root to ConstraintLayout, the same type bind casts it to.
    return rootView;
  }

  @NonNull
  public static ShTopWinsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params are not taken from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShTopWinsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given to the inflater only so it can supply layout params; attach stays false, and
    // the add below depends on the flag. Passing true with a null parent throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.sh_top_wins_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShTopWinsLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.biggest_coeff;
      // The lookups run in declaration order, and each cast throws ClassCastException when the id
      // exists but has a different view class. Only an absent view takes the break.
      ConstraintLayout biggestCoeff = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (biggestCoeff == null) {
        break missingId;
      }

      id = R.id.cashout_amount;
      AppCompatTextView cashoutAmount = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (cashoutAmount == null) {
        break missingId;
      }

      id = R.id.cashout_coeff_layout;
      CardView cashoutCoeffLayout = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cashoutCoeffLayout == null) {
        break missingId;
      }

      id = R.id.close;
      FloatingActionButton close = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.coeff;
      TextView coeff = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (coeff == null) {
        break missingId;
      }

      id = R.id.coefficient;
      AppCompatTextView coefficient = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (coefficient == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.day;
      AppCompatTextView day = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (day == null) {
        break missingId;
      }

      id = R.id.day_layout;
      ConstraintLayout dayLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (dayLayout == null) {
        break missingId;
      }

      id = R.id.day_layout_card;
      MaterialCardView dayLayoutCard = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (dayLayoutCard == null) {
        break missingId;
      }

      id = R.id.fairness;
      TextView fairness = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fairness == null) {
        break missingId;
      }

      id = R.id.list;
      // A view under the list id that is not a RecyclerView fails on this cast, not on the null
      // check.
      RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.month;
      AppCompatTextView month = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (month == null) {
        break missingId;
      }

      id = R.id.top_wins_text;
      AppCompatTextView topWinsText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (topWinsText == null) {
        break missingId;
      }

      id = R.id.view_day;
      // No cast is needed, since the field is a plain View; only absence can fail here.
      View viewDay = ViewBindings.findChildViewById(rootView, id);
      if (viewDay == null) {
        break missingId;
      }

      id = R.id.view_month;
      View viewMonth = ViewBindings.findChildViewById(rootView, id);
      if (viewMonth == null) {
        break missingId;
      }

      id = R.id.year;
      AppCompatTextView year = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (year == null) {
        break missingId;
      }

      // If the inflated root is not a ConstraintLayout, this cast throws ClassCastException after
      // all eighteen lookups have passed.
      return new ShTopWinsLayoutBinding((ConstraintLayout) rootView, biggestCoeff, cashoutAmount,
          cashoutCoeffLayout, close, coeff, coefficient, container, date, day, dayLayout,
          dayLayoutCard, fairness, list, month, topWinsText, viewDay, viewMonth, year);
    }
    // Only a break reaches this point, so id is the first missing id. For example, if close and
    // year are both absent, close is reported and the lookups for coeff through year never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
