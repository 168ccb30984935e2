/*
 * Holds the sixteen views of an inflated multi-channel mobile-money withdrawal form: the amount
 * input and its error line, balances, channel, alert, tip, ad image, loading view and the next
 * button. bind wraps an existing root, the private constructor resolves every view once through
 * findViewById, and getRoot returns that root. No lookup is checked, so a field is null when the
 * layout lacks its id.
 */
package com.elnetia.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.dorrimex.android.common_ui.widgets.AspectRatioImageView;
import com.dorrimex.android.common_ui.widgets.ClearEditText;
import com.dorrimex.android.common_ui.widgets.CombText2;
import com.dorrimex.android.common_ui.widgets.CustomProgressButton;
import com.dorrimex.android.common_ui.widgets.LoadingViewNew;
import com.elnetia.android.gp.R;

/** Binding of fragment_tz_multi_channel_mobile_money_withdraw: the multi-channel mobile-money withdrawal form. */
public final class FragmentTzMultiChannelMobileMoneyWithdrawBinding implements ViewBinding {
  private final View rootView;
  public final AspectRatioImageView adsImage;
  public final LinearLayout alertContainer;
  public final TextView alertText;
  public final TextView amountError;
  public final ClearEditText amountInput;
  public final TextView amountLabel;
  public final TextView balance;
  public final TextView balanceLabel;
  public final CombText2 channel;
  public final LinearLayout descriptionContainer;
  public final LoadingViewNew loading;
  public final CustomProgressButton next;
  public final TextView withdrawTip;
  public final TextView withdrawableBalance;
  public final AppCompatImageView withdrawableBalanceInfo;
  public final TextView withdrawableBalanceLabel;

  /**
   * The generic findViewById result is cast to each field's declared type at assignment. A view of
   * another class under one of these ids therefore throws ClassCastException while binding,
   * whereas an absent id just leaves null.
   */
  private FragmentTzMultiChannelMobileMoneyWithdrawBinding(View root) {
    rootView = root;
    adsImage = root.findViewById(R.id.ads_image);
    alertContainer = root.findViewById(R.id.alert_container);
    alertText = root.findViewById(R.id.alert_text);
    amountError = root.findViewById(R.id.amount_error);
    amountInput = root.findViewById(R.id.amount_input);
    amountLabel = root.findViewById(R.id.amount_label);
    balance = root.findViewById(R.id.balance);
    balanceLabel = root.findViewById(R.id.balance_label);
    channel = root.findViewById(R.id.channel);
    descriptionContainer = root.findViewById(R.id.description_container);
    loading = root.findViewById(R.id.loading);
    next = root.findViewById(R.id.next);
    withdrawTip = root.findViewById(R.id.withdraw_tip);
    withdrawableBalance = root.findViewById(R.id.withdrawable_balance);
    withdrawableBalanceInfo = root.findViewById(R.id.withdrawable_balance_info);
    withdrawableBalanceLabel = root.findViewById(R.id.withdrawable_balance_label);
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * Nothing is inflated; the caller passes an already inflated root. A null rootView passes the
   * first assignment and then throws NullPointerException at the first findViewById call.
   */
  public static FragmentTzMultiChannelMobileMoneyWithdrawBinding bind(@NonNull View rootView) {
    return new FragmentTzMultiChannelMobileMoneyWithdrawBinding(rootView);
  }
}
