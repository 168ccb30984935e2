/*
 * Holds direct references to the eleven views of an already inflated bank-account page, so callers
 * can reach them without repeated lookups. bind wraps a given root, the private constructor
 * resolves every view at once, and getRoot hands back that same root. Nothing here inflates a
 * layout, so the caller creates the view first and then calls bind.
 */
package com.elnetia.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.elnetia.android.gp.R;
import com.elnetia.android.widget.ProgressButton;

/**
 * Binding of fragment_sporty_bank_account: the personal bank account page (account number or its
 * waiting state, balance, channel-unstable banner and the verify button).
 */
public final class FragmentSportyBankAccountBinding implements ViewBinding {
  @NonNull
  private final View rootView;
  @NonNull
  public final TextView balance;
  @NonNull
  public final TextView balanceLabel;
  @NonNull
  public final TextView bankNumber;
  @NonNull
  public final ImageView icWaiting;
  @NonNull
  public final ImageView infoIcon;
  @NonNull
  public final TextView sportyBankName;
  @NonNull
  public final TextView sportyBankUserName;
  @NonNull
  public final View topContainer;
  @NonNull
  public final TextView topView;
  @NonNull
  public final ProgressButton verifyBtn;
  @NonNull
  public final TextView waitBankNumber;

  /**
   * View.requireViewById throws IllegalArgumentException when an id has no matching view under
   * rootView, so a binding exists only when all eleven views were found. A view of another type
   * under one of these ids fails with ClassCastException on its assignment, because the generic
   * result is cast to the field type.
   */
  private FragmentSportyBankAccountBinding(@NonNull View rootView) {
    this.rootView = rootView;
    balance = rootView.requireViewById(R.id.balance);
    balanceLabel = rootView.requireViewById(R.id.balance_label);
    bankNumber = rootView.requireViewById(R.id.bank_number);
    icWaiting = rootView.requireViewById(R.id.ic_waiting);
    infoIcon = rootView.requireViewById(R.id.info_icon);
    sportyBankName = rootView.requireViewById(R.id.sporty_bank_name);
    sportyBankUserName = rootView.requireViewById(R.id.sporty_bank_user_name);
    topContainer = rootView.requireViewById(R.id.top_container);
    topView = rootView.requireViewById(R.id.top_view);
    verifyBtn = rootView.requireViewById(R.id.verify_btn);
    waitBankNumber = rootView.requireViewById(R.id.wait_bank_number);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSportyBankAccountBinding bind(@NonNull View rootView) {
    return new FragmentSportyBankAccountBinding(rootView);
  }
}
