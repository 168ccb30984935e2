/*
 * Binds one row of the end-round stats list to typed references for its LinearLayoutCompat root
 * and four children: three text views and one image view. Both inflate overloads go through bind,
 * which checks the four ids in order and throws on the first one absent, so every returned binding
 * has all fields set.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velravio.sglibrary.R;

public final class RedblackEndRoundStatsListitemBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final TextView redblackStatsAmt;

  @NonNull
  public final TextView redblackStatsDialogFooter;

  /**
   * The only child that is not a TextView; bind's assignment requires an AppCompatImageView or
   * subclass under redblack_stats_star, otherwise it throws ClassCastException.
   */
  @NonNull
  public final AppCompatImageView redblackStatsStar;

  @NonNull
  public final TextView redblackStatsTxt;

  public RedblackEndRoundStatsListitemBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView redblackStatsAmt, @NonNull TextView redblackStatsDialogFooter,
      @NonNull AppCompatImageView redblackStatsStar, @NonNull TextView redblackStatsTxt) {
    this.rootView = rootView;
    this.redblackStatsAmt = redblackStatsAmt;
    this.redblackStatsDialogFooter = redblackStatsDialogFooter;
    this.redblackStatsStar = redblackStatsStar;
    this.redblackStatsTxt = redblackStatsTxt;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static RedblackEndRoundStatsListitemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no parent-specific layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RedblackEndRoundStatsListitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params; the attach step below is
    // separate and needs that parent to be non-null.
    View root = inflater.inflate(R.layout.redblack_end_round_stats_listitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RedblackEndRoundStatsListitemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // If redblack_stats_amt and redblack_stats_star were both absent, this first check breaks
      // out and only redblack_stats_amt appears in the error.
      id = R.id.redblack_stats_amt;
      TextView redblackStatsAmt = ViewBindings.findChildViewById(rootView, id);
      if (redblackStatsAmt == null) {
        break missingId;
      }

      id = R.id.redblack_stats_dialog_footer;
      TextView redblackStatsDialogFooter = ViewBindings.findChildViewById(rootView, id);
      if (redblackStatsDialogFooter == null) {
        break missingId;
      }

      id = R.id.redblack_stats_star;
      AppCompatImageView redblackStatsStar = ViewBindings.findChildViewById(rootView, id);
      if (redblackStatsStar == null) {
        break missingId;
      }

      id = R.id.redblack_stats_txt;
      TextView redblackStatsTxt = ViewBindings.findChildViewById(rootView, id);
      if (redblackStatsTxt == null) {
        break missingId;
      }

      // The root is cast to LinearLayoutCompat after all lookups, so a different root class throws
      // ClassCastException rather than the missing-view error.
      return new RedblackEndRoundStatsListitemBinding((LinearLayoutCompat) rootView,
          redblackStatsAmt, redblackStatsDialogFooter, redblackStatsStar, redblackStatsTxt);
    }
    // id holds whichever of the four ids was tried last, which is the one that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
