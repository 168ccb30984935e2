/*
 * Holds typed references to the views of an identity-verification dialog layout whose root is a
 * ConstraintLayout. The inflate overloads build the failed_verify_identity_dialog layout and pass
 * its root to bind. bind looks up seven child IDs in order, throws naming the first missing one,
 * and also exposes the root itself as container.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorrimex.android.common_ui.widgets.ClearEditText;
import com.dorrimex.android.common_ui.widgets.CountdownButton;
import com.elnetia.android.gp.R;
import com.elnetia.android.widget.ProgressButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FailedVerifyIdentityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final ClearEditText editText;

  @NonNull
  public final TextView errorText;

  /**
   * Refers to the same object as rootView; it is not a separate child found by ID.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ProgressButton nextButton;

  @NonNull
  public final CountdownButton resendButton;

  @NonNull
  public final TextView titleText;

  private FailedVerifyIdentityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeIcon, @NonNull TextView contentText, @NonNull ClearEditText editText,
      @NonNull TextView errorText, @NonNull ConstraintLayout container,
      @NonNull ProgressButton nextButton, @NonNull CountdownButton resendButton,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.contentText = contentText;
    this.editText = editText;
    this.errorText = errorText;
    this.container = container;
    this.nextButton = nextButton;
    this.resendButton = resendButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FailedVerifyIdentityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      // The content ID is read from com.appsflyer.R, as is the title ID further down.
      id = com.appsflyer.R.id.content;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.edit_text;
      ClearEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.error;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      // Cast directly instead of looked up; a root that is not a ConstraintLayout throws
      // ClassCastException here, before next, resend and title are checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.next;
      ProgressButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.resend;
      CountdownButton resendButton = ViewBindings.findChildViewById(rootView, id);
      if (resendButton == null) {
        break missingId;
      }

      id = com.appsflyer.R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new FailedVerifyIdentityBinding((ConstraintLayout) rootView, closeIcon, contentText,
          editText, errorText, container, nextButton, resendButton, titleText);
    }
    // Example: if resend is absent, id equals R.id.resend and its full resource name is put in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FailedVerifyIdentityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FailedVerifyIdentityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout parameters only; attaching is done below.
    View root = inflater.inflate(R.layout.failed_verify_identity_dialog, parent, false);
    // attachToParent true with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
