/*
 * Title bar that shows either the register and login entries or the account balance, depending on
 * whether the account helper reports a signed-in account. The helper is injected by the superclass
 * constructor. This constructor then inflates the layout and looks up the child views, so
 * refreshAccountState and setTitle work only after construction.
 */
package com.elnetia.android.virtual.presentation.widget;

import android.accounts.Account;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import auth.AccountHelper;

import com.elnetia.android.gp.R;
import com.elnetia.android.service.AssetsInfo;

import common.AmountUtils;

import display.AmountText;

public class TitleBar extends Hilt_TitleBar {
  /**
   * Set during the superclass constructor. Having no initializer, it is not reset when this
   * class's own field setup runs afterwards.
   */
  public AccountHelper accountProvider;

  private View divideLineView;

  private TextView tvBalance;

  private TextView tvHeadTitle;

  private View viewLogin;

  private View viewRegister;

  public TitleBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Inflates into this layout itself, so the lookups below search the bar's own children.
    inflate(getContext(), R.layout.title_bar, this);
    tvBalance = findViewById(R.id.balance);
    tvHeadTitle = findViewById(com.appsflyer.R.id.title);
    viewRegister = findViewById(R.id.register);
    viewLogin = findViewById(R.id.login);
    divideLineView = findViewById(R.id.divide_line);
  }

  public void refreshAccountState() {
    Account account = accountProvider.getAccount();
    // With no account, the sign-up entries and their divider show and the balance is hidden. With
    // an account, the reverse applies.
    if (account == null) {
      viewRegister.setVisibility(VISIBLE);
      viewLogin.setVisibility(VISIBLE);
      divideLineView.setVisibility(VISIBLE);
      tvBalance.setVisibility(GONE);
    } else {
      viewRegister.setVisibility(GONE);
      viewLogin.setVisibility(GONE);
      divideLineView.setVisibility(GONE);
      tvBalance.setVisibility(VISIBLE);
      AssetsInfo assetsInfo = accountProvider.getAssetsInfo();
      // Missing assets info, or info tied to another account, shows "--" rather than a balance
      // that may not belong to the signed-in account.
      if (assetsInfo == null || !account.equals(assetsInfo.account)) {
        tvBalance.setText("--");
      } else {
        tvBalance.setText(AmountText.format(AmountUtils.toAmount(assetsInfo.balance)));
      }
    }
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
  }

  /**
   * res is a string resource id, passed straight to TextView.setText.
   */
  public void setTitle(int res) {
    tvHeadTitle.setText(res);
  }
}
