/*
 * Collects typed references to the nine required views of the sg_betchip_slider layout, among them
 * the SeekBar, its minimum, maximum and tooltip labels, and the spacer views around it. inflate
 * adds the layout's views to a given parent and binds the parent. bind resolves each id in turn
 * and only calls the constructor once all have been found. Any missing id ends bind with an
 * exception instead of a partly filled binding.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.velravio.sglibrary.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SgBetchipSliderBinding implements ViewBinding {
  /**
   * The view passed to bind, so after inflate it is the caller's parent rather than a view from
   * this layout.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final View leftSpace;

  @NonNull
  public final LinearLayoutCompat linearLayoutCompat;

  @NonNull
  public final TextView maxSeekBar;

  @NonNull
  public final TextView minSeekBar;

  @NonNull
  public final View rightSpace;

  @NonNull
  public final SeekBar seekbar;

  @NonNull
  public final ConstraintLayout seekbarLayerLl;

  @NonNull
  public final TextView tooltipSeekbar;

  @NonNull
  public final View view;

  public SgBetchipSliderBinding(@NonNull View rootView, @NonNull View leftSpace,
      @NonNull LinearLayoutCompat linearLayoutCompat, @NonNull TextView maxSeekBar,
      @NonNull TextView minSeekBar, @NonNull View rightSpace, @NonNull SeekBar seekbar,
      @NonNull ConstraintLayout seekbarLayerLl, @NonNull TextView tooltipSeekbar,
      @NonNull View view) {
    this.rootView = rootView;
    this.leftSpace = leftSpace;
    this.linearLayoutCompat = linearLayoutCompat;
    this.maxSeekBar = maxSeekBar;
    this.minSeekBar = minSeekBar;
    this.rightSpace = rightSpace;
    this.seekbar = seekbar;
    this.seekbarLayerLl = seekbarLayerLl;
    this.tooltipSeekbar = tooltipSeekbar;
    this.view = view;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SgBetchipSliderBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so that, after a break, the exception can name the one that
    // failed.
    int id;
    // Lookups run in field order from left_space to view; a break at any of them skips the
    // constructor call.
    missingId: {
      id = R.id.left_space;
      View leftSpace = ViewBindings.findChildViewById(rootView, id);
      if (leftSpace == null) {
        break missingId;
      }

      id = R.id.linearLayoutCompat;
      LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutCompat == null) {
        break missingId;
      }

      id = R.id.max_seek_bar;
      TextView maxSeekBar = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (maxSeekBar == null) {
        break missingId;
      }

      id = R.id.min_seek_bar;
      TextView minSeekBar = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (minSeekBar == null) {
        break missingId;
      }

      id = R.id.right_space;
      View rightSpace = ViewBindings.findChildViewById(rootView, id);
      if (rightSpace == null) {
        break missingId;
      }

      id = R.id.seekbar;
      // The cast assumes the view under the seekbar id is a SeekBar; a view of another type throws
      // ClassCastException here rather than the missing-view exception.
      SeekBar seekbar = (SeekBar) ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.seekbar_layer_ll;
      ConstraintLayout seekbarLayerLl = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (seekbarLayerLl == null) {
        break missingId;
      }

      id = R.id.tooltip_seekbar;
      TextView tooltipSeekbar = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tooltipSeekbar == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      return new SgBetchipSliderBinding(rootView, leftSpace, linearLayoutCompat, maxSeekBar,
          minSeekBar, rightSpace, seekbar, seekbarLayerLl, tooltipSeekbar, view);
    }
    // Only the first gap is reported: if both seekbar and view are absent, the message ends in
    // id/seekbar because that lookup runs earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SgBetchipSliderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent with the message parent before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.sg_betchip_slider, parent);
    return bind(parent);
  }
}
