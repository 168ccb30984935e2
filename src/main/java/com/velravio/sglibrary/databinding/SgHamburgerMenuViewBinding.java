/*
 * Holds typed references to the views of the sg_hamburger_menu_view layout, which is rooted in a
 * ConstraintLayout. inflate builds the tree and optionally attaches it to a parent, then bind
 * resolves the children by id. The root itself fills two fields, rootView and
 * parentConstraintMenu, so both refer to the same object. Any missing child ends binding with an
 * exception naming that child's resource name.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.velravio.sglibrary.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SgHamburgerMenuViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView accountIcon;

  @NonNull
  public final TextView addMoneyButton;

  @NonNull
  public final LinearLayoutCompat bottomArea;

  @NonNull
  public final TextView gameTitle;

  @NonNull
  public final ConstraintLayout headerArea;

  @NonNull
  public final ImageView menuBottomImage;

  @NonNull
  public final RecyclerView menuList;

  @NonNull
  public final ConstraintLayout parentConstraintMenu;

  @NonNull
  public final TextView userName;

  public SgHamburgerMenuViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView accountIcon, @NonNull TextView addMoneyButton,
      @NonNull LinearLayoutCompat bottomArea, @NonNull TextView gameTitle,
      @NonNull ConstraintLayout headerArea, @NonNull ImageView menuBottomImage,
      @NonNull RecyclerView menuList, @NonNull ConstraintLayout parentConstraintMenu,
      @NonNull TextView userName) {
    this.rootView = rootView;
    this.accountIcon = accountIcon;
    this.addMoneyButton = addMoneyButton;
    this.bottomArea = bottomArea;
    this.gameTitle = gameTitle;
    this.headerArea = headerArea;
    this.menuBottomImage = menuBottomImage;
    this.menuList = menuList;
    this.parentConstraintMenu = parentConstraintMenu;
    this.userName = userName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SgHamburgerMenuViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SgHamburgerMenuViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attaching, so the parent only contributes layout params
    // and addView below does the attach; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.sg_hamburger_menu_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SgHamburgerMenuViewBinding bind(@NonNull View rootView) {
    int id;
    // The id variable is assigned just before each lookup, so the break on a null result leaves it
    // naming the first absent view, and later views are not searched.
    missingId: {
      id = R.id.account_icon;
      ShapeableImageView accountIcon = ViewBindings.findChildViewById(rootView, id);
      if (accountIcon == null) {
        break missingId;
      }

      id = R.id.add_money_button;
      TextView addMoneyButton = ViewBindings.findChildViewById(rootView, id);
      if (addMoneyButton == null) {
        break missingId;
      }

      id = R.id.bottom_area;
      LinearLayoutCompat bottomArea = ViewBindings.findChildViewById(rootView, id);
      if (bottomArea == null) {
        break missingId;
      }

      id = R.id.game_title;
      TextView gameTitle = ViewBindings.findChildViewById(rootView, id);
      if (gameTitle == null) {
        break missingId;
      }

      id = R.id.header_area;
      ConstraintLayout headerArea = ViewBindings.findChildViewById(rootView, id);
      if (headerArea == null) {
        break missingId;
      }

      id = R.id.menuBottomImage;
      ImageView menuBottomImage = ViewBindings.findChildViewById(rootView, id);
      if (menuBottomImage == null) {
        break missingId;
      }

      id = R.id.menu_list;
      RecyclerView menuList = ViewBindings.findChildViewById(rootView, id);
      if (menuList == null) {
        break missingId;
      }

      // There is no lookup and no change to id here: the root is the view this field wants, so it
      // cannot be reported missing, though it throws ClassCastException if the root is not a
      // ConstraintLayout.
      ConstraintLayout parentConstraintMenu = (ConstraintLayout) rootView;

      // The root step left id untouched, but id is reassigned here before searching, so a missing
      // user_name still reports its own id.
      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      return new SgHamburgerMenuViewBinding((ConstraintLayout) rootView, accountIcon,
          addMoneyButton, bottomArea, gameTitle, headerArea, menuBottomImage, menuList,
          parentConstraintMenu, userName);
    }
    // Example: if every view up to menu_list is found but user_name is absent, id is
    // R.id.user_name and the message gives that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
