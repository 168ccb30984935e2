/*
 * Inflates the sg_you_lost_dialog layout and keeps its root ConstraintLayout and two required
 * children in final fields. Both inflate overloads end in bind, which looks each child up by ID
 * and throws NullPointerException naming the first one it cannot find.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velravio.sglibrary.R;

public final class SgYouLostDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView errorTextData;

  @NonNull
  public final ConstraintLayout lostLayoutDialog;

  public SgYouLostDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView errorTextData, @NonNull ConstraintLayout lostLayoutDialog) {
    this.rootView = rootView;
    this.errorTextData = errorTextData;
    this.lostLayoutDialog = lostLayoutDialog;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SgYouLostDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SgYouLostDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the parent can still supply layout params without the root
    // being added. addView then attaches the root only on request, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.sg_you_lost_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SgYouLostDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.error_text_data;
      TextView errorTextData = ViewBindings.findChildViewById(rootView, id);
      if (errorTextData == null) {
        break missingId;
      }

      // If both children are missing, the message names error_text_data because it is checked
      // first.
      id = R.id.lostLayoutDialog;
      ConstraintLayout lostLayoutDialog = ViewBindings.findChildViewById(rootView, id);
      if (lostLayoutDialog == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; the cast throws ClassCastException if rootView is
      // not a ConstraintLayout.
      return new SgYouLostDialogBinding((ConstraintLayout) rootView, errorTextData,
          lostLayoutDialog);
    }
    // getResourceName turns the numeric ID left in id into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
