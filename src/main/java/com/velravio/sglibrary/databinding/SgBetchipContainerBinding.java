/*
 * Collects typed references to the views of the sg_betchip_container layout so callers can use
 * them without their own lookups. inflate puts that layout into a given parent and hands the
 * parent to bind. bind looks up six required child ids in a fixed order and passes the results to
 * the constructor. A binding is either complete, with every field set, or never made: the first id
 * that is not found ends bind with an exception naming it.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.velravio.commons.utils.CircularCardView;
import com.velravio.sglibrary.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SgBetchipContainerBinding implements ViewBinding {
  /**
   * Whatever view bind received; through inflate this is the caller's parent, not a view defined
   * by the layout.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final RecyclerView betchipListview;

  @NonNull
  public final View container;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView minAmount;

  @NonNull
  public final ConstraintLayout minMaxLayout;

  @NonNull
  public final CircularCardView roundedBetContainerLinear;

  public SgBetchipContainerBinding(@NonNull View rootView, @NonNull RecyclerView betchipListview,
      @NonNull View container, @NonNull ConstraintLayout main, @NonNull TextView minAmount,
      @NonNull ConstraintLayout minMaxLayout,
      @NonNull CircularCardView roundedBetContainerLinear) {
    this.rootView = rootView;
    this.betchipListview = betchipListview;
    this.container = container;
    this.main = main;
    this.minAmount = minAmount;
    this.minMaxLayout = minMaxLayout;
    this.roundedBetContainerLinear = roundedBetContainerLinear;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SgBetchipContainerBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this labelled block past the return, leaving id on the
    // view that was missing.
    missingId: {
      id = R.id.betchip_listview;
      RecyclerView betchipListview = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (betchipListview == null) {
        break missingId;
      }

      id = R.id.container;
      View container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.main;
      ConstraintLayout main = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      id = R.id.min_amount;
      TextView minAmount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (minAmount == null) {
        break missingId;
      }

      id = R.id.min_max_layout;
      ConstraintLayout minMaxLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (minMaxLayout == null) {
        break missingId;
      }

      id = R.id.rounded_bet_container_linear;
      CircularCardView roundedBetContainerLinear = (CircularCardView) ViewBindings.findChildViewById(rootView, id);
      if (roundedBetContainerLinear == null) {
        break missingId;
      }

      return new SgBetchipContainerBinding(rootView, betchipListview, container, main, minAmount,
          minMaxLayout, roundedBetContainerLinear);
    }
    // getResourceName turns the numeric id back into its name, so if betchip_listview, container
    // and main are found but min_amount is not, the message ends in id/min_amount.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SgBetchipContainerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Passing parent as root with no attach flag adds the inflated views to parent, which is why
    // bind then searches under parent.
    inflater.inflate(R.layout.sg_betchip_container, parent);
    return bind(parent);
  }
}
