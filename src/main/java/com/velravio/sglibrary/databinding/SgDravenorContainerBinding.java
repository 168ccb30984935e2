/*
 * Collects typed references to the views of the sg_dravenor_container layout: a close button,
 * column headers, a RecyclerView and its layer, a loading view with a SpinKit spinner, and a
 * no-record panel with its text. inflate creates a detached root and adds it to the parent only
 * when asked. bind treats the given view itself as the root ConstraintLayout. It looks up the
 * required ids one by one and throws naming the first one absent, so a binding always has every
 * field set.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.velravio.sglibrary.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SgDravenorContainerBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout so getRoot returns it without a cast; bind casts its argument to
   * fill it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Found under the bet_history_close id, not an id matching the field name.
   */
  @NonNull
  public final FloatingActionButton draveNorClose;

  @NonNull
  public final ConstraintLayout draveNorHeader;

  @NonNull
  public final RecyclerView dravenorContainerList;

  @NonNull
  public final RelativeLayout dravenorContainerListLayer;

  @NonNull
  public final ConstraintLayout dravenorMainLl;

  @NonNull
  public final RelativeLayout loadingData;

  @NonNull
  public final LinearLayoutCompat noRecordFound;

  @NonNull
  public final TextView noRecordText;

  @NonNull
  public final SpinKitView spinKit;

  @NonNull
  public final TextView stakeHeader;

  @NonNull
  public final TextView statusHeader;

  @NonNull
  public final TextView timeHeader;

  public SgDravenorContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton draveNorClose,
      @NonNull ConstraintLayout draveNorHeader,
      @NonNull RecyclerView dravenorContainerList,
      @NonNull RelativeLayout dravenorContainerListLayer,
      @NonNull ConstraintLayout dravenorMainLl, @NonNull RelativeLayout loadingData,
      @NonNull LinearLayoutCompat noRecordFound, @NonNull TextView noRecordText,
      @NonNull SpinKitView spinKit, @NonNull TextView stakeHeader,
      @NonNull TextView statusHeader, @NonNull TextView timeHeader) {
    this.rootView = rootView;
    this.draveNorClose = draveNorClose;
    this.draveNorHeader = draveNorHeader;
    this.dravenorContainerList = dravenorContainerList;
    this.dravenorContainerListLayer = dravenorContainerListLayer;
    this.dravenorMainLl = dravenorMainLl;
    this.loadingData = loadingData;
    this.noRecordFound = noRecordFound;
    this.noRecordText = noRecordText;
    this.spinKit = spinKit;
    this.stakeHeader = stakeHeader;
    this.statusHeader = statusHeader;
    this.timeHeader = timeHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SgDravenorContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Neither supplies a parent nor attaches, so the returned root has no parent until the caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SgDravenorContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attach false; the parent, when given, supplies layout parameters for
    // the root, and the caller's flag is applied below by addView.
    View root = inflater.inflate(R.layout.sg_dravenor_container, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SgDravenorContainerBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break the exception names the view that
    // was not found.
    int id;
    // A null from any findChildViewById call breaks here past the constructor call, so the
    // constructor receives only found views.
    missingId: {
      id = R.id.bet_history_close;
      FloatingActionButton draveNorClose = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (draveNorClose == null) {
        break missingId;
      }

      id = R.id.bet_history_header;
      ConstraintLayout draveNorHeader = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (draveNorHeader == null) {
        break missingId;
      }

      id = R.id.dravenor_container_list;
      RecyclerView dravenorContainerList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (dravenorContainerList == null) {
        break missingId;
      }

      id = R.id.dravenor_container_list_layer;
      RelativeLayout dravenorContainerListLayer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (dravenorContainerListLayer == null) {
        break missingId;
      }

      // Taken from the root by cast, not by lookup, so it can never cause the missing-id
      // exception; a root that is not a ConstraintLayout throws ClassCastException here, once the
      // four lookups above have passed.
      ConstraintLayout dravenorMainLl = (ConstraintLayout) rootView;

      id = R.id.loading_data;
      RelativeLayout loadingData = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (loadingData == null) {
        break missingId;
      }

      id = R.id.no_record_found;
      LinearLayoutCompat noRecordFound = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (noRecordFound == null) {
        break missingId;
      }

      id = R.id.no_record_text;
      TextView noRecordText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noRecordText == null) {
        break missingId;
      }

      id = R.id.spin_kit;
      SpinKitView spinKit = (SpinKitView) ViewBindings.findChildViewById(rootView, id);
      if (spinKit == null) {
        break missingId;
      }

      id = R.id.stake_header;
      TextView stakeHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (stakeHeader == null) {
        break missingId;
      }

      id = R.id.status_header;
      TextView statusHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statusHeader == null) {
        break missingId;
      }

      id = R.id.time_header;
      TextView timeHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timeHeader == null) {
        break missingId;
      }

      // rootView and dravenorMainLl end up as the same object.
      return new SgDravenorContainerBinding((ConstraintLayout) rootView, draveNorClose,
          draveNorHeader, dravenorContainerList, dravenorContainerListLayer, dravenorMainLl,
          loadingData, noRecordFound, noRecordText, spinKit, stakeHeader, statusHeader, timeHeader);
    }
    // Lookups stop at the first gap: if loading_data and spin_kit are both absent, the message
    // ends in id/loading_data, as that lookup comes first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
