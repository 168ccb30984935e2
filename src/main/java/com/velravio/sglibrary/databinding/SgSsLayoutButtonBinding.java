/*
 * Gives typed access to the image and text views of the sg_ss_layout_button layout, whose root is
 * cast to ButtonLayout. The game mode and cash out bindings call its bind on included button
 * views, and inflate can also build one alone. bind throws a NullPointerException naming the first
 * id it cannot find.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velravio.sglibrary.R;
import com.elnetia.plugin.mibevex.widget.ButtonLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SgSsLayoutButtonBinding implements ViewBinding {
  @NonNull
  public final ButtonLayout rootView;

  @NonNull
  public final ImageView ssButtonImage;

  @NonNull
  public final TextView ssButtonText;

  public SgSsLayoutButtonBinding(@NonNull ButtonLayout rootView, @NonNull ImageView ssButtonImage,
      @NonNull TextView ssButtonText) {
    this.rootView = rootView;
    this.ssButtonImage = ssButtonImage;
    this.ssButtonText = ssButtonText;
  }

  @Override
  @NonNull
  public ButtonLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SgSsLayoutButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SgSsLayoutButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that root is the layout's own root; when attachToParent is true,
    // parent must not be null.
    View root = inflater.inflate(R.layout.sg_ss_layout_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SgSsLayoutButtonBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // When either child is missing, the break skips the return and reaches the error below; the
    // image is checked first, so it is named when both are absent.
    missingId: {
      id = R.id.ss_button_image;
      ImageView ssButtonImage = ViewBindings.findChildViewById(rootView, id);
      if (ssButtonImage == null) {
        break missingId;
      }

      id = R.id.ss_button_text;
      TextView ssButtonText = ViewBindings.findChildViewById(rootView, id);
      if (ssButtonText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed in is not a ButtonLayout.
      return new SgSsLayoutButtonBinding((ButtonLayout) rootView, ssButtonImage, ssButtonText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
