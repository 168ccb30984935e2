/*
 * Binds an already inflated forgot-password layout by finding its six child views by id and
 * keeping them, with the ConstraintLayout root, in public final fields. Only bind is offered, so
 * callers inflate the layout themselves; a missing child stops binding with a NullPointerException
 * that names the resource.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorrimex.android.common_ui.widgets.PasswordEditText;
import com.elnetia.android.gp.R;
import com.elnetia.android.widget.ProgressButton;

public final class ForgotPasswordBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageButton close;

  @NonNull
  public final TextView error;

  @NonNull
  public final ProgressButton next;

  @NonNull
  public final PasswordEditText pwd;

  @NonNull
  public final TextView resetHint;

  @NonNull
  public final TextView title;

  private ForgotPasswordBinding(@NonNull ConstraintLayout root, @NonNull ImageButton close,
      @NonNull TextView error, @NonNull ProgressButton next, @NonNull PasswordEditText pwd,
      @NonNull TextView resetHint, @NonNull TextView title) {
    this.root = root;
    this.close = close;
    this.error = error;
    this.next = next;
    this.pwd = pwd;
    this.resetHint = resetHint;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Lookups run in the order close, error, next, pwd, reset_hint, title, so when several views are
   * missing only the first in that order is reported.
   */
  @NonNull
  public static ForgotPasswordBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.close;
      ImageButton close = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.error;
      TextView error = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = R.id.next;
      ProgressButton next = (ProgressButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.pwd;
      PasswordEditText pwd = (PasswordEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (pwd == null) {
        break missingId;
      }

      id = R.id.reset_hint;
      TextView resetHint = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (resetHint == null) {
        break missingId;
      }

      // The title id is read from another package's R class, unlike the rest, which use this app's
      // R.
      id = com.appsflyer.R.id.title;
      TextView title = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all six views are found, so a wrong root
      // type shows up as a ClassCastException here, not as a missing-view error.
      return new ForgotPasswordBinding((ConstraintLayout) rootView, close, error, next, pwd,
          resetHint, title);
    }
    // id still holds the last id tried, which is the missing one; getResourceName turns it into a
    // package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
