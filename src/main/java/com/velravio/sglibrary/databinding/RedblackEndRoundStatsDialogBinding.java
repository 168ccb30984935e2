/*
 * Binds the inflated end-round stats dialog layout to typed references for its root and four
 * children: a floating close button, a RecyclerView, a RelativeLayout container and a title text.
 * inflate builds the tree, attaches it only when asked, and always ends in bind. bind looks the
 * four ids up in order, reports the first that is absent, and constructs the binding only when all
 * of them exist.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.velravio.sglibrary.R;

public final class RedblackEndRoundStatsDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * FloatingActionButton comes from the Material components library, so bind's assignment fails
   * with ClassCastException if the layout declares a different class under rb_endround_close.
   */
  @NonNull
  public final FloatingActionButton rbEndroundClose;

  /**
   * The RecyclerView is bound as found; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rbEndroundStatsList;

  @NonNull
  public final RelativeLayout rbEndroundStatusLayer;

  @NonNull
  public final TextView title;

  public RedblackEndRoundStatsDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton rbEndroundClose, @NonNull RecyclerView rbEndroundStatsList,
      @NonNull RelativeLayout rbEndroundStatusLayer, @NonNull TextView title) {
    this.rootView = rootView;
    this.rbEndroundClose = rbEndroundClose;
    this.rbEndroundStatsList = rbEndroundStatsList;
    this.rbEndroundStatusLayer = rbEndroundStatusLayer;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RedblackEndRoundStatsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RedblackEndRoundStatsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here keeps the returned view as the new root; with a non-null parent the inflater
    // still uses that parent to build the root's layout params.
    View root = inflater.inflate(R.layout.redblack_end_round_stats_dialog, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException at this call, before
      // bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RedblackEndRoundStatsDialogBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.rb_endround_close;
      FloatingActionButton rbEndroundClose = ViewBindings.findChildViewById(rootView, id);
      if (rbEndroundClose == null) {
        break missingId;
      }

      id = R.id.rb_endround_stats_list;
      RecyclerView rbEndroundStatsList = ViewBindings.findChildViewById(rootView, id);
      if (rbEndroundStatsList == null) {
        break missingId;
      }

      id = R.id.rb_endround_status_layer;
      RelativeLayout rbEndroundStatusLayer = ViewBindings.findChildViewById(rootView, id);
      if (rbEndroundStatusLayer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast runs last, so a layout whose root is not a ConstraintLayout fails only after
      // all four children were found.
      return new RedblackEndRoundStatsDialogBinding((ConstraintLayout) rootView, rbEndroundClose,
          rbEndroundStatsList, rbEndroundStatusLayer, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
