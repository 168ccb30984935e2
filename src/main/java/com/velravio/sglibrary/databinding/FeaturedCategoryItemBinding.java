/*
 * Wraps the featured_category_item layout. inflate builds the view tree, and bind finds each
 * required child by id and stores it in a final field. bind checks the children in a fixed order
 * and stops at the first one that is absent, throwing an exception that names that id.
 * categoryLayout is not looked up; it is the root view itself, so rootView and categoryLayout hold
 * the same ConstraintLayout.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.velravio.sglibrary.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FeaturedCategoryItemBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View categoryBackground;

  @NonNull
  public final ImageView categoryIcon;

  @NonNull
  public final LinearLayout categoryImageLayout;

  @NonNull
  public final ConstraintLayout categoryLayout;

  @NonNull
  public final TextView name;

  /**
   * Stores the views as given and checks nothing; bind is the path that makes sure each one
   * exists.
   */
  public FeaturedCategoryItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View categoryBackground, @NonNull ImageView categoryIcon,
      @NonNull LinearLayout categoryImageLayout, @NonNull ConstraintLayout categoryLayout,
      @NonNull TextView name) {
    this.rootView = rootView;
    this.categoryBackground = categoryBackground;
    this.categoryIcon = categoryIcon;
    this.categoryImageLayout = categoryImageLayout;
    this.categoryLayout = categoryLayout;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeaturedCategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without container layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeaturedCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater apply the parent's layout params;
    // the view is attached only by the addView below, and only when asked.
    View root = inflater.inflate(R.layout.featured_category_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeaturedCategoryItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each failed lookup breaks out of this block, skipping the constructor call and landing on
    // the throw below.
    missingId: {
      id = R.id.category_background;
      View categoryBackground = ViewBindings.findChildViewById(rootView, id);
      if (categoryBackground == null) {
        break missingId;
      }

      id = R.id.category_icon;
      ImageView categoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (categoryIcon == null) {
        break missingId;
      }

      id = R.id.category_image_layout;
      LinearLayout categoryImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (categoryImageLayout == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the bound view is not a ConstraintLayout, after the
      // first three lookups have already run.
      ConstraintLayout categoryLayout = (ConstraintLayout) rootView;

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      return new FeaturedCategoryItemBinding((ConstraintLayout) rootView, categoryBackground,
          categoryIcon, categoryImageLayout, categoryLayout, name);
    }
    // Reached only through a break, so id holds the first missing view; getResourceName turns it
    // into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
