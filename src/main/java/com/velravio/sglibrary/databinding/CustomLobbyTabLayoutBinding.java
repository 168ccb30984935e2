/*
 * Binds custom_lobby_tab_layout, whose root ConstraintLayout is exposed both as rootView and as
 * customTabLayout, alongside an image, a text view and two plain views. inflate creates the tree
 * and delegates to bind. bind requires each child it looks up and throws with the resource name of
 * the first missing id.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velravio.sglibrary.R;

public final class CustomLobbyTabLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView categoryImg;

  @NonNull
  public final AppCompatTextView categoryName;

  @NonNull
  public final ConstraintLayout customTabLayout;

  @NonNull
  public final View view;

  @NonNull
  public final View view1;

  public CustomLobbyTabLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView categoryImg, @NonNull AppCompatTextView categoryName,
      @NonNull ConstraintLayout customTabLayout, @NonNull View view, @NonNull View view1) {
    this.rootView = rootView;
    this.categoryImg = categoryImg;
    this.categoryName = categoryName;
    this.customTabLayout = customTabLayout;
    this.view = view;
    this.view1 = view1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomLobbyTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached, using parent only for layout params, then attaches by hand; attachToParent
   * true with a null parent fails at addView.
   */
  @NonNull
  public static CustomLobbyTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_lobby_tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomLobbyTabLayoutBinding bind(@NonNull View rootView) {
    // Each id is stored before its lookup, so after a break the shared local identifies the view
    // that was not found. For example, it holds R.id.view when categoryImg and categoryName exist
    // but view does not.
    int id;
    missingId: {
      id = R.id.categoryImg;
      AppCompatImageView categoryImg = ViewBindings.findChildViewById(rootView, id);
      if (categoryImg == null) {
        break missingId;
      }

      id = R.id.categoryName;
      AppCompatTextView categoryName = ViewBindings.findChildViewById(rootView, id);
      if (categoryName == null) {
        break missingId;
      }

      // The root view itself is the custom tab layout.
      ConstraintLayout customTabLayout = (ConstraintLayout) rootView;

      // The cast above does not touch id, so a root that is not a ConstraintLayout fails with
      // ClassCastException rather than the missing-view message. view and view1 are typed only as
      // View, so any view type carrying these ids is accepted.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      // rootView and customTabLayout end up holding the same object.
      return new CustomLobbyTabLayoutBinding((ConstraintLayout) rootView, categoryImg, categoryName,
          customTabLayout, view, view1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
