/*
 * Holds the five views of the reset-password confirmation page, resolved once from an inflated
 * root by the private constructor; bind wraps the root and getRoot returns it.
 */
package com.elnetia.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dorrimex.android.common_ui.widgets.ClearEditText;
import com.elnetia.android.gp.R;
import com.elnetia.android.widget.ProgressButton;

/** Binding of int_reset_pwd_confirm_fragment: back, close, the e-mail with its error line, Next. */
public final class IntResetPwdConfirmFragmentBinding implements ViewBinding {
  @NonNull
  private final View rootView;
  /**
   * back and close are typed as plain View, so any widget class under these ids binds without a
   * cast failure.
   */
  public final View back;
  public final View close;
  public final ClearEditText email;
  public final TextView error;
  public final ProgressButton next;

  /**
   * findViewById returns null for a missing id and nothing checks the results, so any of these
   * fields can be null.
   */
  private IntResetPwdConfirmFragmentBinding(View rootView) {
    this.rootView = rootView;
    back = rootView.findViewById(R.id.back);
    close = rootView.findViewById(R.id.close);
    email = rootView.findViewById(R.id.email);
    error = rootView.findViewById(R.id.error);
    next = rootView.findViewById(R.id.next);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IntResetPwdConfirmFragmentBinding bind(@NonNull View rootView) {
    return new IntResetPwdConfirmFragmentBinding(rootView);
  }
}
