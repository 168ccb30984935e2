/*
 * Holds the withdraw form's views, resolved and null-checked once in bind, which both inflate
 * overloads end with. Lookups go through ViewBindings.findChildViewById under the root, one id at
 * a time in field order. The first id not found makes bind throw a NullPointerException naming
 * that id's resource, and no binding is returned. Once built, each field is a non-null final
 * reference to a view inside the ScrollView root, and the binding keeps no other state.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrimex.android.common_ui.widgets.ClearEditText;
import com.dorrimex.android.common_ui.widgets.CombEditText;
import com.elnetia.android.gp.R;
import com.elnetia.android.widget.ProgressButton;

/**
 * Binds fragment_jeton_withdraw: balance and withdrawable balance, wallet id and amount inputs with their warnings, the
 * no-deposit tip, the withdraw button, the alert and description containers.
 */
public final class FragmentJetonWithdrawBinding implements ViewBinding {
  /**
   * The inflated layout's top view, returned by getRoot. bind casts the passed view to ScrollView,
   * so a root of another class fails there with ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CombEditText accountView;

  @NonNull
  public final TextView accountWarning;

  @NonNull
  public final ClearEditText amount;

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
  public final TextView noDepositTips;

  @NonNull
  public final LinearLayout topContainer;

  @NonNull
  public final TextView topView;

  @NonNull
  public final TextView tvDialogDescription;

  @NonNull
  public final ProgressButton withdrawButton;

  @NonNull
  public final TextView withdrawableBalance;

  @NonNull
  public final TextView withdrawableBalanceHint;

  @NonNull
  public final TextView withdrawableBalanceLabel;

  /**
   * Private so that bindings come only from bind, which has already checked each argument for
   * null.
   */
  private FragmentJetonWithdrawBinding(@NonNull ScrollView rootView,
      @NonNull CombEditText accountView,
      @NonNull TextView accountWarning,
      @NonNull ClearEditText amount,
      @NonNull TextView amountLabel,
      @NonNull TextView amountWarning,
      @NonNull TextView balance,
      @NonNull TextView balanceLabel,
      @NonNull LinearLayout descriptionContainer,
      @NonNull TextView noDepositTips,
      @NonNull LinearLayout topContainer,
      @NonNull TextView topView,
      @NonNull TextView tvDialogDescription,
      @NonNull ProgressButton withdrawButton,
      @NonNull TextView withdrawableBalance,
      @NonNull TextView withdrawableBalanceHint,
      @NonNull TextView withdrawableBalanceLabel) {
    this.rootView = rootView;
    this.accountView = accountView;
    this.accountWarning = accountWarning;
    this.amount = amount;
    this.amountLabel = amountLabel;
    this.amountWarning = amountWarning;
    this.balance = balance;
    this.balanceLabel = balanceLabel;
    this.descriptionContainer = descriptionContainer;
    this.noDepositTips = noDepositTips;
    this.topContainer = topContainer;
    this.topView = topView;
    this.tvDialogDescription = tvDialogDescription;
    this.withdrawButton = withdrawButton;
    this.withdrawableBalance = withdrawableBalance;
    this.withdrawableBalanceHint = withdrawableBalanceHint;
    this.withdrawableBalanceLabel = withdrawableBalanceLabel;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJetonWithdrawBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater builds no layout parameters for the root, and the caller must
    // attach the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJetonWithdrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the parent only supplies layout parameters. The root
    // is then added by hand when asked, which needs a non-null parent, since parent.addView is
    // called on it directly.
    View root = inflater.inflate(R.layout.fragment_jeton_withdraw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach. The lookups only search under root, so attaching first does
    // not change which views are found.
    return bind(root);
  }

  @NonNull
  public static FragmentJetonWithdrawBinding bind(@NonNull View rootView) {
    // Holds the id being looked up. Each step sets it before its search, so after a break it names
    // the view that was missing.
    int id;
    // Each null check breaks out of this labelled block and skips the return, landing on the throw
    // below. Reaching the end of the block means all sixteen views were found.
    missingId: {
      id = R.id.account_view;
      // The declared type comes from the variable, so a view of another class under this id fails
      // here with ClassCastException rather than being reported as missing.
      CombEditText accountView = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.no_deposit_tips;
      TextView noDepositTips = ViewBindings.findChildViewById(rootView, id);
      if (noDepositTips == null) {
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
      TextView withdrawableBalanceHint = ViewBindings.findChildViewById(rootView, id);
      if (withdrawableBalanceHint == null) {
        break missingId;
      }

      id = R.id.withdrawable_balance_label;
      TextView withdrawableBalanceLabel = ViewBindings.findChildViewById(rootView, id);
      if (withdrawableBalanceLabel == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded. The arguments follow the constructor's
      // order, and the root cast here is the last step that can fail.
      return new FragmentJetonWithdrawBinding((ScrollView) rootView, accountView, accountWarning, amount, amountLabel, amountWarning, balance, balanceLabel, descriptionContainer, noDepositTips, topContainer, topView, tvDialogDescription, withdrawButton, withdrawableBalance, withdrawableBalanceHint, withdrawableBalanceLabel);
    }
    // Turns the numeric id into its resource name in the package:type/entry form, so the message
    // says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
