/*
 * Binds the gift_toast layout: a ConstraintLayout root with one required TextView, fbg_text.
 * Inflation passes the tree to bind, which finds that child by ID and throws a
 * NullPointerException naming it if it is absent.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.velravio.sglibrary.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GiftToastBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView fbgText;

  /**
   * Refers to the same view as rootView, because bind fills both fields from one cast.
   */
  @NonNull
  public final ConstraintLayout toastLayout;

  public GiftToastBinding(@NonNull ConstraintLayout rootView, @NonNull TextView fbgText,
      @NonNull ConstraintLayout toastLayout) {
    this.rootView = rootView;
    this.fbgText = fbgText;
    this.toastLayout = toastLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GiftToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GiftToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so the root itself is returned. Attaching it afterwards needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.gift_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiftToastBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fbg_text;
      TextView fbgText = ViewBindings.findChildViewById(rootView, id);
      if (fbgText == null) {
        break missingId;
      }

      // The root is taken by a cast rather than a child lookup. A root that is not a
      // ConstraintLayout throws ClassCastException before any binding is built.
      ConstraintLayout toastLayout = (ConstraintLayout) rootView;

      return new GiftToastBinding((ConstraintLayout) rootView, fbgText, toastLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
