/*
 * Holds typed references to the views of the sg_error_layout layout. inflate creates the layout
 * and hands it to bind. bind looks up six children by id and takes noInternetId from the root
 * itself. It throws an exception with the resource name of the first child it cannot find.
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

public final class SgErrorLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView emptyImage;

  @NonNull
  public final AppCompatImageView errorImage;

  @NonNull
  public final AppCompatTextView errorTitle;

  @NonNull
  public final AppCompatTextView errorTxt;

  @NonNull
  public final RelativeLayout imgLayout;

  /**
   * This is the same object as rootView, because bind assigns the root here instead of searching,
   * so a change made through either field affects the same view.
   */
  @NonNull
  public final ConstraintLayout noInternetId;

  @NonNull
  public final AppCompatButton retryButton;

  public SgErrorLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView emptyImage, @NonNull AppCompatImageView errorImage,
      @NonNull AppCompatTextView errorTitle, @NonNull AppCompatTextView errorTxt,
      @NonNull RelativeLayout imgLayout, @NonNull ConstraintLayout noInternetId,
      @NonNull AppCompatButton retryButton) {
    this.rootView = rootView;
    this.emptyImage = emptyImage;
    this.errorImage = errorImage;
    this.errorTitle = errorTitle;
    this.errorTxt = errorTxt;
    this.imgLayout = imgLayout;
    this.noInternetId = noInternetId;
    this.retryButton = retryButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SgErrorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SgErrorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and then adds the view to parent, so bind receives the layout root;
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.sg_error_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SgErrorLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the first view that was
    // not found.
    missingId: {
      id = R.id.empty_image;
      AppCompatImageView emptyImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyImage == null) {
        break missingId;
      }

      id = R.id.error_image;
      AppCompatImageView errorImage = ViewBindings.findChildViewById(rootView, id);
      if (errorImage == null) {
        break missingId;
      }

      id = R.id.error_title;
      AppCompatTextView errorTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorTitle == null) {
        break missingId;
      }

      id = R.id.error_txt;
      AppCompatTextView errorTxt = ViewBindings.findChildViewById(rootView, id);
      if (errorTxt == null) {
        break missingId;
      }

      id = R.id.img_layout;
      RelativeLayout imgLayout = ViewBindings.findChildViewById(rootView, id);
      if (imgLayout == null) {
        break missingId;
      }

      // No search and no null check happen here, and id is not updated; the cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout noInternetId = (ConstraintLayout) rootView;

      id = R.id.retry_button;
      AppCompatButton retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed.
      return new SgErrorLayoutBinding((ConstraintLayout) rootView, emptyImage, errorImage,
          errorTitle, errorTxt, imgLayout, noInternetId, retryButton);
    }
    // Turns the numeric id into its resource name so the NullPointerException message identifies
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
