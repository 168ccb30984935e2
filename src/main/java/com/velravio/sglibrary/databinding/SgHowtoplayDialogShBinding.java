/*
 * View-binding holder for the sg_howtoplay_dialog_sh layout, whose root is a ConstraintLayout.
 * Both inflate overloads inflate that layout and pass its root to bind, which looks up eighteen
 * child views by id and builds the holder; the same root object fills both rootView and
 * howtoplayMainLl. If the layout lacks any of those ids, bind throws instead of returning a
 * partial holder, so a holder returned by bind has every field non-null.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.velravio.sglibrary.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SgHowtoplayDialogShBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton howtoplayClose;

  @NonNull
  public final TextView howtoplayFbg;

  @NonNull
  public final TextView howtoplayFbg1;

  @NonNull
  public final TextView howtoplayFbg2;

  /**
   * Same object as rootView: bind casts the root itself rather than searching for this id.
   */
  @NonNull
  public final ConstraintLayout howtoplayMainLl;

  @NonNull
  public final TextView howtoplayWebview;

  @NonNull
  public final TextView howtoplayWebview1;

  @NonNull
  public final TextView howtoplayWebview2;

  @NonNull
  public final TextView howtoplayWebview3;

  @NonNull
  public final TextView howtoplayWebview4;

  /**
   * A CardView here, unlike the ConstraintLayout held under the same name in the spin dialog
   * binding.
   */
  @NonNull
  public final CardView howtoplayWebviewContainer;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final ImageView image3;

  @NonNull
  public final ImageView image6;

  @NonNull
  public final ImageView image7;

  @NonNull
  public final ImageView image8;

  @NonNull
  public final TextView title;

  /**
   * Stores the views as given, with no checks; bind is the path that makes sure they exist and
   * come from one layout.
   */
  public SgHowtoplayDialogShBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton howtoplayClose, @NonNull TextView howtoplayFbg,
      @NonNull TextView howtoplayFbg1, @NonNull TextView howtoplayFbg2,
      @NonNull ConstraintLayout howtoplayMainLl, @NonNull TextView howtoplayWebview,
      @NonNull TextView howtoplayWebview1, @NonNull TextView howtoplayWebview2,
      @NonNull TextView howtoplayWebview3, @NonNull TextView howtoplayWebview4,
      @NonNull CardView howtoplayWebviewContainer, @NonNull ImageView image,
      @NonNull ImageView image1, @NonNull ImageView image2, @NonNull ImageView image3,
      @NonNull ImageView image6, @NonNull ImageView image7, @NonNull ImageView image8,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.howtoplayClose = howtoplayClose;
    this.howtoplayFbg = howtoplayFbg;
    this.howtoplayFbg1 = howtoplayFbg1;
    this.howtoplayFbg2 = howtoplayFbg2;
    this.howtoplayMainLl = howtoplayMainLl;
    this.howtoplayWebview = howtoplayWebview;
    this.howtoplayWebview1 = howtoplayWebview1;
    this.howtoplayWebview2 = howtoplayWebview2;
    this.howtoplayWebview3 = howtoplayWebview3;
    this.howtoplayWebview4 = howtoplayWebview4;
    this.howtoplayWebviewContainer = howtoplayWebviewContainer;
    this.image = image;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.image6 = image6;
    this.image7 = image7;
    this.image8 = image8;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SgHowtoplayDialogShBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the returned root is detached and carries no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SgHowtoplayDialogShBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attach false so the returned view is the layout root rather than the
    // parent; bind needs that root.
    View root = inflater.inflate(R.layout.sg_howtoplay_dialog_sh, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SgHowtoplayDialogShBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    // Lookups run in a fixed order and stop at the first absent id: if image3 were missing, image,
    // image1 and image2 would be found, id would hold R.id.image3, and the message would name only
    // that view even if later ones were absent too.
    missingId: {
      id = R.id.howtoplay_close;
      // ViewBindings.findChildViewById searches below the root, never the root itself, and returns
      // null when no descendant has the id; a view of the wrong class fails with
      // ClassCastException at this assignment.
      FloatingActionButton howtoplayClose = ViewBindings.findChildViewById(rootView, id);
      if (howtoplayClose == null) {
        break missingId;
      }

      id = R.id.howtoplay_fbg;
      TextView howtoplayFbg = ViewBindings.findChildViewById(rootView, id);
      if (howtoplayFbg == null) {
        break missingId;
      }

      id = R.id.howtoplay_fbg1;
      TextView howtoplayFbg1 = ViewBindings.findChildViewById(rootView, id);
      if (howtoplayFbg1 == null) {
        break missingId;
      }

      id = R.id.howtoplay_fbg2;
      TextView howtoplayFbg2 = ViewBindings.findChildViewById(rootView, id);
      if (howtoplayFbg2 == null) {
        break missingId;
      }

      // The root is used directly because child lookup never matches it; a root that is not a
      // ConstraintLayout throws ClassCastException here.
      ConstraintLayout howtoplayMainLl = (ConstraintLayout) rootView;

      id = R.id.howtoplay_webview;
      TextView howtoplayWebview = ViewBindings.findChildViewById(rootView, id);
      if (howtoplayWebview == null) {
        break missingId;
      }

      id = R.id.howtoplay_webview1;
      TextView howtoplayWebview1 = ViewBindings.findChildViewById(rootView, id);
      if (howtoplayWebview1 == null) {
        break missingId;
      }

      id = R.id.howtoplay_webview2;
      TextView howtoplayWebview2 = ViewBindings.findChildViewById(rootView, id);
      if (howtoplayWebview2 == null) {
        break missingId;
      }

      id = R.id.howtoplay_webview3;
      TextView howtoplayWebview3 = ViewBindings.findChildViewById(rootView, id);
      if (howtoplayWebview3 == null) {
        break missingId;
      }

      id = R.id.howtoplay_webview4;
      TextView howtoplayWebview4 = ViewBindings.findChildViewById(rootView, id);
      if (howtoplayWebview4 == null) {
        break missingId;
      }

      id = R.id.howtoplay_webview_container;
      CardView howtoplayWebviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (howtoplayWebviewContainer == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image1;
      ImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.image2;
      ImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.image3;
      ImageView image3 = ViewBindings.findChildViewById(rootView, id);
      if (image3 == null) {
        break missingId;
      }

      id = R.id.image6;
      ImageView image6 = ViewBindings.findChildViewById(rootView, id);
      if (image6 == null) {
        break missingId;
      }

      id = R.id.image7;
      ImageView image7 = ViewBindings.findChildViewById(rootView, id);
      if (image7 == null) {
        break missingId;
      }

      id = R.id.image8;
      ImageView image8 = ViewBindings.findChildViewById(rootView, id);
      if (image8 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded.
      return new SgHowtoplayDialogShBinding((ConstraintLayout) rootView, howtoplayClose,
          howtoplayFbg, howtoplayFbg1, howtoplayFbg2, howtoplayMainLl, howtoplayWebview,
          howtoplayWebview1, howtoplayWebview2, howtoplayWebview3, howtoplayWebview4,
          howtoplayWebviewContainer, image, image1, image2, image3, image6, image7, image8, title);
    }
    // getResourceName gives the full package:type/entry name of the id that broke out of the
    // block.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown at bind time, so a missing view shows up here rather than later as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
