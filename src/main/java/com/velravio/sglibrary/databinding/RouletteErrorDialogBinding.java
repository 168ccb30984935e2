/*
 * Holds the views of the roulette error dialog: a close button, a content card, the message text,
 * and negative and positive buttons under a ConstraintLayout root. Inflation builds the layout
 * unattached and optionally adds it to a parent. bind then resolves the five children in a fixed
 * order. The first child that cannot be found ends the lookup and is reported by resource name in
 * a NullPointerException, so any binding bind returns has every field set.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.velravio.sglibrary.R;

public final class RouletteErrorDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton errorDialogClose;

  @NonNull
  public final CardView errorDialogContent;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final AppCompatButton negButton;

  @NonNull
  public final AppCompatButton posButton;

  /**
   * Stores the views as given; bind calls this only after checking each looked-up view for null.
   */
  public RouletteErrorDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton errorDialogClose, @NonNull CardView errorDialogContent,
      @NonNull TextView errorMessage, @NonNull AppCompatButton negButton,
      @NonNull AppCompatButton posButton) {
    this.rootView = rootView;
    this.errorDialogClose = errorDialogClose;
    this.errorDialogContent = errorDialogContent;
    this.errorMessage = errorMessage;
    this.negButton = negButton;
    this.posButton = posButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RouletteErrorDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a root with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RouletteErrorDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so the root handed to bind is the layout's own
    // root; with attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.roulette_error_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RouletteErrorDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it names the view that was not found; a
    // missing neg_button is reported before pos_button is even looked up.
    missingId: {
      id = R.id.error_dialog_close;
      FloatingActionButton errorDialogClose = ViewBindings.findChildViewById(rootView, id);
      if (errorDialogClose == null) {
        break missingId;
      }

      id = R.id.error_dialog_content;
      CardView errorDialogContent = ViewBindings.findChildViewById(rootView, id);
      if (errorDialogContent == null) {
        break missingId;
      }

      id = R.id.error_message;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.neg_button;
      AppCompatButton negButton = ViewBindings.findChildViewById(rootView, id);
      if (negButton == null) {
        break missingId;
      }

      id = R.id.pos_button;
      AppCompatButton posButton = ViewBindings.findChildViewById(rootView, id);
      if (posButton == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the view passed to bind is not a
      // ConstraintLayout.
      return new RouletteErrorDialogBinding((ConstraintLayout) rootView, errorDialogClose,
          errorDialogContent, errorMessage, negButton, posButton);
    }
    // getResourceName converts the failing numeric ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
