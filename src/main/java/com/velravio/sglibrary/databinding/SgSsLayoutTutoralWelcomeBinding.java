/*
 * Binds the tutorial welcome layout, whose root is a plain LinearLayout holding a close image, two
 * buttons, a message and a title. The inflate overloads pass the root to bind. bind looks up the
 * five children in order and throws, naming the first id it cannot find. Unlike the other bindings
 * here, one field is the root itself rather than a child.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velravio.sglibrary.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SgSsLayoutTutoralWelcomeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView dialogCross;

  @NonNull
  public final Button negativeButton;

  @NonNull
  public final Button sgPositiveButton;

  @NonNull
  public final TextView ssMessage;

  @NonNull
  public final TextView ssTitle;

  /**
   * This holds the same object as rootView, because bind assigns the root to both fields.
   */
  @NonNull
  public final LinearLayout tutorialWelcome;

  public SgSsLayoutTutoralWelcomeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView dialogCross, @NonNull Button negativeButton,
      @NonNull Button sgPositiveButton, @NonNull TextView ssMessage, @NonNull TextView ssTitle,
      @NonNull LinearLayout tutorialWelcome) {
    this.rootView = rootView;
    this.dialogCross = dialogCross;
    this.negativeButton = negativeButton;
    this.sgPositiveButton = sgPositiveButton;
    this.ssMessage = ssMessage;
    this.ssTitle = ssTitle;
    this.tutorialWelcome = tutorialWelcome;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SgSsLayoutTutoralWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SgSsLayoutTutoralWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.sg_ss_layout_tutoral_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SgSsLayoutTutoralWelcomeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    // The order sets which id is reported. For example, if dialog_cross and negative_button exist
    // but sg_positive_button does not, the message names sg_positive_button and ss_message is
    // never checked.
    missingId: {
      id = R.id.dialog_cross;
      ImageView dialogCross = ViewBindings.findChildViewById(rootView, id);
      if (dialogCross == null) {
        break missingId;
      }

      id = R.id.negative_button;
      Button negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.sg_positive_button;
      Button sgPositiveButton = ViewBindings.findChildViewById(rootView, id);
      if (sgPositiveButton == null) {
        break missingId;
      }

      id = R.id.ss_message;
      TextView ssMessage = ViewBindings.findChildViewById(rootView, id);
      if (ssMessage == null) {
        break missingId;
      }

      id = R.id.ss_title;
      TextView ssTitle = ViewBindings.findChildViewById(rootView, id);
      if (ssTitle == null) {
        break missingId;
      }

      // The root is cast here instead of looked up, so there is no missing-view check for it. A
      // root that is not a LinearLayout throws ClassCastException.
      LinearLayout tutorialWelcome = (LinearLayout) rootView;

      // The same root object is passed twice, as rootView and as tutorialWelcome.
      return new SgSsLayoutTutoralWelcomeBinding((LinearLayout) rootView, dialogCross,
          negativeButton, sgPositiveButton, ssMessage, ssTitle, tutorialWelcome);
    }
    // The id from the failed step becomes a resource name in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
