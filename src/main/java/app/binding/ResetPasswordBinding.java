/*
 * Collects seven views of an already inflated screen under a ConstraintLayout root: two
 * ImageButtons, a ClearEditText, three TextViews and a ProgressButton. bind resolves them in the
 * order back, close, email, error, next, reset confirm hint, title. The first id it cannot find
 * ends the search and is named in a NullPointerException; otherwise all seven go to the private
 * constructor.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorrimex.android.common_ui.widgets.ClearEditText;
import com.elnetia.android.gp.R;
import com.elnetia.android.widget.ProgressButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ResetPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton back;

  @NonNull
  public final ImageButton close;

  @NonNull
  public final ClearEditText email;

  @NonNull
  public final TextView error;

  @NonNull
  public final ProgressButton next;

  @NonNull
  public final TextView resetConfirmHint;

  @NonNull
  public final TextView title;

  /**
   * Stores each reference as given; the fields are final, so a binding always refers to the views
   * it was built with.
   */
  private ResetPasswordBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton back,
      @NonNull ImageButton close, @NonNull ClearEditText email, @NonNull TextView error,
      @NonNull ProgressButton next, @NonNull TextView resetConfirmHint, @NonNull TextView title) {
    this.rootView = rootView;
    this.back = back;
    this.close = close;
    this.email = email;
    this.error = error;
    this.next = next;
    this.resetConfirmHint = resetConfirmHint;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResetPasswordBinding bind(@NonNull View rootView) {
    int id;
    // Because id is reassigned before every search, a break leaves it pointing at the missing
    // view: if email is absent, back and close pass and the message names email.
    missingId: {
      id = R.id.back;
      ImageButton back = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.close;
      ImageButton close = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.email;
      ClearEditText email = (ClearEditText) ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.error;
      TextView error = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      // next must be a ProgressButton; a plain Button under that id makes this cast throw.
      id = R.id.next;
      ProgressButton next = (ProgressButton) ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.reset_confirm_hint;
      TextView resetConfirmHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (resetConfirmHint == null) {
        break missingId;
      }

      id = com.appsflyer.R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only once all seven views were found; the root must be a ConstraintLayout or the
      // cast throws.
      return new ResetPasswordBinding((ConstraintLayout) rootView, back, close, email, error, next,
          resetConfirmHint, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
