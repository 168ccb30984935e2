/*
 * Collects typed references to the twelve child views of a login screen rooted in a
 * ConstraintLayout. Among them are the email and pwd inputs, each with its own error TextView, a
 * ProgressButton, a RecyclerView and a SearchableView. bind finds them under an already inflated
 * view in a fixed order and passes them to the private constructor. The first view it cannot find
 * ends the process with a NullPointerException naming that view's resource, so no instance is ever
 * built with a null field.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrimex.android.common_ui.widgets.ClearEditText;
import com.dorrimex.android.common_ui.widgets.PasswordEditText;
import com.elnetia.android.account.international.widget.SearchableView;
import com.elnetia.android.gp.R;
import com.elnetia.android.widget.ProgressButton;

/**
 * Turns off all compiler warnings for this class without changing behavior.
 */
@SuppressWarnings("all")
public final class LoginBinding implements ViewBinding {
  /**
   * Returned unchanged by getRoot; it is the very view given to bind, so the binding holds no
   * views of its own beyond what that tree contains.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView changeRegion;

  @NonNull
  public final ImageButton close;

  @NonNull
  public final ClearEditText email;

  @NonNull
  public final TextView emailError;

  @NonNull
  public final TextView forgotPassword;

  @NonNull
  public final ProgressButton logIn;

  @NonNull
  public final TextView loginHint;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final RecyclerView popupCountry;

  @NonNull
  public final SearchableView prefix;

  @NonNull
  public final PasswordEditText pwd;

  @NonNull
  public final TextView pwdError;

  /**
   * Only bind calls this; it assigns each reference once and performs no checks, relying on bind
   * to have rejected nulls.
   */
  private LoginBinding(@NonNull ConstraintLayout root, @NonNull TextView changeRegion,
      @NonNull ImageButton close, @NonNull ClearEditText email, @NonNull TextView emailError,
      @NonNull TextView forgotPassword, @NonNull ProgressButton logIn, @NonNull TextView loginHint,
      @NonNull ImageView logo, @NonNull RecyclerView popupCountry, @NonNull SearchableView prefix,
      @NonNull PasswordEditText pwd, @NonNull TextView pwdError) {
    this.root = root;
    this.changeRegion = changeRegion;
    this.close = close;
    this.email = email;
    this.emailError = emailError;
    this.forgotPassword = forgotPassword;
    this.logIn = logIn;
    this.loginHint = loginHint;
    this.logo = logo;
    this.popupCountry = popupCountry;
    this.prefix = prefix;
    this.pwd = pwd;
    this.pwdError = pwdError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * rootView has to be a ConstraintLayout for the final cast to succeed. A mismatch surfaces as
   * ClassCastException only after every child lookup has passed.
   */
  @NonNull
  public static LoginBinding bind(@NonNull View rootView) {
    // Look up each child view in turn; the first missing one is reported by its resource name.
    int id;
    // Every failed lookup breaks out of this block to the shared error path below; the variable id
    // carries the id of the view that was not found.
    missingId: {
      id = R.id.change_region;
      TextView changeRegion = ViewBindings.findChildViewById(rootView, id);
      if (changeRegion == null) {
        break missingId;
      }

      id = R.id.close;
      ImageButton close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.email;
      ClearEditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.email_error;
      TextView emailError = ViewBindings.findChildViewById(rootView, id);
      if (emailError == null) {
        break missingId;
      }

      id = R.id.forgot_password;
      TextView forgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (forgotPassword == null) {
        break missingId;
      }

      id = R.id.log_in;
      ProgressButton logIn = ViewBindings.findChildViewById(rootView, id);
      if (logIn == null) {
        break missingId;
      }

      id = R.id.login_hint;
      TextView loginHint = ViewBindings.findChildViewById(rootView, id);
      if (loginHint == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.popup_country;
      RecyclerView popupCountry = ViewBindings.findChildViewById(rootView, id);
      if (popupCountry == null) {
        break missingId;
      }

      id = R.id.prefix;
      SearchableView prefix = ViewBindings.findChildViewById(rootView, id);
      if (prefix == null) {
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

      // The twelve arguments follow the constructor's parameter order exactly; several are
      // TextViews, so a misordered call would compile and silently wire the wrong view.
      return new LoginBinding((ConstraintLayout) rootView, changeRegion, close, email, emailError,
          forgotPassword, logIn, loginHint, logo, popupCountry, prefix, pwd, pwdError);
    }
    // Resolves the id to its package:id/entry name for the message, e.g. a missing pwd_error view
    // yields a name ending in id/pwd_error; an id unknown to these resources makes getResourceName
    // throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports just the first absent view in lookup order; later absent views go unmentioned until
    // this one exists.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
