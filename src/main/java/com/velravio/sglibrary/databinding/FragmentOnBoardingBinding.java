/*
 * Binds the fragment_on_boarding layout: a ConstraintLayout root holding two ImageViews, ob_img
 * and ob_placeholder. Inflation feeds the tree to bind, which resolves both children by ID. It
 * fails with a NullPointerException naming the first child it cannot find.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.velravio.sglibrary.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentOnBoardingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView obImg;

  @NonNull
  public final ImageView obPlaceholder;

  public FragmentOnBoardingBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView obImg,
      @NonNull ImageView obPlaceholder) {
    this.rootView = rootView;
    this.obImg = obImg;
    this.obPlaceholder = obPlaceholder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnBoardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnBoardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The optional parent only supplies layout params here. When attachToParent is true the parent
    // must be non-null, since addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_on_boarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnBoardingBinding bind(@NonNull View rootView) {
    int id;
    // ob_img is checked before ob_placeholder, so if both are absent the message names ob_img. The
    // root is cast rather than looked up and must be a ConstraintLayout.
    missingId: {
      id = R.id.ob_img;
      ImageView obImg = ViewBindings.findChildViewById(rootView, id);
      if (obImg == null) {
        break missingId;
      }

      id = R.id.ob_placeholder;
      ImageView obPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (obPlaceholder == null) {
        break missingId;
      }

      return new FragmentOnBoardingBinding((ConstraintLayout) rootView, obImg, obPlaceholder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
