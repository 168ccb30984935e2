/*
 * Wraps the sg_free_bet_gift_dialog layout in a view-binding object that holds its
 * CoordinatorLayout root and five child views. inflate builds the tree and hands it to bind, which
 * looks up each child by id and throws an exception naming the first id it cannot find.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velravio.sglibrary.R;

public final class SgFreeBetGiftDialogBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatImageView closeIcon;

  @NonNull
  public final RecyclerView giftItemList;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView waterMark;

  public SgFreeBetGiftDialogBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatImageView closeIcon, @NonNull RecyclerView giftItemList,
      @NonNull ConstraintLayout layout, @NonNull TextView title, @NonNull ImageView waterMark) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.giftItemList = giftItemList;
    this.layout = layout;
    this.title = title;
    this.waterMark = waterMark;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SgFreeBetGiftDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false, so parent only supplies layout parameters, then adds the
   * root by hand; if attachToParent is true and parent is null, addView throws
   * NullPointerException.
   */
  @NonNull
  public static SgFreeBetGiftDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sg_free_bet_gift_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order inside the labeled block, and id always holds the id being
   * searched, so a break leaves it pointing at the missing view for the error message. The root is
   * cast to CoordinatorLayout, so binding a view of another class throws ClassCastException.
   */
  @NonNull
  public static SgFreeBetGiftDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close_icon;
      AppCompatImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.gift_item_list;
      RecyclerView giftItemList = ViewBindings.findChildViewById(rootView, id);
      if (giftItemList == null) {
        break missingId;
      }

      id = R.id.layout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.water_mark;
      ImageView waterMark = ViewBindings.findChildViewById(rootView, id);
      if (waterMark == null) {
        break missingId;
      }

      return new SgFreeBetGiftDialogBinding((CoordinatorLayout) rootView, closeIcon, giftItemList,
          layout, title, waterMark);
    }
    // getResourceName turns the numeric id into its package:type/name form for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
