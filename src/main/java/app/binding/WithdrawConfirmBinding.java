/*
 * Holds typed references to the twenty-four child views of the withdraw-confirm dialog layout,
 * rooted in a ConstraintLayout. inflate and inflateAndAttach create that layout and pass its root
 * to bind. inflate leaves the view detached; inflateAndAttach can add it to a parent. bind looks
 * up each child in a fixed order and either builds the binding with all of them or throws naming
 * the first absent id. The wht_active_container and wht_inactive_container layouts are both
 * required, so the layout must contain both.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.divider.MaterialDivider;
import com.dorrimex.android.common_ui.widgets.CommonButton;
import com.elnetia.android.gp.R;
import com.elnetia.android.widget.ProgressButton;

/**
 * Binding class for {@link R.layout#dialog_withdraw_confirm}.
 */
@SuppressWarnings("all")
public final class WithdrawConfirmBinding implements ViewBinding {
  /**
   * The inflated dialog root, or whatever view was handed to bind; getRoot returns it unchanged.
   */
  @NonNull
  private final ConstraintLayout root;

  /**
   * A TextView here, while the deposit binding's amount field is a ClearEditText; both read from
   * the amount id in their own layouts.
   */
  @NonNull
  public final TextView amount;

  @NonNull
  public final FrameLayout amountContainer;

  @NonNull
  public final TextView amountLabel;

  @NonNull
  public final CommonButton cancel;

  @NonNull
  public final ProgressButton confirm;

  @NonNull
  public final MaterialDivider divideLine;

  /**
   * info1 to info3 correspond by number to infoLabel1 to infoLabel3; bind requires all six, so the
   * layout must contain each of these ids.
   */
  @NonNull
  public final TextView info1;

  @NonNull
  public final TextView info2;

  @NonNull
  public final TextView info3;

  @NonNull
  public final TextView infoLabel1;

  @NonNull
  public final TextView infoLabel2;

  @NonNull
  public final TextView infoLabel3;

  @NonNull
  public final TextView netPayout;

  @NonNull
  public final TextView netPayoutLabel;

  @NonNull
  public final TextView remain;

  @NonNull
  public final TextView remainLabel;

  @NonNull
  public final TextView whTax;

  @NonNull
  public final AppCompatImageView whTaxHelp;

  @NonNull
  public final TextView whTaxLabel;

  /**
   * Two separate containers, for the active and the inactive wht state; bind fails unless both are
   * present in the layout.
   */
  @NonNull
  public final ConstraintLayout whtActiveContainer;

  @NonNull
  public final ConstraintLayout whtInactiveContainer;

  @NonNull
  public final TextView withdrawAmount;

  @NonNull
  public final TextView withdrawAmountLabel;

  @NonNull
  public final TextView withdrawLabel;

  /**
   * Reached only from bind after every lookup succeeded; it stores each reference once and
   * validates nothing.
   */
  private WithdrawConfirmBinding(@NonNull ConstraintLayout root, @NonNull TextView amount,
      @NonNull FrameLayout amountContainer, @NonNull TextView amountLabel,
      @NonNull CommonButton cancel, @NonNull ProgressButton confirm,
      @NonNull MaterialDivider divideLine, @NonNull TextView info1, @NonNull TextView info2,
      @NonNull TextView info3, @NonNull TextView infoLabel1, @NonNull TextView infoLabel2,
      @NonNull TextView infoLabel3, @NonNull TextView netPayout, @NonNull TextView netPayoutLabel,
      @NonNull TextView remain, @NonNull TextView remainLabel, @NonNull TextView whTax,
      @NonNull AppCompatImageView whTaxHelp, @NonNull TextView whTaxLabel,
      @NonNull ConstraintLayout whtActiveContainer, @NonNull ConstraintLayout whtInactiveContainer,
      @NonNull TextView withdrawAmount, @NonNull TextView withdrawAmountLabel,
      @NonNull TextView withdrawLabel) {
    this.root = root;
    this.amount = amount;
    this.amountContainer = amountContainer;
    this.amountLabel = amountLabel;
    this.cancel = cancel;
    this.confirm = confirm;
    this.divideLine = divideLine;
    this.info1 = info1;
    this.info2 = info2;
    this.info3 = info3;
    this.infoLabel1 = infoLabel1;
    this.infoLabel2 = infoLabel2;
    this.infoLabel3 = infoLabel3;
    this.netPayout = netPayout;
    this.netPayoutLabel = netPayoutLabel;
    this.remain = remain;
    this.remainLabel = remainLabel;
    this.whTax = whTax;
    this.whTaxHelp = whTaxHelp;
    this.whTaxLabel = whTaxLabel;
    this.whtActiveContainer = whtActiveContainer;
    this.whtInactiveContainer = whtInactiveContainer;
    this.withdrawAmount = withdrawAmount;
    this.withdrawAmountLabel = withdrawAmountLabel;
    this.withdrawLabel = withdrawLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent, so the layout root's own layout_ attributes are not turned into
   * LayoutParams; the caller is left to place the view, for example as dialog content.
   */
  @NonNull
  public static WithdrawConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateAndAttach(inflater, null, false);
  }

  /**
   * Precondition: attach may be true only with a non-null parent, since parent.addView is called
   * without a check. With attach false, parent may be null.
   */
  @NonNull
  public static WithdrawConfirmBinding inflateAndAttach(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attach) {
    // attachToRoot is false, so the inflater returns the inflated root itself rather than the
    // parent, and parent, if given, only supplies LayoutParams; any attaching happens in the next
    // step.
    View root = inflater.inflate(R.layout.dialog_withdraw_confirm, parent, false);
    // Adding the view by hand keeps bind's argument the dialog root in both cases. Passing true to
    // inflate would have returned the parent instead.
    if (attach) {
      parent.addView(root);
    }
    // Any missing child throws here, after the view may already have been added to parent when
    // attach was true.
    return bind(root);
  }

  /**
   * The success path casts rootView to ConstraintLayout, so a root of another type throws
   * ClassCastException, but only after all twenty-four lookups have passed.
   */
  @NonNull
  public static WithdrawConfirmBinding bind(@NonNull View rootView) {
    // Look up each child view in turn; the first missing one is reported by its resource name.
    int id;
    // Each break leaves this block early and falls through to the error path, with id still set to
    // the id whose lookup returned null.
    missingId: {
      id = R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.cancel;
      CommonButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.confirm;
      ProgressButton confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.divide_line;
      MaterialDivider divideLine = ViewBindings.findChildViewById(rootView, id);
      if (divideLine == null) {
        break missingId;
      }

      id = R.id.info1;
      TextView info1 = ViewBindings.findChildViewById(rootView, id);
      if (info1 == null) {
        break missingId;
      }

      id = R.id.info2;
      TextView info2 = ViewBindings.findChildViewById(rootView, id);
      if (info2 == null) {
        break missingId;
      }

      id = R.id.info3;
      TextView info3 = ViewBindings.findChildViewById(rootView, id);
      if (info3 == null) {
        break missingId;
      }

      id = R.id.info_label1;
      TextView infoLabel1 = ViewBindings.findChildViewById(rootView, id);
      if (infoLabel1 == null) {
        break missingId;
      }

      id = R.id.info_label2;
      TextView infoLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (infoLabel2 == null) {
        break missingId;
      }

      id = R.id.info_label3;
      TextView infoLabel3 = ViewBindings.findChildViewById(rootView, id);
      if (infoLabel3 == null) {
        break missingId;
      }

      id = R.id.net_payout;
      TextView netPayout = ViewBindings.findChildViewById(rootView, id);
      if (netPayout == null) {
        break missingId;
      }

      id = R.id.net_payout_label;
      TextView netPayoutLabel = ViewBindings.findChildViewById(rootView, id);
      if (netPayoutLabel == null) {
        break missingId;
      }

      id = R.id.remain;
      TextView remain = ViewBindings.findChildViewById(rootView, id);
      if (remain == null) {
        break missingId;
      }

      id = R.id.remain_label;
      TextView remainLabel = ViewBindings.findChildViewById(rootView, id);
      if (remainLabel == null) {
        break missingId;
      }

      id = R.id.wh_tax;
      TextView whTax = ViewBindings.findChildViewById(rootView, id);
      if (whTax == null) {
        break missingId;
      }

      id = R.id.wh_tax_help;
      AppCompatImageView whTaxHelp = ViewBindings.findChildViewById(rootView, id);
      if (whTaxHelp == null) {
        break missingId;
      }

      id = R.id.wh_tax_label;
      TextView whTaxLabel = ViewBindings.findChildViewById(rootView, id);
      if (whTaxLabel == null) {
        break missingId;
      }

      id = R.id.wht_active_container;
      ConstraintLayout whtActiveContainer = ViewBindings.findChildViewById(rootView, id);
      if (whtActiveContainer == null) {
        break missingId;
      }

      id = R.id.wht_inactive_container;
      ConstraintLayout whtInactiveContainer = ViewBindings.findChildViewById(rootView, id);
      if (whtInactiveContainer == null) {
        break missingId;
      }

      id = R.id.withdraw_amount;
      TextView withdrawAmount = ViewBindings.findChildViewById(rootView, id);
      if (withdrawAmount == null) {
        break missingId;
      }

      id = R.id.withdraw_amount_label;
      TextView withdrawAmountLabel = ViewBindings.findChildViewById(rootView, id);
      if (withdrawAmountLabel == null) {
        break missingId;
      }

      id = R.id.withdraw_label;
      TextView withdrawLabel = ViewBindings.findChildViewById(rootView, id);
      if (withdrawLabel == null) {
        break missingId;
      }

      // The twenty-four arguments must match the constructor's parameter order; most are
      // TextViews, so a swapped pair would compile and bind the wrong view without any error.
      return new WithdrawConfirmBinding((ConstraintLayout) rootView, amount, amountContainer,
          amountLabel, cancel, confirm, divideLine, info1, info2, info3, infoLabel1, infoLabel2,
          infoLabel3, netPayout, netPayoutLabel, remain, remainLabel, whTax, whTaxHelp, whTaxLabel,
          whtActiveContainer, whtInactiveContainer, withdrawAmount, withdrawAmountLabel,
          withdrawLabel);
    }
    // Converts the failing id to its package:id/entry name, e.g. a missing wh_tax_help view yields
    // a name ending in id/wh_tax_help; getResourceName throws Resources.NotFoundException for an
    // id unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first absent view in lookup order is named; any further absent views show up one at
    // a time on later attempts.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
