/*
 * Holds the four views of the new-password page, looked up once by the private constructor from a
 * root passed to bind; getRoot returns that root.
 */
package com.elnetia.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dorrimex.android.common_ui.widgets.PasswordEditText;
import com.elnetia.android.gp.R;
import com.elnetia.android.widget.ProgressButton;

/** Binding of int_reset_pwd_fragment: close, the new password with its error line, Next. */
public final class IntResetPwdFragmentBinding implements ViewBinding {
  @NonNull
  private final View rootView;
  public final View closeButton;
  public final PasswordEditText pwd;
  public final TextView errorText;
  public final ProgressButton next;

  /**
   * The lookups are unchecked, so a missing id leaves its field null. A wrong widget class under
   * pwd, error_text or next throws ClassCastException, while closeButton, typed View, accepts any
   * class.
   */
  private IntResetPwdFragmentBinding(View rootView) {
    this.rootView = rootView;
    closeButton = rootView.findViewById(R.id.close_button);
    pwd = rootView.findViewById(R.id.pwd);
    errorText = rootView.findViewById(R.id.error_text);
    next = rootView.findViewById(R.id.next);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IntResetPwdFragmentBinding bind(@NonNull View rootView) {
    return new IntResetPwdFragmentBinding(rootView);
  }
}
