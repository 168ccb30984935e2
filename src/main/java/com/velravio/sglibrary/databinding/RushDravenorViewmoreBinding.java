/*
 * Wraps an inflated rush_dravenor_viewmore view so callers can reach the viewmore button without
 * their own lookups. inflate never lets the inflater attach the view; it adds the root to the
 * parent itself when asked, then hands it to bind. bind finds the button under the root and throws
 * a NullPointerException naming the id if the button is absent.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;

import com.velravio.sglibrary.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binds the rush_dravenor_viewmore layout; its root must be a CardView that holds a button with
 * the id viewmore.
 */
public final class RushDravenorViewmoreBinding implements ViewBinding {
  public final CardView rootView;

  public final AppCompatButton viewmore;

  public RushDravenorViewmoreBinding(CardView rootView,
      AppCompatButton viewmore) {
    this.rootView = rootView;
    this.viewmore = viewmore;
  }

  @Override
  public CardView getRoot() {
    return rootView;
  }

  public static RushDravenorViewmoreBinding inflate(LayoutInflater inflater) {
    // Null parent and no attach: the view is inflated standalone.
    return inflate(inflater, null, false);
  }

  public static RushDravenorViewmoreBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root rather than the parent. If attachToParent
    // is true and parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.rush_dravenor_viewmore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RushDravenorViewmoreBinding bind(View rootView) {
    // Each lookup records its id first, so a missing view is reported by name below.
    int id;
    missingId: {
      id = R.id.viewmore;
      AppCompatButton viewmore = ViewBindings.findChildViewById(rootView, id);
      if (viewmore == null) {
        break missingId;
      }

      // The root is cast to CardView, so a root of any other type throws ClassCastException.
      return new RushDravenorViewmoreBinding((CardView) rootView, viewmore);
    }
    // id still holds the last lookup tried, so the message names the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
