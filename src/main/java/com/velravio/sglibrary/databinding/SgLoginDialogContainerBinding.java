/*
 * Binds the sg_login_dialog_container layout: inflate builds the view tree and bind collects four
 * required children into final fields, keeping the ConstraintLayout root as rootView. bind checks
 * error_dialog_content, error_message, exit_button and login_button in that order and throws
 * naming the first one absent.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.velravio.sglibrary.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SgLoginDialogContainerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout errorDialogContent;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final TextView exitButton;

  @NonNull
  public final TextView loginButton;

  /**
   * Assigns the views unchecked; bind is the path that guarantees each of them is non-null.
   */
  public SgLoginDialogContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout errorDialogContent, @NonNull TextView errorMessage,
      @NonNull TextView exitButton, @NonNull TextView loginButton) {
    this.rootView = rootView;
    this.errorDialogContent = errorDialogContent;
    this.errorMessage = errorMessage;
    this.exitButton = exitButton;
    this.loginButton = loginButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SgLoginDialogContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SgLoginDialogContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's root, which bind needs; the
    // parent still supplies LayoutParams.
    View root = inflater.inflate(R.layout.sg_login_dialog_container, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SgLoginDialogContainerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.error_dialog_content;
      // Each lookup is typed, so a view with this id that is not a ConstraintLayout fails here
      // with ClassCastException instead of the missing-view error.
      ConstraintLayout errorDialogContent = ViewBindings.findChildViewById(rootView, id);
      if (errorDialogContent == null) {
        break missingId;
      }

      id = R.id.error_message;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.exit_button;
      TextView exitButton = ViewBindings.findChildViewById(rootView, id);
      if (exitButton == null) {
        break missingId;
      }

      id = R.id.login_button;
      TextView loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout for this cast to succeed.
      return new SgLoginDialogContainerBinding((ConstraintLayout) rootView, errorDialogContent,
          errorMessage, exitButton, loginButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, with only login_button absent, the message ends with that id's full resource
    // name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
