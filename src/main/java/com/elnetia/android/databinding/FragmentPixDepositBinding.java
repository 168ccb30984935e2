/*
 * Binds the fragment_pix_deposit layout. It holds a scrollable amount area, two included
 * sub-layouts wrapped in their own bindings, balance texts, the CPF input and its error, the
 * amount input and its error, a KYC hint, a description container and the deposit button. It also
 * holds a CPF confirmation group with a name text, a code text, a close icon and a button. inflate
 * builds the tree and calls bind, which resolves the eighteen children in order and either returns
 * a complete binding or throws naming the first absent id.
 */
package com.elnetia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrimex.android.common_ui.widgets.ClearEditText;
import com.elnetia.android.brimetix.customview.PaymentAccountView;
import com.elnetia.android.gp.R;
import com.elnetia.android.widget.ProgressButton;


/** Views of the PIX deposit form: balance and limit panel, CPF and amount inputs, pending-order notice and the CPF confirmation group. */
public final class FragmentPixDepositBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NestedScrollView amountScrollView;

  /**
   * A nested binding for the include_assets layout; that layout's own views are reached through
   * it, not through this class.
   */
  @NonNull
  public final PixDepositAssetsBinding includeAssets;

  /**
   * Likewise wraps the include_pending_attention layout in its own binding.
   */
  @NonNull
  public final PixPendingAttentionBinding includePendingAttention;

  @NonNull
  public final TextView balanceLabel;

  @NonNull
  public final TextView balanceText;

  @NonNull
  public final PaymentAccountView cpfInput;

  @NonNull
  public final TextView cpfError;

  @NonNull
  public final TextView amountLabel;

  @NonNull
  public final ClearEditText amountInput;

  @NonNull
  public final TextView amountError;

  @NonNull
  public final TextView kycHint;

  @NonNull
  public final LinearLayout descriptionContainer;

  @NonNull
  public final ProgressButton depositButton;

  /**
   * The CPF confirmation group's container. The next four fields are looked up from the root, not
   * from this group.
   */
  @NonNull
  public final ConstraintLayout clPixCpfGroup;

  @NonNull
  public final TextView tvVerifyPersonName;

  @NonNull
  public final TextView tvVerifyCpfCode;

  @NonNull
  public final ImageView btnPixCpfClose;

  @NonNull
  public final ProgressButton btnCpf;

  /**
   * Only stores references; every lookup and null check happens in bind before this runs.
   */
  private FragmentPixDepositBinding(@NonNull ConstraintLayout rootView, @NonNull NestedScrollView amountScrollView, @NonNull PixDepositAssetsBinding includeAssets, @NonNull PixPendingAttentionBinding includePendingAttention, @NonNull TextView balanceLabel, @NonNull TextView balanceText, @NonNull PaymentAccountView cpfInput, @NonNull TextView cpfError, @NonNull TextView amountLabel, @NonNull ClearEditText amountInput, @NonNull TextView amountError, @NonNull TextView kycHint, @NonNull LinearLayout descriptionContainer, @NonNull ProgressButton depositButton, @NonNull ConstraintLayout clPixCpfGroup, @NonNull TextView tvVerifyPersonName, @NonNull TextView tvVerifyCpfCode, @NonNull ImageView btnPixCpfClose, @NonNull ProgressButton btnCpf) {
    this.rootView = rootView;
    this.amountScrollView = amountScrollView;
    this.includeAssets = includeAssets;
    this.includePendingAttention = includePendingAttention;
    this.balanceLabel = balanceLabel;
    this.balanceText = balanceText;
    this.cpfInput = cpfInput;
    this.cpfError = cpfError;
    this.amountLabel = amountLabel;
    this.amountInput = amountInput;
    this.amountError = amountError;
    this.kycHint = kycHint;
    this.descriptionContainer = descriptionContainer;
    this.depositButton = depositButton;
    this.clPixCpfGroup = clPixCpfGroup;
    this.tvVerifyPersonName = tvVerifyPersonName;
    this.tvVerifyCpfCode = tvVerifyCpfCode;
    this.btnPixCpfClose = btnPixCpfClose;
    this.btnCpf = btnCpf;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPixDepositBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated against parent for its LayoutParams and added to parent only when
    // attachToParent is true; that case needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_pix_deposit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A binding returned from here has every field set.
   */
  @NonNull
  public static FragmentPixDepositBinding bind(@NonNull View rootView) {
    // id names the first missing view when the lookup fails.
    int id;
    // The labeled block lets any failed lookup jump past the return to the throw below, with id
    // still holding the view that was not found.
    missingId: {
      id = R.id.amount_scroll_view;
      NestedScrollView amountScrollView = ViewBindings.findChildViewById(rootView, id);
      if (amountScrollView == null) {
        break missingId;
      }
      // An include tag is found by its own id; if that id is absent, the whole binding fails like
      // any other missing view.
      id = R.id.include_assets;
      View includeAssetsView = ViewBindings.findChildViewById(rootView, id);
      if (includeAssetsView == null) {
        break missingId;
      }
      // The included root is handed to PixDepositAssetsBinding.bind, which does its own lookups.
      // This runs before the next id is set, so anything it throws is not reported through id.
      PixDepositAssetsBinding includeAssets = PixDepositAssetsBinding.bind(includeAssetsView);
      id = R.id.include_pending_attention;
      View includePendingAttentionView = ViewBindings.findChildViewById(rootView, id);
      if (includePendingAttentionView == null) {
        break missingId;
      }
      // Same pattern as include_assets: the nested binding is created only after the included root
      // is found.
      PixPendingAttentionBinding includePendingAttention = PixPendingAttentionBinding.bind(includePendingAttentionView);
      id = R.id.balance_label;
      TextView balanceLabel = ViewBindings.findChildViewById(rootView, id);
      if (balanceLabel == null) {
        break missingId;
      }
      id = R.id.balance_text;
      TextView balanceText = ViewBindings.findChildViewById(rootView, id);
      if (balanceText == null) {
        break missingId;
      }
      id = R.id.cpf_input;
      PaymentAccountView cpfInput = ViewBindings.findChildViewById(rootView, id);
      if (cpfInput == null) {
        break missingId;
      }
      id = R.id.cpf_error;
      TextView cpfError = ViewBindings.findChildViewById(rootView, id);
      if (cpfError == null) {
        break missingId;
      }
      id = R.id.amount_label;
      TextView amountLabel = ViewBindings.findChildViewById(rootView, id);
      if (amountLabel == null) {
        break missingId;
      }
      // findChildViewById is generic, so its result is cast to ClearEditText here; a view of
      // another class throws ClassCastException rather than breaking out.
      id = R.id.amount_input;
      ClearEditText amountInput = ViewBindings.findChildViewById(rootView, id);
      if (amountInput == null) {
        break missingId;
      }
      id = R.id.amount_error;
      TextView amountError = ViewBindings.findChildViewById(rootView, id);
      if (amountError == null) {
        break missingId;
      }
      id = R.id.kyc_hint;
      TextView kycHint = ViewBindings.findChildViewById(rootView, id);
      if (kycHint == null) {
        break missingId;
      }
      id = R.id.description_container;
      LinearLayout descriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (descriptionContainer == null) {
        break missingId;
      }
      id = R.id.deposit_button;
      ProgressButton depositButton = ViewBindings.findChildViewById(rootView, id);
      if (depositButton == null) {
        break missingId;
      }
      id = R.id.cl_pix_cpf_group;
      ConstraintLayout clPixCpfGroup = ViewBindings.findChildViewById(rootView, id);
      if (clPixCpfGroup == null) {
        break missingId;
      }
      id = R.id.tv_verify_person_name;
      TextView tvVerifyPersonName = ViewBindings.findChildViewById(rootView, id);
      if (tvVerifyPersonName == null) {
        break missingId;
      }
      id = R.id.tv_verify_cpf_code;
      TextView tvVerifyCpfCode = ViewBindings.findChildViewById(rootView, id);
      if (tvVerifyCpfCode == null) {
        break missingId;
      }
      id = R.id.btn_pix_cpf_close;
      ImageView btnPixCpfClose = ViewBindings.findChildViewById(rootView, id);
      if (btnPixCpfClose == null) {
        break missingId;
      }
      id = R.id.btn_cpf;
      ProgressButton btnCpf = ViewBindings.findChildViewById(rootView, id);
      if (btnCpf == null) {
        break missingId;
      }
      // Reached only when all eighteen lookups succeed. The root must be a ConstraintLayout, or
      // this cast throws ClassCastException.
      return new FragmentPixDepositBinding((ConstraintLayout) rootView, amountScrollView, includeAssets, includePendingAttention, balanceLabel, balanceText, cpfInput, cpfError, amountLabel, amountInput, amountError, kycHint, descriptionContainer, depositButton, clPixCpfGroup, tvVerifyPersonName, tvVerifyCpfCode, btnPixCpfClose, btnCpf);
    }
    // getResourceName turns the failing id into its full package:type/entry name for the message,
    // and a NullPointerException is thrown instead of returning a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
