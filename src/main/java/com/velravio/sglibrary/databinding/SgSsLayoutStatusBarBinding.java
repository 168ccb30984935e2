/*
 * Binds the status-bar layout's four children, info, info_container, leader_board_icon and streak,
 * under a StatusBarLayout root. The inflate overloads pass the root to bind. bind looks up the
 * children in that order and throws, naming the first id that is missing, or hits a
 * ClassCastException if the root or a child has a different class.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velravio.sglibrary.R;
import com.velravio.sportysoccer.widget.StatusBarLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SgSsLayoutStatusBarBinding implements ViewBinding {
  @NonNull
  public final StatusBarLayout rootView;

  @NonNull
  public final TextView info;

  @NonNull
  public final LinearLayout infoContainer;

  @NonNull
  public final ImageView leaderBoardIcon;

  @NonNull
  public final TextView streak;

  public SgSsLayoutStatusBarBinding(@NonNull StatusBarLayout rootView, @NonNull TextView info,
      @NonNull LinearLayout infoContainer, @NonNull ImageView leaderBoardIcon,
      @NonNull TextView streak) {
    this.rootView = rootView;
    this.info = info;
    this.infoContainer = infoContainer;
    this.leaderBoardIcon = leaderBoardIcon;
    this.streak = streak;
  }

  @Override
  @NonNull
  public StatusBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SgSsLayoutStatusBarBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without container layout parameters until it is added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SgSsLayoutStatusBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. Attaching on request requires a non-null parent.
    View root = inflater.inflate(R.layout.sg_ss_layout_status_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SgSsLayoutStatusBarBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    // The order decides which id is reported. For example, with info present but both
    // info_container and streak missing, id stops at info_container and the message names it.
    missingId: {
      id = R.id.info;
      TextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.info_container;
      LinearLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.id.leader_board_icon;
      ImageView leaderBoardIcon = ViewBindings.findChildViewById(rootView, id);
      if (leaderBoardIcon == null) {
        break missingId;
      }

      id = R.id.streak;
      TextView streak = ViewBindings.findChildViewById(rootView, id);
      if (streak == null) {
        break missingId;
      }

      // The cast needs a StatusBarLayout root. Each argument matches the constructor parameter of
      // the same position.
      return new SgSsLayoutStatusBarBinding((StatusBarLayout) rootView, info, infoContainer,
          leaderBoardIcon, streak);
    }
    // The message names the id that the last lookup tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
