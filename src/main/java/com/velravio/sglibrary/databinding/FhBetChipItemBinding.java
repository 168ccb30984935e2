/*
 * Wraps the fh_bet_chip_item layout: a root ConstraintLayout containing a chip ConstraintLayout,
 * an image, a text view and two plain views, all found by id. bind looks them up in the order
 * chip, ivChip, percentPadding1, percentPadding2, tvChip, and throws a NullPointerException naming
 * the first one missing. The constructor takes its arguments in a different order from the fields,
 * ending with rootView and chip.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.velravio.sglibrary.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FhBetChipItemBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout chip;

  @NonNull
  public final AppCompatImageView ivChip;

  @NonNull
  public final View percentPadding1;

  @NonNull
  public final View percentPadding2;

  @NonNull
  public final AppCompatTextView tvChip;

  /**
   * Argument order is percentPadding1, percentPadding2, ivChip, tvChip, rootView, chip. The last
   * two are both ConstraintLayouts and the first two are both Views, so swapping either pair still
   * compiles but stores the wrong view.
   */
  public FhBetChipItemBinding(@NonNull View percentPadding1, @NonNull View percentPadding2,
      @NonNull AppCompatImageView ivChip, @NonNull AppCompatTextView tvChip,
      @NonNull ConstraintLayout rootView, @NonNull ConstraintLayout chip) {
    this.rootView = rootView;
    this.chip = chip;
    this.ivChip = ivChip;
    this.percentPadding1 = percentPadding1;
    this.percentPadding2 = percentPadding2;
    this.tvChip = tvChip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FhBetChipItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FhBetChipItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is left to the addView call that follows.
    View root = inflater.inflate(R.layout.fh_bet_chip_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FhBetChipItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.chip;
      // chip is a separate child found by id, not the root itself, so a layout without that id
      // fails at this first lookup.
      ConstraintLayout chip = ViewBindings.findChildViewById(rootView, id);
      if (chip == null) {
        break missingId;
      }

      id = R.id.ivChip;
      AppCompatImageView ivChip = ViewBindings.findChildViewById(rootView, id);
      if (ivChip == null) {
        break missingId;
      }

      id = R.id.percentPadding1;
      View percentPadding1 = ViewBindings.findChildViewById(rootView, id);
      if (percentPadding1 == null) {
        break missingId;
      }

      id = R.id.percentPadding2;
      View percentPadding2 = ViewBindings.findChildViewById(rootView, id);
      if (percentPadding2 == null) {
        break missingId;
      }

      id = R.id.tvChip;
      AppCompatTextView tvChip = ViewBindings.findChildViewById(rootView, id);
      if (tvChip == null) {
        break missingId;
      }

      // Arguments follow the constructor's order, not the order in which the views were found.
      return new FhBetChipItemBinding(percentPadding1, percentPadding2, ivChip, tvChip,
          (ConstraintLayout) rootView, chip);
    }
    // Only reached through a break, so id names the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
