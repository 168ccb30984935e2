/*
 * Binds the sg_no_fav_layout layout, keeping its ConstraintLayout root and five required children
 * in final fields. inflate builds the tree from that layout and hands it to bind, which resolves
 * fav_error_image, fav_error_title, fav_error_txt, fav_img_layout and fav_retry_button in that
 * order and throws naming the first absent id.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.velravio.sglibrary.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SgNoFavLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The AppCompat types are binding: each lookup result is cast to the declared class, so a view
   * with this id that is not an AppCompatImageView makes bind throw ClassCastException.
   */
  @NonNull
  public final AppCompatImageView favErrorImage;

  @NonNull
  public final AppCompatTextView favErrorTitle;

  @NonNull
  public final AppCompatTextView favErrorTxt;

  @NonNull
  public final RelativeLayout favImgLayout;

  @NonNull
  public final AppCompatButton favRetryButton;

  /**
   * Stores the references without null checks; only bind guarantees they are all present.
   */
  public SgNoFavLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView favErrorImage, @NonNull AppCompatTextView favErrorTitle,
      @NonNull AppCompatTextView favErrorTxt, @NonNull RelativeLayout favImgLayout,
      @NonNull AppCompatButton favRetryButton) {
    this.rootView = rootView;
    this.favErrorImage = favErrorImage;
    this.favErrorTitle = favErrorTitle;
    this.favErrorTxt = favErrorTxt;
    this.favImgLayout = favImgLayout;
    this.favRetryButton = favRetryButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SgNoFavLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SgNoFavLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for LayoutParams here; attaching is done separately below.
    View root = inflater.inflate(R.layout.sg_no_fav_layout, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SgNoFavLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      // If fav_error_image and fav_retry_button are both missing, only fav_error_image is
      // reported, because the block is left at the first failure.
      id = R.id.fav_error_image;
      AppCompatImageView favErrorImage = ViewBindings.findChildViewById(rootView, id);
      if (favErrorImage == null) {
        break missingId;
      }

      id = R.id.fav_error_title;
      AppCompatTextView favErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (favErrorTitle == null) {
        break missingId;
      }

      id = R.id.fav_error_txt;
      AppCompatTextView favErrorTxt = ViewBindings.findChildViewById(rootView, id);
      if (favErrorTxt == null) {
        break missingId;
      }

      id = R.id.fav_img_layout;
      RelativeLayout favImgLayout = ViewBindings.findChildViewById(rootView, id);
      if (favImgLayout == null) {
        break missingId;
      }

      id = R.id.fav_retry_button;
      AppCompatButton favRetryButton = ViewBindings.findChildViewById(rootView, id);
      if (favRetryButton == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new SgNoFavLayoutBinding((ConstraintLayout) rootView, favErrorImage, favErrorTitle,
          favErrorTxt, favImgLayout, favRetryButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
