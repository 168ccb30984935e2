/*
 * Binds the sg_fragment_lobby_all layout to typed final fields: a RelativeLayout root with a
 * RecyclerView, a SpinKitView, two SwipeRefreshLayouts and an included error layout. inflate
 * builds the tree and hands the root to bind. bind finds each child by ID, wraps the included
 * layout in SgErrorLayoutBinding, and throws naming the first ID it cannot find.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ybq.android.spinkit.SpinKitView;
import com.velravio.sglibrary.R;

public final class SgFragmentLobbyAllBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Holds the binding object of the included layout rather than its raw view, so that layout's
   * children are reached through this field.
   */
  @NonNull
  public final SgErrorLayoutBinding includeLayout;

  @NonNull
  public final RecyclerView lobbyList;

  @NonNull
  public final SpinKitView spinKit;

  /**
   * swipeContainer and swipeContainerError are separate SwipeRefreshLayout instances found under
   * different IDs.
   */
  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final SwipeRefreshLayout swipeContainerError;

  public SgFragmentLobbyAllBinding(@NonNull RelativeLayout rootView,
      @NonNull SgErrorLayoutBinding includeLayout, @NonNull RecyclerView lobbyList,
      @NonNull SpinKitView spinKit, @NonNull SwipeRefreshLayout swipeContainer,
      @NonNull SwipeRefreshLayout swipeContainerError) {
    this.rootView = rootView;
    this.includeLayout = includeLayout;
    this.lobbyList = lobbyList;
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
  public static SgFragmentLobbyAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SgFragmentLobbyAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. The add happens below when
    // requested, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.sg_fragment_lobby_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SgFragmentLobbyAllBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported after the block.
    int id;
    missingId: {
      id = R.id.include_layout;
      // The include is fetched as a plain View, because it is only handed on to
      // SgErrorLayoutBinding.bind and is never stored itself.
      View includeLayout = ViewBindings.findChildViewById(rootView, id);
      if (includeLayout == null) {
        break missingId;
      }
      // Wrapping happens before the remaining lookups, so a failure inside the included binding
      // surfaces before any later ID is checked.
      SgErrorLayoutBinding binding_includeLayout = SgErrorLayoutBinding.bind(includeLayout);

      id = R.id.lobby_list;
      RecyclerView lobbyList = ViewBindings.findChildViewById(rootView, id);
      if (lobbyList == null) {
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

      // The cast throws ClassCastException if bind was given a root that is not a RelativeLayout.
      return new SgFragmentLobbyAllBinding((RelativeLayout) rootView, binding_includeLayout,
          lobbyList, spinKit, swipeContainer, swipeContainerError);
    }
    // id still holds the ID of the lookup that failed, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
