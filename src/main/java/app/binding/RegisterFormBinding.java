/*
 * Binds the registration form, whose root is a NestedScrollView holding sixteen required children.
 * There is no inflate method here. The caller creates or gets the view tree another way and passes
 * its root to bind. bind looks up each child by id in alphabetical order and stops at the first
 * one missing. It throws with that id's resource name, or builds a binding with every field set.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import com.dorrimex.android.common_ui.widgets.ClearEditText;
import com.dorrimex.android.common_ui.widgets.PasswordEditText;
import com.elnetia.android.account.international.widget.UserConfigView;
import com.elnetia.android.gp.R;
import com.elnetia.android.widget.ProgressButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RegisterFormBinding implements ViewBinding {
  /**
   * The root is typed NestedScrollView, so getRoot gives callers the scrolling methods without a
   * cast.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * The three checkboxes are looked up by the ids check_1 to check_3. Nothing here says what each
   * one stands for.
   */
  @NonNull
  public final CheckBox check1;

  @NonNull
  public final CheckBox check2;

  @NonNull
  public final CheckBox check3;

  @NonNull
  public final ImageButton close;

  @NonNull
  public final ProgressButton create;

  @NonNull
  public final ClearEditText email;

  /**
   * Email error text lives in its own TextView, separate from the email edit field. Showing or
   * clearing it is done on this view.
   */
  @NonNull
  public final TextView emailError;

  @NonNull
  public final TextView emailTitle;

  @NonNull
  public final LinearLayout kycFieldsContainer;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final PasswordEditText pwd;

  /**
   * The password field follows the same pattern: the error view and title view are separate from
   * the edit field.
   */
  @NonNull
  public final TextView pwdError;

  @NonNull
  public final TextView pwdTitle;

  @NonNull
  public final TextView toLogin;

  @NonNull
  public final UserConfigView userConfig;

  @NonNull
  public final TextView welcome;

  /**
   * The parameter order matches the field order, and bind passes its locals in this order.
   */
  private RegisterFormBinding(@NonNull NestedScrollView rootView, @NonNull CheckBox check1,
      @NonNull CheckBox check2, @NonNull CheckBox check3, @NonNull ImageButton close,
      @NonNull ProgressButton create, @NonNull ClearEditText email,
      @NonNull TextView emailError, @NonNull TextView emailTitle,
      @NonNull LinearLayout kycFieldsContainer, @NonNull ImageView logo,
      @NonNull PasswordEditText pwd, @NonNull TextView pwdError, @NonNull TextView pwdTitle,
      @NonNull TextView toLogin, @NonNull UserConfigView userConfig,
      @NonNull TextView welcome) {
    this.rootView = rootView;
    this.check1 = check1;
    this.check2 = check2;
    this.check3 = check3;
    this.close = close;
    this.create = create;
    this.email = email;
    this.emailError = emailError;
    this.emailTitle = emailTitle;
    this.kycFieldsContainer = kycFieldsContainer;
    this.logo = logo;
    this.pwd = pwd;
    this.pwdError = pwdError;
    this.pwdTitle = pwdTitle;
    this.toLogin = toLogin;
    this.userConfig = userConfig;
    this.welcome = welcome;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Because the caller supplies the view, this works with any tree built from a layout that has
   * these ids and a NestedScrollView root.
   */
  @NonNull
  public static RegisterFormBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      // The order is alphabetical by id. When the layout lacks several views, the error names the
      // earliest in this order.
      id = R.id.check_1;
      CheckBox check1 = ViewBindings.findChildViewById(rootView, id);
      if (check1 == null) {
        break missingId;
      }

      id = R.id.check_2;
      CheckBox check2 = ViewBindings.findChildViewById(rootView, id);
      if (check2 == null) {
        break missingId;
      }

      id = R.id.check_3;
      CheckBox check3 = ViewBindings.findChildViewById(rootView, id);
      if (check3 == null) {
        break missingId;
      }

      id = R.id.close;
      ImageButton close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.create;
      ProgressButton create = ViewBindings.findChildViewById(rootView, id);
      if (create == null) {
        break missingId;
      }

      id = R.id.email;
      // findChildViewById is generic, and the cast happens at this assignment. If the layout
      // declares a different widget class for this id, a ClassCastException is thrown here instead
      // of the missing-view exception.
      ClearEditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.email_error;
      TextView emailError = ViewBindings.findChildViewById(rootView, id);
      if (emailError == null) {
        break missingId;
      }

      id = R.id.email_title;
      TextView emailTitle = ViewBindings.findChildViewById(rootView, id);
      if (emailTitle == null) {
        break missingId;
      }

      id = R.id.kyc_fields_container;
      LinearLayout kycFieldsContainer = ViewBindings.findChildViewById(rootView, id);
      if (kycFieldsContainer == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.pwd;
      PasswordEditText pwd = ViewBindings.findChildViewById(rootView, id);
      if (pwd == null) {
        break missingId;
      }

      id = R.id.pwd_error;
      TextView pwdError = ViewBindings.findChildViewById(rootView, id);
      if (pwdError == null) {
        break missingId;
      }

      id = R.id.pwd_title;
      TextView pwdTitle = ViewBindings.findChildViewById(rootView, id);
      if (pwdTitle == null) {
        break missingId;
      }

      id = R.id.to_login;
      TextView toLogin = ViewBindings.findChildViewById(rootView, id);
      if (toLogin == null) {
        break missingId;
      }

      id = R.id.user_config;
      // userConfig is a custom view type. It must be that class, or a subclass of it, in the
      // layout for the assignment to succeed.
      UserConfigView userConfig = ViewBindings.findChildViewById(rootView, id);
      if (userConfig == null) {
        break missingId;
      }

      id = R.id.welcome;
      TextView welcome = ViewBindings.findChildViewById(rootView, id);
      if (welcome == null) {
        break missingId;
      }

      // The root must really be a NestedScrollView. The cast comes after all sixteen lookups.
      return new RegisterFormBinding((NestedScrollView) rootView, check1, check2, check3, close,
          create, email, emailError, emailTitle, kycFieldsContainer, logo, pwd, pwdError,
          pwdTitle, toLogin, userConfig, welcome);
    }
    // Reached only by breaking out of the labeled block, with id holding the first failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
