/*
 * Holds typed references to nine child views under a ConstraintLayout root: back and close
 * ImageButtons, five text views, a ProgressButton and an INTOTPInputView. Only bind is offered, so
 * the caller must obtain the view tree elsewhere and pass its root in. bind resolves the children
 * in order, casts the root to ConstraintLayout, and constructs the binding only when all nine are
 * present.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.elnetia.android.account.international.widget.INTOTPInputView;
import com.elnetia.android.gp.R;
import com.elnetia.android.widget.ProgressButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class InternationalOtpBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts its argument to that class; a root of any other
   * class throws ClassCastException there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final TextView contactSupport;

  @NonNull
  public final TextView emailIncorrect;

  @NonNull
  public final TextView hint;

  @NonNull
  public final ProgressButton nextButton;

  @NonNull
  public final INTOTPInputView otpInput;

  @NonNull
  public final TextView sendAgain;

  @NonNull
  public final TextView title;

  /**
   * backButton and closeButton share a type, as do the five TextViews, so only the argument order
   * in bind keeps each view in its own field.
   */
  private InternationalOtpBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backButton, @NonNull ImageButton closeButton,
      @NonNull TextView contactSupport, @NonNull TextView emailIncorrect, @NonNull TextView hint,
      @NonNull ProgressButton nextButton, @NonNull INTOTPInputView otpInput,
      @NonNull TextView sendAgain, @NonNull TextView title) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.closeButton = closeButton;
    this.contactSupport = contactSupport;
    this.emailIncorrect = emailIncorrect;
    this.hint = hint;
    this.nextButton = nextButton;
    this.otpInput = otpInput;
    this.sendAgain = sendAgain;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InternationalOtpBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Field names differ from IDs here: backButton is found under back, closeButton under close,
      // nextButton under next and otpInput under otp.
      id = R.id.back;
      ImageButton backButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.close;
      ImageButton closeButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.contact_support;
      TextView contactSupport = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (contactSupport == null) {
        break missingId;
      }

      id = R.id.email_incorrect;
      TextView emailIncorrect = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emailIncorrect == null) {
        break missingId;
      }

      id = R.id.hint;
      TextView hint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.next;
      // If the view under next is not a ProgressButton, the cast throws ClassCastException rather
      // than the missing-view exception.
      ProgressButton nextButton = (ProgressButton) ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.otp;
      INTOTPInputView otpInput = (INTOTPInputView) ViewBindings.findChildViewById(rootView, id);
      if (otpInput == null) {
        break missingId;
      }

      id = R.id.send_again;
      TextView sendAgain = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sendAgain == null) {
        break missingId;
      }

      // This one ID is read from com.appsflyer.R, while every other lookup uses
      // com.elnetia.android.gp.R.
      id = com.appsflyer.R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Every lookup has succeeded by this point; the root is cast only now, so a missing child is
      // reported before a wrongly typed root.
      return new InternationalOtpBinding((ConstraintLayout) rootView, backButton, closeButton,
          contactSupport, emailIncorrect, hint, nextButton, otpInput, sendAgain, title);
    }
    // The numeric id of the failed lookup is turned into its resource name so the exception says
    // which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
