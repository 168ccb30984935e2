/*
 * Binds an already inflated item view rooted at a RelativeLayout, resolving its arrow, icon, info
 * image and name text view. No inflate method is offered, so a caller must inflate the layout
 * itself and pass its root to bind.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.elnetia.android.gp.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GiftTypeItemBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final AppCompatImageView ivArrow;

  public final ImageView ivGiftTypeIcon;

  public final ImageView ivGiftTypeInfo;

  public final TextView ivGiftTypeName;

  private GiftTypeItemBinding(RelativeLayout rootView,
      AppCompatImageView ivArrow, ImageView ivGiftTypeIcon,
      ImageView ivGiftTypeInfo, TextView ivGiftTypeName) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivGiftTypeIcon = ivGiftTypeIcon;
    this.ivGiftTypeInfo = ivGiftTypeInfo;
    this.ivGiftTypeName = ivGiftTypeName;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run arrow, icon, info, name. The first one absent ends the search, and its id, kept in
   * id, becomes a resource name in the NullPointerException message.
   */
  public static GiftTypeItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.iv_arrow;
      // ivArrow must be an AppCompatImageView, a narrower type than the plain ImageView used for
      // the other two images. A plain ImageView under iv_arrow fails this cast.
      AppCompatImageView ivArrow = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_gift_type_icon;
      ImageView ivGiftTypeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivGiftTypeIcon == null) {
        break missingId;
      }

      id = R.id.iv_gift_type_info;
      ImageView ivGiftTypeInfo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivGiftTypeInfo == null) {
        break missingId;
      }

      id = R.id.iv_gift_type_name;
      TextView ivGiftTypeName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ivGiftTypeName == null) {
        break missingId;
      }

      // rootView is cast only here, after all four children are resolved; a root that is not a
      // RelativeLayout throws ClassCastException.
      return new GiftTypeItemBinding((RelativeLayout) rootView, ivArrow, ivGiftTypeIcon,
          ivGiftTypeInfo, ivGiftTypeName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
