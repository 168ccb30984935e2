/*
 * Keeps references to the seventeen views of an inflated mobile-money withdrawal form, so a screen
 * can work with the amount input, balance texts, channel, phone text and banner image without
 * repeated lookups. bind wraps an existing root, the private constructor looks up every view once
 * with findViewById and stores it, and getRoot returns the root unchanged. Unlike requireViewById,
 * these lookups do not fail on a missing id, so any field can hold null.
 */
package com.elnetia.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.dorrimex.android.common_ui.widgets.AspectRatioImageView;
import com.dorrimex.android.common_ui.widgets.ClearEditText;
import com.dorrimex.android.common_ui.widgets.LoadingViewNew;
import com.elnetia.android.widget.ProgressButton;
import com.elnetia.android.gp.R;

/** Binding of fragment_tz_mobile_money_withdraw: a Tanzanian mobile-money withdrawal form. */
public final class FragmentTzMobileMoneyWithdrawBinding implements ViewBinding {
  private final View rootView;
  public final ClearEditText amount;
  public final TextView amountLabel;
  public final TextView amountWarning;
  public final TextView balance;
  public final TextView balanceLabel;
  public final TextView channel;
  public final ImageView channelIcon;
  public final LinearLayout descriptionContainer;
  public final LoadingViewNew loading;
  public final ProgressButton next;
  public final LinearLayout topContainer;
  public final TextView topView;
  public final AspectRatioImageView withdrawBanner;
  public final TextView withdrawPhone;
  public final TextView withdrawableBalance;
  public final AppCompatImageView withdrawableBalanceHint;
  public final TextView withdrawableBalanceLabel;

  /**
   * findViewById checks root and then its descendants, and it returns null for an id it does not
   * find, so a missing view surfaces only when its field is first used. A view of the wrong type
   * under an id throws ClassCastException here, since the generic result is cast to the field
   * type.
   */
  private FragmentTzMobileMoneyWithdrawBinding(View root) {
    rootView = root;
    amount = root.findViewById(R.id.amount);
    amountLabel = root.findViewById(R.id.amount_label);
    amountWarning = root.findViewById(R.id.amount_warning);
    balance = root.findViewById(R.id.balance);
    balanceLabel = root.findViewById(R.id.balance_label);
    channel = root.findViewById(R.id.channel);
    channelIcon = root.findViewById(R.id.channel_icon);
    descriptionContainer = root.findViewById(R.id.description_container);
    loading = root.findViewById(R.id.loading);
    next = root.findViewById(R.id.next);
    topContainer = root.findViewById(R.id.top_container);
    topView = root.findViewById(R.id.top_view);
    withdrawBanner = root.findViewById(R.id.withdraw_banner);
    withdrawPhone = root.findViewById(R.id.withdraw_phone);
    withdrawableBalance = root.findViewById(R.id.withdrawable_balance);
    withdrawableBalanceHint = root.findViewById(R.id.withdrawable_balance_hint);
    withdrawableBalanceLabel = root.findViewById(R.id.withdrawable_balance_label);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Each call builds a new binding and repeats all lookups; it does not inflate anything.
   */
  @NonNull
  public static FragmentTzMobileMoneyWithdrawBinding bind(@NonNull View rootView) {
    return new FragmentTzMobileMoneyWithdrawBinding(rootView);
  }
}
