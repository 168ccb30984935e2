/*
 * Binds the sg_rut_round_layer layout: a ConstraintLayout root holding an ImageView
 * (backgroundImage), a GridLayout (grid), a LinearLayout (linearLayout) and an ImageButton
 * (roundClose). Each field is matched to an id of a different spelling: background_image,
 * linear_layout and round_close. inflate builds the tree and bind resolves the four children. If
 * any is absent, bind throws naming the first one missing.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velravio.sglibrary.R;

public final class SgRutRoundLayerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final GridLayout grid;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ImageButton roundClose;

  public SgRutRoundLayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backgroundImage, @NonNull GridLayout grid,
      @NonNull LinearLayout linearLayout, @NonNull ImageButton roundClose) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.grid = grid;
    this.linearLayout = linearLayout;
    this.roundClose = roundClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SgRutRoundLayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SgRutRoundLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached so that bind receives the layout root itself. When
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.sg_rut_round_layer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SgRutRoundLayerBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be reported by name.
    int id;
    // Lookups go background_image, grid, linear_layout, round_close. If grid and round_close are
    // both absent, the message names grid. Each result is assigned to the declared type without a
    // check, so a view of another class under one of these ids would fail with ClassCastException.
    missingId: {
      id = R.id.background_image;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.grid;
      GridLayout grid = ViewBindings.findChildViewById(rootView, id);
      if (grid == null) {
        break missingId;
      }

      id = R.id.linear_layout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.round_close;
      ImageButton roundClose = ViewBindings.findChildViewById(rootView, id);
      if (roundClose == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root. Arguments follow the constructor's parameter
      // order, not the layout's nesting.
      return new SgRutRoundLayerBinding((ConstraintLayout) rootView, backgroundImage, grid,
          linearLayout, roundClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
