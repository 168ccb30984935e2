/*
 * Wraps an inflated card layout so callers reach the root card and its button text through fields
 * instead of repeated lookups. inflate builds the view tree and hands it to bind, which finds the
 * one required child or throws naming its id.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velravio.sglibrary.R;

/** Binding for R.layout.rush_dravenor_archive_viewmore: the card (archiveViewmore) and its button text. */
public final class RushDravenorArchiveViewmoreBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final CardView archiveViewmore;

  @NonNull
  public final TextView archiveViewmoreBtn;

  public RushDravenorArchiveViewmoreBinding(@NonNull CardView rootView,
      @NonNull TextView archiveViewmoreBtn) {
    this.rootView = rootView;
    // Both fields hold the same CardView object, because the layout's root is itself the
    // archive_viewmore view. bind cannot look it up as a child, since
    // ViewBindings.findChildViewById searches only below the root.
    this.archiveViewmore = rootView;
    this.archiveViewmoreBtn = archiveViewmoreBtn;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RushDravenorArchiveViewmoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes inflate return the new root rather than parent,
    // and bind needs that root. parent is still passed so the root gets layout params from it. If
    // attachToParent is true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.rush_dravenor_archive_viewmore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RushDravenorArchiveViewmoreBinding bind(@NonNull View rootView) {
    int id = R.id.archive_viewmore_btn;
    TextView archiveViewmoreBtn = ViewBindings.findChildViewById(rootView, id);
    if (archiveViewmoreBtn == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast throws ClassCastException if the inflated root is not a CardView.
    return new RushDravenorArchiveViewmoreBinding((CardView) rootView, archiveViewmoreBtn);
  }
}
