/*
 * View-binding holder for sg_howtoplay_dialog_spin, a ConstraintLayout root holding a close
 * button, two text views, a container, an image and a title. inflate always goes through bind,
 * which finds those six children by id in a fixed order and either returns the holder or throws
 * naming the first id it could not find. howtoplayMainLl is the root itself, not a looked-up
 * child.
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

public final class SgHowtoplayDialogSpinBinding implements ViewBinding {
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

  public SgHowtoplayDialogSpinBinding(@NonNull ConstraintLayout rootView,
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
  public static SgHowtoplayDialogSpinBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SgHowtoplayDialogSpinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false so bind receives the layout root; attaching is done separately below.
    View root = inflater.inflate(R.layout.sg_howtoplay_dialog_spin, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; a null one throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SgHowtoplayDialogSpinBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    // Each failed lookup breaks out with id still holding that lookup's id; for example, a layout
    // with no image view leaves id at R.id.image and the title lookup never runs.
    missingId: {
      id = R.id.howtoplay_close;
      FloatingActionButton howtoplayClose = ViewBindings.findChildViewById(rootView, id);
      if (howtoplayClose == null) {
        break missingId;
      }

      // Taken from the root rather than found, because findChildViewById only searches
      // descendants; throws ClassCastException if the root is another type.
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
      // Must be a ConstraintLayout in this layout, while the sh dialog uses a CardView under the
      // same id.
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

      return new SgHowtoplayDialogSpinBinding((ConstraintLayout) rootView, howtoplayClose,
          howtoplayMainLl, howtoplayWebview, howtoplayWebview1, howtoplayWebviewContainer, image,
          title);
    }
    // Runs only after a break, turning the stored id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
