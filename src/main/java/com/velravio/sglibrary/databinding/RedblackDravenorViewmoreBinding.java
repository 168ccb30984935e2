/*
 * Wraps the inflated view-more layout: inflate builds it from R.layout.redblack_dravenor_viewmore,
 * optionally attaches it to a parent, and passes the root to bind, which returns a binding holding
 * the root and its single text child.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velravio.sglibrary.R;

/**
 * Binding for R.layout.redblack_dravenor_viewmore. Its only required child is viewmore, and bind
 * throws before construction if that child is missing.
 */
public final class RedblackDravenorViewmoreBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final TextView viewmore;

  public RedblackDravenorViewmoreBinding(@NonNull CardView rootView,
      @NonNull TextView viewmore) {
    this.rootView = rootView;
    this.viewmore = viewmore;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RedblackDravenorViewmoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RedblackDravenorViewmoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachment happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.redblack_dravenor_viewmore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RedblackDravenorViewmoreBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.viewmore;
      TextView viewmore = ViewBindings.findChildViewById(rootView, id);
      if (viewmore == null) {
        break missingId;
      }

      // The root is cast to CardView, so a layout with another root class throws
      // ClassCastException here even though viewmore was found.
      return new RedblackDravenorViewmoreBinding((CardView) rootView, viewmore);
    }
    // id still holds R.id.viewmore, the only id tried, so the message always names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
