/*
 * Gives typed access to the views of the two-factor verification screen, including a code input
 * widget and a countdown resend button. The inflate overloads create the layout without attaching
 * it, attach it only on request, and then call bind. bind looks up ten required child IDs in a
 * fixed order and fails on the first missing one. The container field is not a looked-up child but
 * the root itself.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrimex.android.common_ui.widgets.CountdownButton;
import com.dorrimex.android.common_ui.widgets.SmsInputView;
import com.elnetia.android.gp.R;

public final class Verify2faBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton back;

  @NonNull
  public final TextView customerService;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView dndTint;

  /**
   * Refers to the same object as rootView; both are set from the single root passed to bind.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView remainingCount;

  @NonNull
  public final CountdownButton resend;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView title2;

  @NonNull
  public final SmsInputView twoFaCode;

  /**
   * rootView and container receive the same view, so swapping those two arguments changes nothing.
   * The five TextView parameters, however, must stay in the order used by bind, or the wrong views
   * are bound.
   */
  private Verify2faBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton back,
      @NonNull TextView customerService, @NonNull View divider, @NonNull TextView dndTint,
      @NonNull ConstraintLayout container, @NonNull ProgressBar progressBar,
      @NonNull TextView remainingCount, @NonNull CountdownButton resend, @NonNull TextView title,
      @NonNull TextView title2, @NonNull SmsInputView twoFaCode) {
    this.rootView = rootView;
    this.back = back;
    this.customerService = customerService;
    this.divider = divider;
    this.dndTint = dndTint;
    this.container = container;
    this.progressBar = progressBar;
    this.remainingCount = remainingCount;
    this.resend = resend;
    this.title = title;
    this.title2 = title2;
    this.twoFaCode = twoFaCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Verify2faBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Verify2faBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflated root is returned. When attachToParent is
    // true, parent must not be null, because addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_verify_2fa, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Verify2faBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup leaves this block through break, skipping the return and reaching the
    // error path.
    missingId: {
      id = R.id.back;
      ImageButton back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.customer_service;
      TextView customerService = ViewBindings.findChildViewById(rootView, id);
      if (customerService == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.dnd_tint;
      TextView dndTint = ViewBindings.findChildViewById(rootView, id);
      if (dndTint == null) {
        break missingId;
      }

      // No lookup happens for container: the root itself is cast. A root that is not a
      // ConstraintLayout throws ClassCastException here, before the remaining checks run.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.remaining_count;
      TextView remainingCount = ViewBindings.findChildViewById(rootView, id);
      if (remainingCount == null) {
        break missingId;
      }

      id = R.id.resend;
      CountdownButton resend = ViewBindings.findChildViewById(rootView, id);
      if (resend == null) {
        break missingId;
      }

      // This ID comes from a different R class than the other IDs. If no view under the root
      // carries it, the error path reports that ID's name.
      id = com.appsflyer.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title2;
      TextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      id = R.id.two_fa_code;
      SmsInputView twoFaCode = ViewBindings.findChildViewById(rootView, id);
      if (twoFaCode == null) {
        break missingId;
      }

      return new Verify2faBinding((ConstraintLayout) rootView, back, customerService, divider,
          dndTint, container, progressBar, remainingCount, resend, title, title2, twoFaCode);
    }
    // id still holds the last ID tried. For example, if resend is missing, it follows six
    // successful lookups and the message reports resend.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
