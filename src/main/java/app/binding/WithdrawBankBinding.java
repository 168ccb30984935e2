/*
 * Gives typed access to every view of the bank withdrawal screen, whose root is a FrameLayout. The
 * screen's widgets include input fields for account and amount, warning and label text views,
 * balance displays, a bank picker text, hint and description views, a loading mask, a progress
 * button, a swipe-to-refresh container and a banner image. inflate creates the screen from its
 * layout resource and passes the root to bind. bind resolves each required child by ID, one after
 * another, and returns a binding only when all of them exist, so callers can use every field
 * without null checks.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrimex.android.common_ui.widgets.AspectRatioImageView;
import com.dorrimex.android.common_ui.widgets.ClearEditText;
import com.dorrimex.android.common_ui.widgets.CombEditText;
import com.dorrimex.android.common_ui.widgets.CombText;
import com.dorrimex.android.common_ui.widgets.LoadingViewNew;
import com.elnetia.android.gp.R;
import com.elnetia.android.widget.HintView;
import com.elnetia.android.widget.ProgressButton;
import com.elnetia.android.widget.SimpleDescriptionListView;

public final class WithdrawBankBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as FrameLayout rather
   * than as a plain View.
   */
  private final FrameLayout rootView;

  @NonNull
  public final CombEditText account;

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
  public final CombText bank;

  @NonNull
  public final TextView bankWarning;

  @NonNull
  public final SimpleDescriptionListView descriptionListView;

  @NonNull
  public final HintView hintView;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final TextView kycHint;

  @NonNull
  public final LoadingViewNew loadingMask;

  @NonNull
  public final ProgressButton next;

  @NonNull
  public final ConstraintLayout protectionContainer;

  @NonNull
  public final SwipeRefreshLayout swipe;

  @NonNull
  public final FrameLayout switchContainer;

  @NonNull
  public final TextView tvDialogDescription;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final TextView whTaxDescription;

  @NonNull
  public final AspectRatioImageView withdrawBanner;

  @NonNull
  public final TextView withdrawPinHint;

  @NonNull
  public final TextView withdrawableBalance;

  @NonNull
  public final TextView withdrawableBalanceLabel;

  @NonNull
  public final AppCompatImageView withdrawableHelp;

  private WithdrawBankBinding(@NonNull FrameLayout rootView, @NonNull CombEditText account,
      @NonNull TextView accountWarning, @NonNull ClearEditText amount,
      @NonNull FrameLayout amountContainer, @NonNull TextView amountLabel,
      @NonNull TextView amountWarning, @NonNull TextView balance, @NonNull TextView balanceLabel,
      @NonNull CombText bank, @NonNull TextView bankWarning,
      @NonNull SimpleDescriptionListView descriptionListView, @NonNull HintView hintView,
      @NonNull ImageView imgIcon, @NonNull TextView kycHint, @NonNull LoadingViewNew loadingMask,
      @NonNull ProgressButton next, @NonNull ConstraintLayout protectionContainer,
      @NonNull SwipeRefreshLayout swipe, @NonNull FrameLayout switchContainer,
      @NonNull TextView tvDialogDescription, @NonNull TextView tvDialogTitle,
      @NonNull TextView whTaxDescription, @NonNull AspectRatioImageView withdrawBanner,
      @NonNull TextView withdrawPinHint, @NonNull TextView withdrawableBalance,
      @NonNull TextView withdrawableBalanceLabel, @NonNull AppCompatImageView withdrawableHelp) {
    this.rootView = rootView;
    this.account = account;
    this.accountWarning = accountWarning;
    this.amount = amount;
    this.amountContainer = amountContainer;
    this.amountLabel = amountLabel;
    this.amountWarning = amountWarning;
    this.balance = balance;
    this.balanceLabel = balanceLabel;
    this.bank = bank;
    this.bankWarning = bankWarning;
    this.descriptionListView = descriptionListView;
    this.hintView = hintView;
    this.imgIcon = imgIcon;
    this.kycHint = kycHint;
    this.loadingMask = loadingMask;
    this.next = next;
    this.protectionContainer = protectionContainer;
    this.swipe = swipe;
    this.switchContainer = switchContainer;
    this.tvDialogDescription = tvDialogDescription;
    this.tvDialogTitle = tvDialogTitle;
    this.whTaxDescription = whTaxDescription;
    this.withdrawBanner = withdrawBanner;
    this.withdrawPinHint = withdrawPinHint;
    this.withdrawableBalance = withdrawableBalance;
    this.withdrawableBalanceLabel = withdrawableBalanceLabel;
    this.withdrawableHelp = withdrawableHelp;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WithdrawBankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so parent only lends layout parameters; the root is attached below only
    // when attachToParent is true, and bind always receives the new root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_withdraw_bank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WithdrawBankBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so at the error path it holds the ID of the first required view
    // that could not be found.
    int id;
    // All lookups live inside this labeled block; any null result breaks out to the shared error
    // path, skipping the remaining lookups and the constructor call.
    missingId: {
      id = R.id.account;
      // findChildViewById returns its result typed to the target variable, so if the view under
      // this ID is not a CombEditText, this assignment throws ClassCastException instead of
      // breaking out.
      CombEditText account = ViewBindings.findChildViewById(rootView, id);
      if (account == null) {
        break missingId;
      }

      id = R.id.account_warning;
      TextView accountWarning = ViewBindings.findChildViewById(rootView, id);
      if (accountWarning == null) {
        break missingId;
      }

      id = R.id.amount;
      // The amount field and its container are resolved separately, so both must carry their own
      // IDs in the layout even if one is nested in the other.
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

      id = R.id.bank;
      CombText bank = ViewBindings.findChildViewById(rootView, id);
      if (bank == null) {
        break missingId;
      }

      id = R.id.bank_warning;
      TextView bankWarning = ViewBindings.findChildViewById(rootView, id);
      if (bankWarning == null) {
        break missingId;
      }

      id = R.id.description_list_view;
      // Project widget classes such as this list view are resolved the same way as framework
      // views; the layout must declare this exact class or a subclass under the ID.
      SimpleDescriptionListView descriptionListView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionListView == null) {
        break missingId;
      }

      id = R.id.hint_view;
      HintView hintView = ViewBindings.findChildViewById(rootView, id);
      if (hintView == null) {
        break missingId;
      }

      id = R.id.img_icon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.kyc_hint;
      TextView kycHint = ViewBindings.findChildViewById(rootView, id);
      if (kycHint == null) {
        break missingId;
      }

      id = R.id.loading_mask;
      // The loading mask is required like every other field, so a layout that omits it fails in
      // bind rather than when the mask is first shown.
      LoadingViewNew loadingMask = ViewBindings.findChildViewById(rootView, id);
      if (loadingMask == null) {
        break missingId;
      }

      id = R.id.next;
      // The lookup order matters only for error reporting: when several views are missing, the one
      // checked earliest, starting from account, is the one named.
      ProgressButton next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.protection_container;
      ConstraintLayout protectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (protectionContainer == null) {
        break missingId;
      }

      id = R.id.swipe;
      // The SwipeRefreshLayout is looked up as a descendant of the root, not used as the root, so
      // getRoot returns the outer FrameLayout and not this view.
      SwipeRefreshLayout swipe = ViewBindings.findChildViewById(rootView, id);
      if (swipe == null) {
        break missingId;
      }

      id = R.id.switch_container;
      FrameLayout switchContainer = ViewBindings.findChildViewById(rootView, id);
      if (switchContainer == null) {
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

      id = R.id.wh_tax_description;
      TextView whTaxDescription = ViewBindings.findChildViewById(rootView, id);
      if (whTaxDescription == null) {
        break missingId;
      }

      id = R.id.withdraw_banner;
      // The banner is resolved as the project's aspect-ratio image class; a plain ImageView under
      // this ID would fail the typed assignment.
      AspectRatioImageView withdrawBanner = ViewBindings.findChildViewById(rootView, id);
      if (withdrawBanner == null) {
        break missingId;
      }

      id = R.id.withdraw_pin_hint;
      TextView withdrawPinHint = ViewBindings.findChildViewById(rootView, id);
      if (withdrawPinHint == null) {
        break missingId;
      }

      id = R.id.withdrawable_balance;
      TextView withdrawableBalance = ViewBindings.findChildViewById(rootView, id);
      if (withdrawableBalance == null) {
        break missingId;
      }

      id = R.id.withdrawable_balance_label;
      TextView withdrawableBalanceLabel = ViewBindings.findChildViewById(rootView, id);
      if (withdrawableBalanceLabel == null) {
        break missingId;
      }

      id = R.id.withdrawable_help;
      // This is the last lookup; reaching the return below means all twenty-seven required
      // children were found.
      AppCompatImageView withdrawableHelp = ViewBindings.findChildViewById(rootView, id);
      if (withdrawableHelp == null) {
        break missingId;
      }

      // Arguments are passed in the same order as the constructor's parameters; many share the
      // TextView type, so swapping two would compile but wire the wrong views to the fields.
      return new WithdrawBankBinding((FrameLayout) rootView, account, accountWarning, amount,
          amountContainer, amountLabel, amountWarning, balance, balanceLabel, bank, bankWarning,
          descriptionListView, hintView, imgIcon, kycHint, loadingMask, next, protectionContainer,
          swipe, switchContainer, tvDialogDescription, tvDialogTitle, whTaxDescription,
          withdrawBanner, withdrawPinHint, withdrawableBalance, withdrawableBalanceLabel,
          withdrawableHelp);
    }
    // getResourceName maps the stored numeric ID to its full resource name, so the message names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
