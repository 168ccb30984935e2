/*
 * Holds typed references to the twelve child views of a deposit-account screen whose root is a
 * ConstraintLayout, found under a view the caller has already inflated. The static bind is the
 * only way to get an instance. It looks up each child by resource id in a fixed order and hands
 * them, with the cast root, to the private constructor. The fields are final, so the references
 * never change after that. If any lookup returns null, bind stops there and throws with that
 * view's resource name, so a caller gets either a complete binding or an exception, never a partly
 * filled one.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrimex.android.common_ui.widgets.ClearEditText;
import com.elnetia.android.brimetix.customview.PaymentAccountView;
import com.elnetia.android.gp.R;
import com.elnetia.android.widget.ProgressButton;

/**
 * Suppresses every compiler warning for the class; it has no effect at run time.
 */
@SuppressWarnings("all")
public final class DepositAccountBinding implements ViewBinding {
  /**
   * The same object that was passed to bind, not a copy, and exposed only through getRoot; every
   * public field below is a view found inside it.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final PaymentAccountView accountView;

  @NonNull
  public final TextView accountWarning;

  @NonNull
  public final ClearEditText amount;

  @NonNull
  public final FrameLayout amountContainer;

  @NonNull
  public final TextView amountLabel;

  @NonNull
  public final TextView amountWarning;

  @NonNull
  public final TextView balance;

  @NonNull
  public final TextView balanceLabel;

  @NonNull
  public final ProgressButton depositButton;

  @NonNull
  public final LinearLayout descriptionContainer;

  @NonNull
  public final TextView kycHint;

  @NonNull
  public final ImageView logo;

  /**
   * Private so that every instance comes through bind's null checks; the constructor only stores
   * the references and checks nothing itself.
   */
  private DepositAccountBinding(@NonNull ConstraintLayout root,
      @NonNull PaymentAccountView accountView, @NonNull TextView accountWarning,
      @NonNull ClearEditText amount, @NonNull FrameLayout amountContainer,
      @NonNull TextView amountLabel, @NonNull TextView amountWarning, @NonNull TextView balance,
      @NonNull TextView balanceLabel, @NonNull ProgressButton depositButton,
      @NonNull LinearLayout descriptionContainer, @NonNull TextView kycHint,
      @NonNull ImageView logo) {
    this.root = root;
    this.accountView = accountView;
    this.accountWarning = accountWarning;
    this.amount = amount;
    this.amountContainer = amountContainer;
    this.amountLabel = amountLabel;
    this.amountWarning = amountWarning;
    this.balance = balance;
    this.balanceLabel = balanceLabel;
    this.depositButton = depositButton;
    this.descriptionContainer = descriptionContainer;
    this.kycHint = kycHint;
    this.logo = logo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Precondition: rootView must be a ConstraintLayout, because the success path casts it; any
   * other type throws ClassCastException, and only after all twelve lookups have passed.
   */
  @NonNull
  public static DepositAccountBinding bind(@NonNull View rootView) {
    // Look up each child view in turn; the first missing one is reported by its resource name.
    int id;
    // The labeled block works as a forward jump: each break skips the return and lands on the
    // error path while id still holds the id that failed, so one error path serves all twelve
    // checks.
    missingId: {
      id = R.id.account_view;
      PaymentAccountView accountView = ViewBindings.findChildViewById(rootView, id);
      if (accountView == null) {
        break missingId;
      }

      id = R.id.account_warning;
      TextView accountWarning = ViewBindings.findChildViewById(rootView, id);
      if (accountWarning == null) {
        break missingId;
      }

      id = R.id.amount;
      ClearEditText amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.amount_container;
      FrameLayout amountContainer = ViewBindings.findChildViewById(rootView, id);
      if (amountContainer == null) {
        break missingId;
      }

      id = R.id.amount_label;
      TextView amountLabel = ViewBindings.findChildViewById(rootView, id);
      if (amountLabel == null) {
        break missingId;
      }

      id = R.id.amount_warning;
      TextView amountWarning = ViewBindings.findChildViewById(rootView, id);
      if (amountWarning == null) {
        break missingId;
      }

      id = R.id.balance;
      TextView balance = ViewBindings.findChildViewById(rootView, id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.balance_label;
      TextView balanceLabel = ViewBindings.findChildViewById(rootView, id);
      if (balanceLabel == null) {
        break missingId;
      }

      id = R.id.deposit_button;
      ProgressButton depositButton = ViewBindings.findChildViewById(rootView, id);
      if (depositButton == null) {
        break missingId;
      }

      id = R.id.description_container;
      LinearLayout descriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (descriptionContainer == null) {
        break missingId;
      }

      id = R.id.kyc_hint;
      TextView kycHint = ViewBindings.findChildViewById(rootView, id);
      if (kycHint == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      // Reached only when every lookup found a view. The arguments must stay in the constructor's
      // parameter order, because many neighbouring parameters are TextViews and a swap would still
      // compile.
      return new DepositAccountBinding((ConstraintLayout) rootView, accountView, accountWarning,
          amount, amountContainer, amountLabel, amountWarning, balance, balanceLabel, depositButton,
          descriptionContainer, kycHint, logo);
    }
    // Turns the numeric id into its full resource name of the form package:id/entry, e.g. a
    // failure in the amount_label slot reports a name ending in id/amount_label; getResourceName
    // throws Resources.NotFoundException for an id these resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps bind's @NonNull return promise. Only the first missing view is named, even if
    // later ones are absent too.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
