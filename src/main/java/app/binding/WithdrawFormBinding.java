/*
 * Collects the views of a withdrawal form under a ConstraintLayout root: account and amount inputs
 * with their warnings, balance and withdrawable balance texts with labels and a hint icon, dialog
 * title and description, banner, logo, the ProgressButton, and the containers that group them.
 * bind is the only entry point and takes an already inflated view. It resolves twenty-one children
 * in a fixed order and either returns a binding with every field set or throws, naming the first
 * absent id. The class holds no listeners or validation of its own.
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
import com.dorrimex.android.common_ui.widgets.ClearEditText;
import com.dorrimex.android.common_ui.widgets.CombEditText;
import com.elnetia.android.gp.R;
import com.elnetia.android.widget.ProgressButton;

public final class WithdrawFormBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; the public fields are the children, each
   * non-null once bind returns.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind requires the view with this id to be a CombEditText; any other type makes the assignment
   * in bind throw ClassCastException.
   */
  @NonNull
  public final CombEditText accountView;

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
  public final LinearLayout descriptionContainer;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final ImageView logo;

  /**
   * A nested ConstraintLayout child, distinct from rootView; both share a type, but only rootView
   * is returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout protectionContainer;

  @NonNull
  public final LinearLayout topContainer;

  @NonNull
  public final TextView topView;

  @NonNull
  public final TextView tvDialogDescription;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final AspectRatioImageView withdrawBanner;

  @NonNull
  public final ProgressButton withdrawButton;

  @NonNull
  public final TextView withdrawableBalance;

  /**
   * The hint is an AppCompatImageView while imgIcon and logo are plain ImageView; because each
   * lookup casts to the declared type, a changed layout tag must stay assignable to these types.
   */
  @NonNull
  public final AppCompatImageView withdrawableBalanceHint;

  @NonNull
  public final TextView withdrawableBalanceLabel;

  /**
   * Private, so instances exist only through bind, which guarantees none of the twenty-two
   * arguments is null.
   */
  private WithdrawFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull CombEditText accountView, @NonNull TextView accountWarning,
      @NonNull ClearEditText amount, @NonNull FrameLayout amountContainer,
      @NonNull TextView amountLabel, @NonNull TextView amountWarning, @NonNull TextView balance,
      @NonNull TextView balanceLabel, @NonNull LinearLayout descriptionContainer,
      @NonNull ImageView imgIcon, @NonNull ImageView logo,
      @NonNull ConstraintLayout protectionContainer, @NonNull LinearLayout topContainer,
      @NonNull TextView topView, @NonNull TextView tvDialogDescription,
      @NonNull TextView tvDialogTitle, @NonNull AspectRatioImageView withdrawBanner,
      @NonNull ProgressButton withdrawButton, @NonNull TextView withdrawableBalance,
      @NonNull AppCompatImageView withdrawableBalanceHint,
      @NonNull TextView withdrawableBalanceLabel) {
    this.rootView = rootView;
    this.accountView = accountView;
    this.accountWarning = accountWarning;
    this.amount = amount;
    this.amountContainer = amountContainer;
    this.amountLabel = amountLabel;
    this.amountWarning = amountWarning;
    this.balance = balance;
    this.balanceLabel = balanceLabel;
    this.descriptionContainer = descriptionContainer;
    this.imgIcon = imgIcon;
    this.logo = logo;
    this.protectionContainer = protectionContainer;
    this.topContainer = topContainer;
    this.topView = topView;
    this.tvDialogDescription = tvDialogDescription;
    this.tvDialogTitle = tvDialogTitle;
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
  public static WithdrawFormBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and id is overwritten before each one; with account_view present
    // and account_warning missing, the first break leaves id equal to R.id.account_warning.
    missingId: {
      id = R.id.account_view;
      CombEditText accountView = ViewBindings.findChildViewById(rootView, id);
      if (accountView == null) {
        break missingId;
      }

      id = R.id.account_warning;
      TextView accountWarning = ViewBindings.findChildViewById(rootView, id);
      if (accountWarning == null) {
        break missingId;
      }

      // Only ids and types are checked, not visibility or content: amount passes as long as a
      // ClearEditText with this id exists beneath rootView.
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

      id = R.id.description_container;
      LinearLayout descriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (descriptionContainer == null) {
        break missingId;
      }

      id = R.id.img_icon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      // protection_container is looked up like a leaf view; its own children are not exposed as
      // fields here.
      id = R.id.protection_container;
      ConstraintLayout protectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (protectionContainer == null) {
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

      id = R.id.tv_dialog_description;
      TextView tvDialogDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogDescription == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.withdraw_banner;
      AspectRatioImageView withdrawBanner = ViewBindings.findChildViewById(rootView, id);
      if (withdrawBanner == null) {
        break missingId;
      }

      // withdrawButton is a ProgressButton; a plain Button at this id would fail the cast rather
      // than be treated as missing.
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

      // The root cast happens last, after all lookups, so a layout with missing children reports
      // the missing id even if its root is not a ConstraintLayout.
      return new WithdrawFormBinding((ConstraintLayout) rootView, accountView, accountWarning, amount,
          amountContainer, amountLabel, amountWarning, balance, balanceLabel, descriptionContainer,
          imgIcon, logo, protectionContainer, topContainer, topView, tvDialogDescription,
          tvDialogTitle, withdrawBanner, withdrawButton, withdrawableBalance,
          withdrawableBalanceHint, withdrawableBalanceLabel);
    }
    // getResourceName throws Resources.NotFoundException if id is unknown to the root's resources.
    // Otherwise the message is "Missing required view with ID: " plus a package:type/entry name,
    // such as one ending in id/withdraw_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
