/*
 * Inflates the redblack_list_item_level layout; bind then checks that it contains the
 * indicator_item ImageView and wraps it together with the LinearLayoutCompat root. The binding
 * only keeps references and sets nothing on the views.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velravio.sglibrary.R;

/**
 * @noinspection ALL
 */
public final class RedblackListItemLevelBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView indicatorItem;

  public RedblackListItemLevelBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView indicatorItem) {
    this.rootView = rootView;
    this.indicatorItem = indicatorItem;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static RedblackListItemLevelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RedblackListItemLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False here keeps the inflater from attaching; with attachToParent true the addView below
    // runs, and a null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.redblack_list_item_level, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RedblackListItemLevelBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.indicator_item;
      ImageView indicatorItem = ViewBindings.findChildViewById(rootView, id);
      if (indicatorItem == null) {
        break missingId;
      }

      // The cast assumes the bound view's root is a LinearLayoutCompat; a root of another class
      // throws ClassCastException here instead of the missing-id error.
      return new RedblackListItemLevelBinding((LinearLayoutCompat) rootView, indicatorItem);
    }
    // getResourceName turns the numeric id into its resource name, so the exception text shows the
    // id's name rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
