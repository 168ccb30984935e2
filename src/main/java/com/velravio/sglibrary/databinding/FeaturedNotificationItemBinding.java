/*
 * Wraps the featured_notification_item layout, whose ConstraintLayout root holds two TextViews
 * bound to final fields. inflate creates the tree and adds it to the parent only when asked. bind
 * finds notication_name, then notication_number, and returns the binding when both exist.
 * Otherwise it throws a NullPointerException naming the first missing id.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.velravio.sglibrary.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FeaturedNotificationItemBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView noticationName;

  @NonNull
  public final TextView noticationNumber;

  /**
   * Stores the views without checking them; bind is the path that makes sure both are present.
   */
  public FeaturedNotificationItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView noticationName, @NonNull TextView noticationNumber) {
    this.rootView = rootView;
    this.noticationName = noticationName;
    this.noticationNumber = noticationNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeaturedNotificationItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout params apply and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeaturedNotificationItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the root is added to parent only by the addView below.
    View root = inflater.inflate(R.layout.featured_notification_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeaturedNotificationItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      // Searched among the root's descendants; the root's own id is not matched.
      id = R.id.notication_name;
      TextView noticationName = ViewBindings.findChildViewById(rootView, id);
      if (noticationName == null) {
        break missingId;
      }

      id = R.id.notication_number;
      TextView noticationNumber = ViewBindings.findChildViewById(rootView, id);
      if (noticationNumber == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound view is not a ConstraintLayout, even when both text
      // views were found.
      return new FeaturedNotificationItemBinding((ConstraintLayout) rootView, noticationName,
          noticationNumber);
    }
    // Only reached through a break; id still holds whichever of the two lookups returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
