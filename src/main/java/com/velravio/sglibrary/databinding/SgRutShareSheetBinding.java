/*
 * Binds the sg_rut_share_sheet layout: a ConstraintLayout root holding a close ImageView
 * (crossIcon), a TextView (shareText) and three ConstraintLayouts, each paired with an ImageView
 * icon. inflate builds the tree and bind resolves all eight children. Because every child is
 * required, a layout missing any one of them cannot be bound, and the exception names that id.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velravio.sglibrary.R;

public final class SgRutShareSheetBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * crossIcon and the three icon fields are ImageViews, while the three layout fields are
   * ConstraintLayouts. Each must match the class of the view under its id, or bind fails when it
   * assigns the lookup result.
   */
  @NonNull
  public final ImageView crossIcon;

  @NonNull
  public final ImageView facebookIcon;

  @NonNull
  public final ConstraintLayout facebookLayout;

  @NonNull
  public final TextView shareText;

  @NonNull
  public final ImageView twitterIcon;

  @NonNull
  public final ConstraintLayout twitterLayout;

  @NonNull
  public final ConstraintLayout whatsAppLayout;

  @NonNull
  public final ImageView whatsappIcon;

  public SgRutShareSheetBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView crossIcon,
      @NonNull ImageView facebookIcon, @NonNull ConstraintLayout facebookLayout,
      @NonNull TextView shareText, @NonNull ImageView twitterIcon,
      @NonNull ConstraintLayout twitterLayout, @NonNull ConstraintLayout whatsAppLayout,
      @NonNull ImageView whatsappIcon) {
    this.rootView = rootView;
    this.crossIcon = crossIcon;
    this.facebookIcon = facebookIcon;
    this.facebookLayout = facebookLayout;
    this.shareText = shareText;
    this.twitterIcon = twitterIcon;
    this.twitterLayout = twitterLayout;
    this.whatsAppLayout = whatsAppLayout;
    this.whatsappIcon = whatsappIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SgRutShareSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SgRutShareSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching so that the view bound is the layout root.
    // attachToParent true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.sg_rut_share_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SgRutShareSheetBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be reported by name.
    int id;
    // Lookups follow the id names in plain character order, so whatsAppLayout comes before
    // whatsappIcon because an uppercase A sorts before a lowercase a. When several views are
    // absent, the earliest in this order is the one reported. For example, if shareText and
    // twitterLayout are both missing, the message names shareText.
    missingId: {
      id = R.id.crossIcon;
      ImageView crossIcon = ViewBindings.findChildViewById(rootView, id);
      if (crossIcon == null) {
        break missingId;
      }

      id = R.id.facebookIcon;
      ImageView facebookIcon = ViewBindings.findChildViewById(rootView, id);
      if (facebookIcon == null) {
        break missingId;
      }

      // Each icon is looked up from the root, not from inside its paired layout. The icon only has
      // to appear somewhere below rootView's children.
      id = R.id.facebookLayout;
      ConstraintLayout facebookLayout = ViewBindings.findChildViewById(rootView, id);
      if (facebookLayout == null) {
        break missingId;
      }

      id = R.id.shareText;
      TextView shareText = ViewBindings.findChildViewById(rootView, id);
      if (shareText == null) {
        break missingId;
      }

      id = R.id.twitterIcon;
      ImageView twitterIcon = ViewBindings.findChildViewById(rootView, id);
      if (twitterIcon == null) {
        break missingId;
      }

      id = R.id.twitterLayout;
      ConstraintLayout twitterLayout = ViewBindings.findChildViewById(rootView, id);
      if (twitterLayout == null) {
        break missingId;
      }

      id = R.id.whatsAppLayout;
      ConstraintLayout whatsAppLayout = ViewBindings.findChildViewById(rootView, id);
      if (whatsAppLayout == null) {
        break missingId;
      }

      id = R.id.whatsappIcon;
      ImageView whatsappIcon = ViewBindings.findChildViewById(rootView, id);
      if (whatsappIcon == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root. The eight children are passed in the
      // constructor's order, which is the same as the lookup order.
      return new SgRutShareSheetBinding((ConstraintLayout) rootView, crossIcon, facebookIcon,
          facebookLayout, shareText, twitterIcon, twitterLayout, whatsAppLayout, whatsappIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
