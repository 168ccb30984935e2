/*
 * Binds the sg_fragment_lobby_favourite layout to typed final fields: a RelativeLayout root with
 * an included error layout, a LinearLayout named noFavourite, a RecyclerView, a SpinKitView and
 * two SwipeRefreshLayouts. inflate creates the tree and passes its root to bind, and bind can also
 * take an already inflated root. bind looks up each child by ID in field order, wraps the include
 * in SgErrorLayoutBinding, and throws naming the first ID that is absent.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ybq.android.spinkit.SpinKitView;
import com.velravio.sglibrary.R;

public final class SgFragmentLobbyFavouriteBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Exposes the binding of the included layout, not the include's View, so callers use its fields
   * to reach the error views.
   */
  @NonNull
  public final SgErrorLayoutBinding includeLayout;

  @NonNull
  public final LinearLayout noFavourite;

  @NonNull
  public final RecyclerView sgFavouriteList;

  @NonNull
  public final SpinKitView spinKit;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final SwipeRefreshLayout swipeContainerError;

  /**
   * Stores the references without checking them. Passing mismatched views here bypasses the checks
   * that bind makes.
   */
  public SgFragmentLobbyFavouriteBinding(@NonNull RelativeLayout rootView,
      @NonNull SgErrorLayoutBinding includeLayout, @NonNull LinearLayout noFavourite,
      @NonNull RecyclerView sgFavouriteList, @NonNull SpinKitView spinKit,
      @NonNull SwipeRefreshLayout swipeContainer,
      @NonNull SwipeRefreshLayout swipeContainerError) {
    this.rootView = rootView;
    this.includeLayout = includeLayout;
    this.noFavourite = noFavourite;
    this.sgFavouriteList = sgFavouriteList;
    this.spinKit = spinKit;
    this.swipeContainer = swipeContainer;
    this.swipeContainerError = swipeContainerError;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SgFragmentLobbyFavouriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SgFragmentLobbyFavouriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching resolves the root's layout params from that
    // parent. The attach itself is the separate step below.
    View root = inflater.inflate(R.layout.sg_fragment_lobby_favourite, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    // bind runs after any add, so a layout without a required ID throws even though the root is
    // already attached.
    return bind(root);
  }

  @NonNull
  public static SgFragmentLobbyFavouriteBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported after the block.
    int id;
    missingId: {
      id = R.id.include_layout;
      // Found as a plain View and then handed to SgErrorLayoutBinding.bind, so only the include's
      // existence is checked at this step.
      View includeLayout = ViewBindings.findChildViewById(rootView, id);
      if (includeLayout == null) {
        break missingId;
      }
      SgErrorLayoutBinding binding_includeLayout = SgErrorLayoutBinding.bind(includeLayout);

      id = R.id.no_favourite;
      // The inferred LinearLayout type is checked on assignment, so a different view class under
      // no_favourite throws ClassCastException rather than breaking out.
      LinearLayout noFavourite = ViewBindings.findChildViewById(rootView, id);
      if (noFavourite == null) {
        break missingId;
      }

      id = R.id.sg_favourite_list;
      RecyclerView sgFavouriteList = ViewBindings.findChildViewById(rootView, id);
      if (sgFavouriteList == null) {
        break missingId;
      }

      id = R.id.spin_kit;
      SpinKitView spinKit = ViewBindings.findChildViewById(rootView, id);
      if (spinKit == null) {
        break missingId;
      }

      id = R.id.swipe_container;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      id = R.id.swipe_container_error;
      SwipeRefreshLayout swipeContainerError = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainerError == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the root cast requires a RelativeLayout.
      return new SgFragmentLobbyFavouriteBinding((RelativeLayout) rootView, binding_includeLayout,
          noFavourite, sgFavouriteList, spinKit, swipeContainer, swipeContainerError);
    }
    // id names the lookup that broke out of the block. getResourceName throws
    // Resources.NotFoundException if that ID has no resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
