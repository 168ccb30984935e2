/*
 * Binds the two views of the virtual lobby layout, a custom ActionBar and a ComposeView that hosts
 * Compose content, after checking that both exist. bind looks them up in order and passes them to
 * the private constructor, and getRoot returns the root unchanged.
 */
package com.elnetia.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnetia.android.gp.R;
import com.elnetia.android.torsavik.widget.ActionBar;

/** Binding of fragment_virtual_lobby: the virtual lobby's action bar and its entrances. */
public final class FragmentVirtualLobbyBinding implements ViewBinding {
  @NonNull
  private final View rootView;
  @NonNull
  public final ActionBar actionBar;
  @NonNull
  public final ComposeView lobbyView;

  private FragmentVirtualLobbyBinding(@NonNull View rootView, @NonNull ActionBar actionBar,
      @NonNull ComposeView lobbyView) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.lobbyView = lobbyView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVirtualLobbyBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so when a check fails it still holds the id that was
    // not found. ViewBindings.findChildViewById searches the root's children and their
    // descendants, not the root itself.
    int id = R.id.action_bar;
    ActionBar actionBar = ViewBindings.findChildViewById(rootView, id);
    if (actionBar != null) {
      id = R.id.lobby_view;
      ComposeView lobbyView = ViewBindings.findChildViewById(rootView, id);
      if (lobbyView != null) {
        return new FragmentVirtualLobbyBinding(rootView, actionBar, lobbyView);
      }
    }
    throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
