/*
 * Binds the sg_rut_set_menu layout: a LinearLayout root holding three TextViews named deposit,
 * share and withdraw. inflate builds the tree and hands its root to bind. bind looks the children
 * up in a fixed order and builds the object, or throws naming the first id it could not find.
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

public final class SgRutSetMenuBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView deposit;

  @NonNull
  public final TextView share;

  @NonNull
  public final TextView withdraw;

  public SgRutSetMenuBinding(@NonNull LinearLayout rootView, @NonNull TextView deposit,
      @NonNull TextView share, @NonNull TextView withdraw) {
    this.rootView = rootView;
    this.deposit = deposit;
    this.share = share;
    this.withdraw = withdraw;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SgRutSetMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SgRutSetMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent if one is given. Attaching is done in the next step, so the
    // inflated root is what gets bound. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.sg_rut_set_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SgRutSetMenuBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be reported by name.
    int id;
    // Order is deposit, share, withdraw. If share and withdraw are both missing, the message names
    // share.
    missingId: {
      id = R.id.deposit;
      TextView deposit = ViewBindings.findChildViewById(rootView, id);
      if (deposit == null) {
        break missingId;
      }

      id = R.id.share;
      TextView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.withdraw;
      TextView withdraw = ViewBindings.findChildViewById(rootView, id);
      if (withdraw == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new SgRutSetMenuBinding((LinearLayout) rootView, deposit, share, withdraw);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
