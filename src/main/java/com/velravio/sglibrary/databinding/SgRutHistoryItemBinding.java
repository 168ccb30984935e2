/*
 * Keeps direct references to the views of the sg_rut_history_item layout: a LinearLayout root
 * holding a divider View and four TextViews (result, stake, status, time). Callers either inflate
 * the layout through inflate, which then calls bind, or pass an already inflated root straight to
 * bind. bind resolves each child by id once and throws, naming the first absent id, before any
 * object is built. After that the fields can be written to without repeating the lookups.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velravio.sglibrary.R;

public final class SgRutHistoryItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView result;

  @NonNull
  public final TextView stake;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView time;

  public SgRutHistoryItemBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull TextView result, @NonNull TextView stake, @NonNull TextView status,
      @NonNull TextView time) {
    this.rootView = rootView;
    this.divider = divider;
    this.result = result;
    this.stake = stake;
    this.status = status;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SgRutHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no parent layout params and stays detached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SgRutHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so it can build layout params from it. Attaching is
    // done in the next step so that the view kept is the layout root and not the parent. When
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.sg_rut_history_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SgRutHistoryItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be reported by name.
    int id;
    // Lookups run in a fixed order, so when several views are absent the earliest one is reported.
    // For example, if both result and time are missing, the message names result.
    // findChildViewById searches only beneath rootView's children, so rootView itself never
    // matches an id.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.result;
      TextView result = ViewBindings.findChildViewById(rootView, id);
      if (result == null) {
        break missingId;
      }

      id = R.id.stake;
      TextView stake = ViewBindings.findChildViewById(rootView, id);
      if (stake == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException even though every
      // lookup passed.
      return new SgRutHistoryItemBinding((LinearLayout) rootView, divider, result, stake, status,
          time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
