/*
 * View-binding holder for sg_left_menu_item: a ConstraintLayout root with an SGToggle, an icon,
 * the icon's enclosing layout and a text view. inflate delegates to bind, which resolves those
 * four children by id in that order and throws a NullPointerException naming the first one that is
 * absent.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.velravio.commons.components.SGToggle;
import com.velravio.sglibrary.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SgLeftMenuItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Bound from the id chkState; the layout must declare that view as an SGToggle or a subclass of
   * it, or bind throws ClassCastException.
   */
  @NonNull
  public final SGToggle chkState;

  @NonNull
  public final AppCompatImageView iconMenu;

  @NonNull
  public final LinearLayoutCompat iconMenuLayout;

  @NonNull
  public final TextView menuTxt;

  public SgLeftMenuItemBinding(@NonNull ConstraintLayout rootView, @NonNull SGToggle chkState,
      @NonNull AppCompatImageView iconMenu, @NonNull LinearLayoutCompat iconMenuLayout,
      @NonNull TextView menuTxt) {
    this.rootView = rootView;
    this.chkState = chkState;
    this.iconMenu = iconMenu;
    this.iconMenuLayout = iconMenuLayout;
    this.menuTxt = menuTxt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SgLeftMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SgLeftMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets the item's own root; with attachToParent true, the addView
    // below needs a non-null parent.
    View root = inflater.inflate(R.layout.sg_left_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SgLeftMenuItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    // For example, a layout missing icon_menu_layout passes the chkState and icon_menu lookups,
    // then breaks with id at R.id.icon_menu_layout.
    missingId: {
      id = R.id.chkState;
      SGToggle chkState = ViewBindings.findChildViewById(rootView, id);
      if (chkState == null) {
        break missingId;
      }

      id = R.id.icon_menu;
      AppCompatImageView iconMenu = ViewBindings.findChildViewById(rootView, id);
      if (iconMenu == null) {
        break missingId;
      }

      id = R.id.icon_menu_layout;
      LinearLayoutCompat iconMenuLayout = ViewBindings.findChildViewById(rootView, id);
      if (iconMenuLayout == null) {
        break missingId;
      }

      id = R.id.menu_txt;
      TextView menuTxt = ViewBindings.findChildViewById(rootView, id);
      if (menuTxt == null) {
        break missingId;
      }

      // The root cast happens only after all lookups pass, so a root of another type throws
      // ClassCastException here rather than the missing-view error.
      return new SgLeftMenuItemBinding((ConstraintLayout) rootView, chkState, iconMenu,
          iconMenuLayout, menuTxt);
    }
    // Reached only through a break; id names the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
