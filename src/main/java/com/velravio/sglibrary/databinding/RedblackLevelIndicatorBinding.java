/*
 * Inflates the redblack_level_indicator layout and holds typed references to its ConstraintLayout
 * root and its RecyclerView, so callers reach that list without their own id lookups. Both inflate
 * overloads end in bind, which also works on an already inflated view and fails fast when the list
 * is absent.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velravio.sglibrary.R;

/**
 * @noinspection ALL
 */
public final class RedblackLevelIndicatorBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView indicatorList;

  public RedblackLevelIndicatorBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView indicatorList) {
    this.rootView = rootView;
    this.indicatorList = indicatorList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RedblackLevelIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RedblackLevelIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent supply layout params for the root without adding
    // it; adding happens just below, so attachToParent true needs a non-null parent or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.redblack_level_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RedblackLevelIndicatorBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.indicator_list;
      RecyclerView indicatorList = ViewBindings.findChildViewById(rootView, id);
      if (indicatorList == null) {
        // Leaving the labelled block skips the return, and id still holds the id that failed,
        // which the message below names.
        break missingId;
      }

      return new RedblackLevelIndicatorBinding((ConstraintLayout) rootView, indicatorList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
