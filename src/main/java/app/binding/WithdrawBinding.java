/*
 * Holds typed references to the 18 named child views of a withdrawal form under a ConstraintLayout
 * root, including custom widgets such as ClearEditText, CombText2, LoadingViewNew, ProgressButton
 * and AspectRatioImageView. bind is the sole factory: it resolves the ids in alphabetical order of
 * their names under the given root. It stops at the first id that yields no view and throws a
 * NullPointerException naming it; otherwise it hands every view to the private constructor. All
 * fields are final, so one binding always refers to the same tree.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrimex.android.common_ui.widgets.AspectRatioImageView;
import com.dorrimex.android.common_ui.widgets.ClearEditText;
import com.dorrimex.android.common_ui.widgets.CombText2;
import com.dorrimex.android.common_ui.widgets.LoadingViewNew;
import com.elnetia.android.gp.R;
import com.elnetia.android.widget.ProgressButton;

public final class WithdrawBinding implements ViewBinding {
  /**
   * Private and returned by getRoot typed as ConstraintLayout, so callers get the form's root
   * without casting.
   */
  @NonNull
  private final ConstraintLayout root;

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

  /**
   * Typed as CombText2 here, so the view with the channel id in this layout must be that class; a
   * plain TextView under that id would make bind throw a ClassCastException.
   */
  @NonNull
  public final CombText2 channel;

  @NonNull
  public final LinearLayout descriptionContainer;

  @NonNull
  public final LoadingViewNew loading;

  /**
   * Typed as ProgressButton, so the layout's next view must be that class or a subclass for bind
   * to succeed.
   */
  @NonNull
  public final ProgressButton next;

  @NonNull
  public final LinearLayout topContainer;

  @NonNull
  public final TextView topView;

  @NonNull
  public final AspectRatioImageView withdrawBanner;

  @NonNull
  public final TextView withdrawPhone;

  @NonNull
  public final TextView withdrawPhoneLabel;

  @NonNull
  public final TextView withdrawableBalance;

  @NonNull
  public final AppCompatImageView withdrawableBalanceHint;

  @NonNull
  public final TextView withdrawableBalanceLabel;

  /**
   * Performs no checks; it relies on bind having found all 18 views, and its parameter order must
   * match bind's argument list exactly, since several parameters share the TextView type and a
   * swap would still compile.
   */
  private WithdrawBinding(@NonNull ConstraintLayout root, @NonNull ClearEditText amount,
      @NonNull FrameLayout amountContainer, @NonNull TextView amountLabel,
      @NonNull TextView amountWarning, @NonNull TextView balance, @NonNull TextView balanceLabel,
      @NonNull CombText2 channel, @NonNull LinearLayout descriptionContainer,
      @NonNull LoadingViewNew loading, @NonNull ProgressButton next,
      @NonNull LinearLayout topContainer, @NonNull TextView topView,
      @NonNull AspectRatioImageView withdrawBanner, @NonNull TextView withdrawPhone,
      @NonNull TextView withdrawPhoneLabel, @NonNull TextView withdrawableBalance,
      @NonNull AppCompatImageView withdrawableBalanceHint,
      @NonNull TextView withdrawableBalanceLabel) {
    this.root = root;
    this.amount = amount;
    this.amountContainer = amountContainer;
    this.amountLabel = amountLabel;
    this.amountWarning = amountWarning;
    this.balance = balance;
    this.balanceLabel = balanceLabel;
    this.channel = channel;
    this.descriptionContainer = descriptionContainer;
    this.loading = loading;
    this.next = next;
    this.topContainer = topContainer;
    this.topView = topView;
    this.withdrawBanner = withdrawBanner;
    this.withdrawPhone = withdrawPhone;
    this.withdrawPhoneLabel = withdrawPhoneLabel;
    this.withdrawableBalance = withdrawableBalance;
    this.withdrawableBalanceHint = withdrawableBalanceHint;
    this.withdrawableBalanceLabel = withdrawableBalanceLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Each step sets id, looks it up, and breaks out on null. Example: if withdraw_phone is absent,
   * the first 13 lookups succeed, id is set to R.id.withdraw_phone, the check fails, the message
   * names withdraw_phone, and the last 4 ids are never looked up.
   */
  @NonNull
  public static WithdrawBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is the single exit for every failed check: a break skips the constructor
    // call and falls through to the error path, keeping the steps flat instead of nested.
    missingId: {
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

      id = R.id.channel;
      CombText2 channel = ViewBindings.findChildViewById(rootView, id);
      if (channel == null) {
        break missingId;
      }

      id = R.id.description_container;
      LinearLayout descriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (descriptionContainer == null) {
        break missingId;
      }

      id = R.id.loading;
      LoadingViewNew loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.next;
      ProgressButton next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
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

      id = R.id.withdraw_phone;
      TextView withdrawPhone = ViewBindings.findChildViewById(rootView, id);
      if (withdrawPhone == null) {
        break missingId;
      }

      id = R.id.withdraw_phone_label;
      TextView withdrawPhoneLabel = ViewBindings.findChildViewById(rootView, id);
      if (withdrawPhoneLabel == null) {
        break missingId;
      }

      id = R.id.withdrawable_balance;
      TextView withdrawableBalance = ViewBindings.findChildViewById(rootView, id);
      if (withdrawableBalance == null) {
        break missingId;
      }

      // Typed as AppCompatImageView, so the view with this id must be that class or a subclass for
      // bind to succeed.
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

      // The cast assumes the root is a ConstraintLayout; a different root type throws a
      // ClassCastException here rather than the missing-id error.
      return new WithdrawBinding((ConstraintLayout) rootView, amount, amountContainer, amountLabel,
          amountWarning, balance, balanceLabel, channel, descriptionContainer, loading, next,
          topContainer, topView, withdrawBanner, withdrawPhone, withdrawPhoneLabel,
          withdrawableBalance, withdrawableBalanceHint, withdrawableBalanceLabel);
    }
    // Reached only through a break; id still holds the absent view's id, and getResourceName
    // converts it to a readable package:type/name string so the exception says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
