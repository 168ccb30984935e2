/*
 * Holds typed references to the views of the sg_howtoplay_dialog_evenodd layout, whose root is a
 * ConstraintLayout. The inflate overloads build the tree, attach it to a parent only on request,
 * and pass the root to bind. bind resolves six children by id and takes the root itself for
 * howtoplayMainLl, failing with the missing view's resource name if a lookup returns null.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.velravio.sglibrary.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SgHowtoplayDialogEvenoddBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton howtoplayClose;

  @NonNull
  public final ConstraintLayout howtoplayMainLl;

  @NonNull
  public final TextView howtoplayWebview;

  @NonNull
  public final TextView howtoplayWebview1;

  @NonNull
  public final ConstraintLayout howtoplayWebviewContainer;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  public SgHowtoplayDialogEvenoddBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton howtoplayClose, @NonNull ConstraintLayout howtoplayMainLl,
      @NonNull TextView howtoplayWebview, @NonNull TextView howtoplayWebview1,
      @NonNull ConstraintLayout howtoplayWebviewContainer, @NonNull ImageView image,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.howtoplayClose = howtoplayClose;
    this.howtoplayMainLl = howtoplayMainLl;
    this.howtoplayWebview = howtoplayWebview;
    this.howtoplayWebview1 = howtoplayWebview1;
    this.howtoplayWebviewContainer = howtoplayWebviewContainer;
    this.image = image;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SgHowtoplayDialogEvenoddBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the tree keeps no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SgHowtoplayDialogEvenoddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToRoot false; the parent, if given, only supplies
    // layout params, and addView attaches it when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.sg_howtoplay_dialog_evenodd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SgHowtoplayDialogEvenoddBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out on a null result leaves id naming the first
    // missing view, and later lookups are skipped.
    missingId: {
      id = R.id.howtoplay_close;
      FloatingActionButton howtoplayClose = ViewBindings.findChildViewById(rootView, id);
      if (howtoplayClose == null) {
        break missingId;
      }

      // This is not a lookup and id is unchanged: the root is used directly, so it cannot be
      // reported missing, but a root that is not a ConstraintLayout throws ClassCastException.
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

      id = R.id.howtoplay_webview_container;
      ConstraintLayout howtoplayWebviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (howtoplayWebviewContainer == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new SgHowtoplayDialogEvenoddBinding((ConstraintLayout) rootView, howtoplayClose,
          howtoplayMainLl, howtoplayWebview, howtoplayWebview1, howtoplayWebviewContainer, image,
          title);
    }
    // Example: if howtoplay_close and both text views exist but howtoplay_webview_container does
    // not, id is R.id.howtoplay_webview_container and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
