/*
 * Holds direct view references for a left menu row, without data binding. inflate turns
 * R.layout.left_menu_item into views, then bind looks up the icon, the icon container, the label
 * and the included toggle button by id beneath the root. The toggle is wrapped in its own
 * SgToggleButtonBinding. If any of the four ids is absent, bind throws a NullPointerException
 * naming the missing resource; the root passed in must be a ConstraintLayout.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.velravio.sglibrary.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LeftMenuItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView iconMenu;

  @NonNull
  public final LinearLayoutCompat iconMenuLayout;

  @NonNull
  public final TextView menuTxt;

  @NonNull
  public final SgToggleButtonBinding toggleButton;

  public LeftMenuItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView iconMenu, @NonNull LinearLayoutCompat iconMenuLayout,
      @NonNull TextView menuTxt, @NonNull SgToggleButtonBinding toggleButton) {
    this.rootView = rootView;
    this.iconMenu = iconMenu;
    this.iconMenuLayout = iconMenuLayout;
    this.menuTxt = menuTxt;
    this.toggleButton = toggleButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LeftMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LeftMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates unattached but with the parent given, so layout params come from the parent while
    // attaching stays under attachToParent.
    View root = inflater.inflate(R.layout.left_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LeftMenuItemBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup skip the constructor and reach one error path,
    // with id holding the id that was not found.
    missingId: {
      id = R.id.icon_menu;
      AppCompatImageView iconMenu = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconMenu == null) {
        break missingId;
      }

      id = R.id.icon_menu_layout;
      LinearLayoutCompat iconMenuLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (iconMenuLayout == null) {
        break missingId;
      }

      id = R.id.menu_txt;
      TextView menuTxt = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (menuTxt == null) {
        break missingId;
      }

      id = R.id.toggle_button;
      View toggleButton = ViewBindings.findChildViewById(rootView, id);
      if (toggleButton == null) {
        break missingId;
      }
      // The included toggle view gets its own binding, so its children are reached through
      // toggleButton rather than through this class.
      SgToggleButtonBinding binding_toggleButton = SgToggleButtonBinding.bind(toggleButton);

      return new LeftMenuItemBinding((ConstraintLayout) rootView, iconMenu, iconMenuLayout,
          menuTxt, binding_toggleButton);
    }
    // Turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
