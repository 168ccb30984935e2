/*
 * Gives typed access to the views of the fragment_jeton_deposit layout, including the custom
 * inputs ClearEditText for the amount and CombEditText for the wallet id. The inflate overloads
 * inflate the layout and pass it to bind, which checks the children one by one and builds the
 * binding only when none is missing. A missing child stops bind at once with an exception naming
 * that ID.
 */
package app.binding;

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
 * Binds fragment_jeton_deposit: balance, wallet id and amount inputs with their warnings, the deposit button, the alert and description containers.
 */
public final class FragmentJetonDepositBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which keeps its ScrollView type.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * All view fields are final and filled by the private constructor, which bind calls only after
   * every lookup succeeds, so none is null on a returned binding.
   */
  @NonNull
  public final TextView accountView;

  @NonNull
  public final TextView accountWarning;

  @NonNull
  public final ClearEditText amount;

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
  public final LinearLayout topContainer;

  @NonNull
  public final TextView topView;

  @NonNull
  public final CombEditText walletId;

  /**
   * Private: instances come only from bind, after all null checks have passed.
   */
  private FragmentJetonDepositBinding(@NonNull ScrollView rootView,
      @NonNull TextView accountView,
      @NonNull TextView accountWarning,
      @NonNull ClearEditText amount,
      @NonNull TextView amountWarning,
      @NonNull TextView balance,
      @NonNull TextView balanceLabel,
      @NonNull ProgressButton depositButton,
      @NonNull LinearLayout descriptionContainer,
      @NonNull TextView kycHint,
      @NonNull LinearLayout topContainer,
      @NonNull TextView topView,
      @NonNull CombEditText walletId) {
    this.rootView = rootView;
    this.accountView = accountView;
    this.accountWarning = accountWarning;
    this.amount = amount;
    this.amountWarning = amountWarning;
    this.balance = balance;
    this.balanceLabel = balanceLabel;
    this.depositButton = depositButton;
    this.descriptionContainer = descriptionContainer;
    this.kycHint = kycHint;
    this.topContainer = topContainer;
    this.topView = topView;
    this.walletId = walletId;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, for callers that add the root themselves.
   */
  @NonNull
  public static FragmentJetonDepositBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must not be null, or parent.addView throws.
   */
  @NonNull
  public static FragmentJetonDepositBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The root is attached by hand afterwards, never by
    // the inflater.
    View root = inflater.inflate(R.layout.fragment_jeton_deposit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup order decides which ID is reported when several are missing. For example, with both
   * amount and wallet_id absent, only amount is named, because its check comes first.
   */
  @NonNull
  public static FragmentJetonDepositBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so the throw below can report the ID that failed.
    int id;
    // Each null check breaks out of this block, skipping the return. Reaching the code after the
    // block always means a view was missing.
    missingId: {
      id = R.id.account_view;
      TextView accountView = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.wallet_id;
      CombEditText walletId = ViewBindings.findChildViewById(rootView, id);
      if (walletId == null) {
        break missingId;
      }

      // Cast after all lookups. A root of another type would throw ClassCastException here.
      return new FragmentJetonDepositBinding((ScrollView) rootView, accountView, accountWarning, amount, amountWarning, balance, balanceLabel, depositButton, descriptionContainer, kycHint, topContainer, topView, walletId);
    }
    // Resolves the failing ID to its "package:id/entry" name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
