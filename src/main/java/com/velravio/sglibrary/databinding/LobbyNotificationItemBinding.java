/*
 * Binds the lobby_notification_item layout, whose root is a single TextView. bind wraps that root
 * without any ID lookup, so noticationNumber and rootView are the same view.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velravio.sglibrary.R;

import androidx.viewbinding.ViewBinding;

public final class LobbyNotificationItemBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView noticationNumber;

  public LobbyNotificationItemBinding(@NonNull TextView rootView,
      @NonNull TextView noticationNumber) {
    this.rootView = rootView;
    this.noticationNumber = noticationNumber;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LobbyNotificationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LobbyNotificationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.lobby_notification_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LobbyNotificationItemBinding bind(@NonNull View rootView) {
    // With no lookups that could fail, this check is the only guard. Casting null would succeed
    // and produce a binding whose fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that isn't a TextView throws ClassCastException here.
    TextView noticationNumber = (TextView) rootView;

    return new LobbyNotificationItemBinding((TextView) rootView, noticationNumber);
  }
}
