/*
 * Collects typed references to the seventeen child views of a withdrawal screen: the account view,
 * the amount input with its container, label and warning, balance and withdrawable-balance texts
 * with labels and a hint image, a loading view, a logo, a banner, a top container and text, a
 * description container and a progress button. bind looks the ids up one after another under a
 * ConstraintLayout root and returns a binding only when all are present. On the first gap it
 * throws a NullPointerException naming that id's resource. Only bind is offered, so the caller
 * must already hold an inflated root.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrimex.android.common_ui.widgets.AspectRatioImageView;
import com.dorrimex.android.common_ui.widgets.CombEditText;
import com.elnetia.android.brimetix.customview.PaymentAccountView;
import com.elnetia.android.gp.R;
import com.elnetia.android.user.LoadingView;
import com.elnetia.android.widget.ProgressButton;

public final class WithdrawBinding2 implements ViewBinding {
  /**
   * Cast from the view passed to bind, so that view must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the custom PaymentAccountView; bind checks it first, so a layout lacking it fails
   * before any other lookup.
   */
  @NonNull
  public final PaymentAccountView accountView;

  @NonNull
  public final CombEditText amount;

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
  public final LinearLayout descriptionContainer;

  /**
   * LoadingView comes from a separate user package; it is bound like the others and gets no
   * special handling here.
   */
  @NonNull
  public final LoadingView loading;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final LinearLayout topContainer;

  @NonNull
  public final TextView topView;

  @NonNull
  public final AspectRatioImageView withdrawBanner;

  /**
   * Required like every other field: a layout lacking it makes bind throw.
   */
  @NonNull
  public final ProgressButton withdrawButton;

  @NonNull
  public final TextView withdrawableBalance;

  /**
   * The hint is an AppCompatImageView, distinct from logo, which is bound as a plain ImageView.
   */
  @NonNull
  public final AppCompatImageView withdrawableBalanceHint;

  @NonNull
  public final TextView withdrawableBalanceLabel;

  private WithdrawBinding2(@NonNull ConstraintLayout rootView,
      @NonNull PaymentAccountView accountView, @NonNull CombEditText amount,
      @NonNull FrameLayout amountContainer, @NonNull TextView amountLabel,
      @NonNull TextView amountWarning, @NonNull TextView balance, @NonNull TextView balanceLabel,
      @NonNull LinearLayout descriptionContainer, @NonNull LoadingView loading,
      @NonNull ImageView logo, @NonNull LinearLayout topContainer, @NonNull TextView topView,
      @NonNull AspectRatioImageView withdrawBanner, @NonNull ProgressButton withdrawButton,
      @NonNull TextView withdrawableBalance, @NonNull AppCompatImageView withdrawableBalanceHint,
      @NonNull TextView withdrawableBalanceLabel) {
    this.rootView = rootView;
    this.accountView = accountView;
    this.amount = amount;
    this.amountContainer = amountContainer;
    this.amountLabel = amountLabel;
    this.amountWarning = amountWarning;
    this.balance = balance;
    this.balanceLabel = balanceLabel;
    this.descriptionContainer = descriptionContainer;
    this.loading = loading;
    this.logo = logo;
    this.topContainer = topContainer;
    this.topView = topView;
    this.withdrawBanner = withdrawBanner;
    this.withdrawButton = withdrawButton;
    this.withdrawableBalance = withdrawableBalance;
    this.withdrawableBalanceHint = withdrawableBalanceHint;
    this.withdrawableBalanceLabel = withdrawableBalanceLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WithdrawBinding2 bind(@NonNull View rootView) {
    // Tracks the id being looked up so the failure path below can name it; it is only read after a
    // break, when it has always been set.
    int id;
    // The seventeen lookups run in the fixed order of the fields, and the first null ends the
    // block, so later views are never searched. For example, if withdraw_button is missing, the
    // message names it even when the three withdrawable-balance views are missing too.
    missingId: {
      id = R.id.account_view;
      // findChildViewById is generic, so the cast to PaymentAccountView happens at this
      // assignment: a view of another type under this id raises a ClassCastException rather than
      // the missing-view exception.
      PaymentAccountView accountView = ViewBindings.findChildViewById(rootView, id);
      if (accountView == null) {
        break missingId;
      }

      id = R.id.amount;
      CombEditText amount = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.description_container;
      LinearLayout descriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (descriptionContainer == null) {
        break missingId;
      }

      id = R.id.loading;
      LoadingView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.top_container;
      LinearLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.top_view;
      TextView topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.withdraw_banner;
      AspectRatioImageView withdrawBanner = ViewBindings.findChildViewById(rootView, id);
      if (withdrawBanner == null) {
        break missingId;
      }

      id = R.id.withdraw_button;
      ProgressButton withdrawButton = ViewBindings.findChildViewById(rootView, id);
      if (withdrawButton == null) {
        break missingId;
      }

      id = R.id.withdrawable_balance;
      TextView withdrawableBalance = ViewBindings.findChildViewById(rootView, id);
      if (withdrawableBalance == null) {
        break missingId;
      }

      id = R.id.withdrawable_balance_hint;
      AppCompatImageView withdrawableBalanceHint = ViewBindings.findChildViewById(rootView, id);
      if (withdrawableBalanceHint == null) {
        break missingId;
      }

      id = R.id.withdrawable_balance_label;
      TextView withdrawableBalanceLabel = ViewBindings.findChildViewById(rootView, id);
      if (withdrawableBalanceLabel == null) {
        break missingId;
      }

      // Reached only after all seventeen checks pass; the root cast happens here, after the
      // children are resolved.
      return new WithdrawBinding2((ConstraintLayout) rootView, accountView, amount, amountContainer,
          amountLabel, amountWarning, balance, balanceLabel, descriptionContainer, loading, logo,
          topContainer, topView, withdrawBanner, withdrawButton, withdrawableBalance,
          withdrawableBalanceHint, withdrawableBalanceLabel);
    }
    // The message joins a fixed prefix with the full resource name; for example, a missing amount
    // view reports its package:id/amount name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
