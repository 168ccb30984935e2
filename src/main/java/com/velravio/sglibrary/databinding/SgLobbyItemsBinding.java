/*
 * View-binding holder for sg_lobby_items, a ConstraintLayout root with twelve child views: a card,
 * images, name and online texts, a tag, and a toast icon, layout and title. Both inflate overloads
 * end in bind, which looks the twelve up by id in a fixed order and builds the holder only if all
 * are found; otherwise it throws a NullPointerException naming the first missing id. Unlike the
 * dialog bindings, no field holds the root under a second name.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.velravio.sglibrary.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SgLobbyItemsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CardView card;

  @NonNull
  public final ImageView dots;

  @NonNull
  public final ImageView favourite;

  @NonNull
  public final AppCompatImageView gameIv;

  @NonNull
  public final TextView gameName;

  /**
   * Holds the view with id layout; the field name differs from the id, so look for R.id.layout
   * when editing the XML.
   */
  @NonNull
  public final RelativeLayout layout2;

  @NonNull
  public final LinearLayoutCompat linearLayoutCompat3;

  @NonNull
  public final TextView onlineTv;

  @NonNull
  public final AppCompatTextView tagTv;

  @NonNull
  public final ImageView toastIcon;

  @NonNull
  public final LinearLayout toastLayout;

  @NonNull
  public final TextView toastTitle;

  /**
   * Takes the views as given; only bind checks that each one exists.
   */
  public SgLobbyItemsBinding(@NonNull ConstraintLayout rootView, @NonNull CardView card,
      @NonNull ImageView dots, @NonNull ImageView favourite, @NonNull AppCompatImageView gameIv,
      @NonNull TextView gameName, @NonNull RelativeLayout layout2,
      @NonNull LinearLayoutCompat linearLayoutCompat3, @NonNull TextView onlineTv,
      @NonNull AppCompatTextView tagTv, @NonNull ImageView toastIcon,
      @NonNull LinearLayout toastLayout, @NonNull TextView toastTitle) {
    this.rootView = rootView;
    this.card = card;
    this.dots = dots;
    this.favourite = favourite;
    this.gameIv = gameIv;
    this.gameName = gameName;
    this.layout2 = layout2;
    this.linearLayoutCompat3 = linearLayoutCompat3;
    this.onlineTv = onlineTv;
    this.tagTv = tagTv;
    this.toastIcon = toastIcon;
    this.toastLayout = toastLayout;
    this.toastTitle = toastTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SgLobbyItemsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: returns a detached root with no parent layout params, for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SgLobbyItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so the returned root is the item itself; bind must receive that root, not
    // the parent.
    View root = inflater.inflate(R.layout.sg_lobby_items, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, otherwise NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SgLobbyItemsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    // Lookups follow field order; if toast_icon is absent, the nine earlier views are found, id
    // ends at R.id.toast_icon, and toast_layout and toast_title are never looked up.
    missingId: {
      id = R.id.card;
      // findChildViewById searches only below rootView and returns null when no descendant carries
      // the id.
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.dots;
      ImageView dots = ViewBindings.findChildViewById(rootView, id);
      if (dots == null) {
        break missingId;
      }

      id = R.id.favourite;
      ImageView favourite = ViewBindings.findChildViewById(rootView, id);
      if (favourite == null) {
        break missingId;
      }

      id = R.id.game_iv;
      AppCompatImageView gameIv = ViewBindings.findChildViewById(rootView, id);
      if (gameIv == null) {
        break missingId;
      }

      id = R.id.game_name;
      TextView gameName = ViewBindings.findChildViewById(rootView, id);
      if (gameName == null) {
        break missingId;
      }

      id = R.id.layout;
      RelativeLayout layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.linearLayoutCompat3;
      LinearLayoutCompat linearLayoutCompat3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutCompat3 == null) {
        break missingId;
      }

      id = R.id.online_tv;
      TextView onlineTv = ViewBindings.findChildViewById(rootView, id);
      if (onlineTv == null) {
        break missingId;
      }

      id = R.id.tag_tv;
      AppCompatTextView tagTv = ViewBindings.findChildViewById(rootView, id);
      if (tagTv == null) {
        break missingId;
      }

      id = R.id.toast_icon;
      ImageView toastIcon = ViewBindings.findChildViewById(rootView, id);
      if (toastIcon == null) {
        break missingId;
      }

      id = R.id.toast_layout;
      LinearLayout toastLayout = ViewBindings.findChildViewById(rootView, id);
      if (toastLayout == null) {
        break missingId;
      }

      id = R.id.toast_title;
      TextView toastTitle = ViewBindings.findChildViewById(rootView, id);
      if (toastTitle == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed; the root cast throws ClassCastException if
      // the item root is not a ConstraintLayout.
      return new SgLobbyItemsBinding((ConstraintLayout) rootView, card, dots, favourite, gameIv,
          gameName, layout2, linearLayoutCompat3, onlineTv, tagTv, toastIcon, toastLayout,
          toastTitle);
    }
    // getResourceName turns the failed id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
