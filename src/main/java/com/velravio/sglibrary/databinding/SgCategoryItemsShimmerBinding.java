/*
 * Wraps a placeholder card layout whose only required child is an ImageView. bind finds that child
 * after inflate builds the tree and throws with the id's name if it is absent.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velravio.sglibrary.R;

/** Binding for sg_category_items_shimmer: a loading tile (the card and the line that sweeps over it). */
public final class SgCategoryItemsShimmerBinding implements ViewBinding {
  /**
   * The root itself, so getRoot and this field return the same object.
   */
  @NonNull
  public final CardView card;

  @NonNull
  public final ImageView shimmerBlackLine;

  private SgCategoryItemsShimmerBinding(@NonNull CardView card, @NonNull ImageView shimmerBlackLine) {
    this.card = card;
    this.shimmerBlackLine = shimmerBlackLine;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return card;
  }

  @NonNull
  public static SgCategoryItemsShimmerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so inflate returns the card itself for bind. A true attachToParent with a null
    // parent throws from addView.
    View root = inflater.inflate(R.layout.sg_category_items_shimmer, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static SgCategoryItemsShimmerBinding bind(@NonNull View rootView) {
    // Only views below the card are searched, so the line must be a child and not the root.
    ImageView line = ViewBindings.findChildViewById(rootView, R.id.shimmer_black_line);
    if (line == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.shimmer_black_line));
    }
    // The cast throws ClassCastException if the layout's root is not a CardView.
    return new SgCategoryItemsShimmerBinding((CardView) rootView, line);
  }
}
