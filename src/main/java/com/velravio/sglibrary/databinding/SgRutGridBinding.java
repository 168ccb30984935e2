/*
 * Binds the sg_rut_grid layout into an existing parent rather than owning a root. inflate adds the
 * layout's views directly to parent, and bind then searches parent for bet, stake and five
 * ImageViews. The binding's root is therefore the parent passed in, and getRoot returns it. Only
 * an inflate that takes a parent is offered. Each lookup failure throws a NullPointerException
 * naming the first missing id.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velravio.sglibrary.R;

public final class SgRutGridBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView bet;

  @NonNull
  public final ImageView c1;

  @NonNull
  public final ImageView c2;

  @NonNull
  public final ImageView c3;

  @NonNull
  public final ImageView c4;

  @NonNull
  public final ImageView c5;

  @NonNull
  public final TextView stake;

  public SgRutGridBinding(@NonNull View rootView, @NonNull TextView bet, @NonNull ImageView c1,
      @NonNull ImageView c2, @NonNull ImageView c3, @NonNull ImageView c4, @NonNull ImageView c5,
      @NonNull TextView stake) {
    this.rootView = rootView;
    this.bet = bet;
    this.c1 = c1;
    this.c2 = c2;
    this.c3 = c3;
    this.c4 = c4;
    this.c5 = c5;
    this.stake = stake;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SgRutGridBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front, since both the inflate call and bind below work on
    // parent itself.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent this two-argument inflate attaches, so the layout's views become
    // parent's children and the View it returns is not kept.
    inflater.inflate(R.layout.sg_rut_grid, parent);
    // bind receives parent, so rootView and getRoot are the caller's own container, not a view
    // created here.
    return bind(parent);
  }

  @NonNull
  public static SgRutGridBinding bind(@NonNull View rootView) {
    // The first missing child leaves the block and reports its id below.
    int id;
    missingId: {
      id = R.id.bet;
      TextView bet = ViewBindings.findChildViewById(rootView, id);
      if (bet == null) {
        break missingId;
      }

      id = R.id.c1;
      ImageView c1 = ViewBindings.findChildViewById(rootView, id);
      if (c1 == null) {
        break missingId;
      }

      id = R.id.c2;
      ImageView c2 = ViewBindings.findChildViewById(rootView, id);
      if (c2 == null) {
        break missingId;
      }

      id = R.id.c3;
      ImageView c3 = ViewBindings.findChildViewById(rootView, id);
      if (c3 == null) {
        break missingId;
      }

      id = R.id.c4;
      ImageView c4 = ViewBindings.findChildViewById(rootView, id);
      if (c4 == null) {
        break missingId;
      }

      id = R.id.c5;
      ImageView c5 = ViewBindings.findChildViewById(rootView, id);
      if (c5 == null) {
        break missingId;
      }

      id = R.id.stake;
      TextView stake = ViewBindings.findChildViewById(rootView, id);
      if (stake == null) {
        break missingId;
      }

      // rootView is stored without a cast, so any View that contains these seven children can back
      // this binding.
      return new SgRutGridBinding(rootView, bet, c1, c2, c3, c4, c5, stake);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
