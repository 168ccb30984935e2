/*
 * Holds typed references to the views of the sh_biggest_coefficient_item layout, whose root is a
 * MaterialCardView. Both inflate methods build the view tree and pass its root to bind. bind looks
 * up six child ids in a fixed order and returns a binding holding all of them, or throws a
 * NullPointerException that names the first id it could not find.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;
import com.velravio.sglibrary.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * All fields are final and set only by the constructor, so one binding always refers to one view
 * tree.
 */
public final class ShBiggestCoefficientItemBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final AppCompatTextView coeff;

  @NonNull
  public final ConstraintLayout coeffLayout;

  @NonNull
  public final AppCompatTextView date;

  @NonNull
  public final ConstraintLayout dateLayout;

  @NonNull
  public final AppCompatImageView fairness;

  @NonNull
  public final ConstraintLayout fairnessLayout;

  public ShBiggestCoefficientItemBinding(@NonNull MaterialCardView rootView,
      @NonNull AppCompatTextView coeff, @NonNull ConstraintLayout coeffLayout,
      @NonNull AppCompatTextView date, @NonNull ConstraintLayout dateLayout,
      @NonNull AppCompatImageView fairness, @NonNull ConstraintLayout fairnessLayout) {
    this.rootView = rootView;
    this.coeff = coeff;
    this.coeffLayout = coeffLayout;
    this.date = date;
    this.dateLayout = dateLayout;
    this.fairness = fairness;
    this.fairnessLayout = fairnessLayout;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ShBiggestCoefficientItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is not attached anywhere and the caller must place getRoot()
    // in a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShBiggestCoefficientItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching is asked for, so inflate returns this layout's
    // root rather than the parent, while a non-null parent still supplies its layout parameters.
    // With attachToParent true, parent must not be null, because addView is called on it.
    View root = inflater.inflate(R.layout.sh_biggest_coefficient_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShBiggestCoefficientItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id on the first missing view;
    // if coeff and coeff_layout are found but date is not, the exception names R.id.date.
    missingId: {
      id = R.id.coeff;
      AppCompatTextView coeff = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (coeff == null) {
        break missingId;
      }

      id = R.id.coeff_layout;
      ConstraintLayout coeffLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (coeffLayout == null) {
        break missingId;
      }

      id = R.id.date;
      AppCompatTextView date = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.date_layout;
      ConstraintLayout dateLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (dateLayout == null) {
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

      // This cast throws ClassCastException if rootView is not a MaterialCardView, and the child
      // casts above do the same when a view under an id has another class.
      return new ShBiggestCoefficientItemBinding((MaterialCardView) rootView, coeff, coeffLayout,
          date, dateLayout, fairness, fairnessLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
