/*
 * Holds typed references to the four child views of the sg_error_dialog_container layout plus its
 * ConstraintLayout root. inflate creates the layout and passes it to bind, which finds each child
 * by id and throws an exception naming the first id it cannot find.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.velravio.sglibrary.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SgErrorDialogContainerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton errorActionButton;

  /**
   * findChildViewById's generic result is cast to FloatingActionButton, so a view of another type
   * under this id throws ClassCastException.
   */
  @NonNull
  public final FloatingActionButton errorDialogClose;

  @NonNull
  public final ConstraintLayout errorDialogContent;

  @NonNull
  public final TextView errorMessage;

  public SgErrorDialogContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton errorActionButton,
      @NonNull FloatingActionButton errorDialogClose,
      @NonNull ConstraintLayout errorDialogContent,
      @NonNull TextView errorMessage) {
    this.rootView = rootView;
    this.errorActionButton = errorActionButton;
    this.errorDialogClose = errorDialogClose;
    this.errorDialogContent = errorDialogContent;
    this.errorMessage = errorMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SgErrorDialogContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SgErrorDialogContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view to parent afterwards, so the binding's root is the
    // layout root; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.sg_error_dialog_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SgErrorDialogContainerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so on a break id holds the first missing view, which the code
    // after the block reports.
    missingId: {
      id = R.id.error_action_button;
      AppCompatButton errorActionButton = ViewBindings.findChildViewById(rootView, id);
      if (errorActionButton == null) {
        break missingId;
      }

      id = R.id.error_dialog_close;
      FloatingActionButton errorDialogClose = ViewBindings.findChildViewById(rootView, id);
      if (errorDialogClose == null) {
        break missingId;
      }

      id = R.id.error_dialog_content;
      ConstraintLayout errorDialogContent = ViewBindings.findChildViewById(rootView, id);
      if (errorDialogContent == null) {
        break missingId;
      }

      id = R.id.error_message;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the root cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new SgErrorDialogContainerBinding((ConstraintLayout) rootView, errorActionButton,
          errorDialogClose, errorDialogContent, errorMessage);
    }
    // The message carries the resource name of the missing id rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
