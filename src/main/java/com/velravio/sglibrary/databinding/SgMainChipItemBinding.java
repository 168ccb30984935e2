/*
 * Binds the sg_main_chip_item layout, whose RelativeLayout root is exposed twice, as rootView and
 * as the layout field. bind needs the chip_image and number children and throws for the first one
 * missing, while the root is taken from the argument rather than looked up.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.velravio.sglibrary.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SgMainChipItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout chipImage;

  /**
   * Same object as rootView; bind fills both fields from the root view it was passed.
   */
  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final TextView number;

  public SgMainChipItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout chipImage, @NonNull RelativeLayout layout,
      @NonNull TextView number) {
    this.rootView = rootView;
    this.chipImage = chipImage;
    this.layout = layout;
    this.number = number;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SgMainChipItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SgMainChipItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sg_main_chip_item, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SgMainChipItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.chip_image;
      ConstraintLayout chipImage = ViewBindings.findChildViewById(rootView, id);
      if (chipImage == null) {
        break missingId;
      }

      // The layout field is the root itself, so it is cast rather than searched for; this cast and
      // the one on the return throw ClassCastException if the root is not a RelativeLayout.
      RelativeLayout layout2 = (RelativeLayout) rootView;

      id = R.id.number;
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      return new SgMainChipItemBinding((RelativeLayout) rootView, chipImage, layout2, number);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
