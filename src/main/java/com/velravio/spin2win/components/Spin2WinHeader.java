package com.velravio.spin2win.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velravio.sglibrary.databinding.SgGameHeaderBinding;

/**
 * Spin2Win's header: back, chat and the menu button (on the games' header layout), the wallet's
 * balance and its changes, a red mark on the menu while the wallet is empty and a loader while the wallet loads.
 */
public class Spin2WinHeader extends LinearLayout {
  private final SgGameHeaderBinding binding;
  private final TextView wallet;
  private final TextView cashChange;

  public Spin2WinHeader(Context context) {
    this(context, null);
  }

  public Spin2WinHeader(Context context, AttributeSet attrs) {
    super(context, attrs);
    binding = SgGameHeaderBinding.inflate(LayoutInflater.from(context), this);
    wallet = new TextView(context);
    addView(wallet);
    cashChange = new TextView(context);
    cashChange.setVisibility(INVISIBLE);
    addView(cashChange);
    binding.circle.setVisibility(GONE);
  }

  public SgGameHeaderBinding getBinding() {
    return binding;
  }

  /** The wallet's change, shown for a moment by the balance ("+ 20.00" or "- 10.00"). */
  public TextView getCashChange() {
    return cashChange;
  }

  public void setAmountToWallet(String amount, String currency) {
    wallet.setText(currency + " " + amount);
  }

  public void setBackListener(View.OnClickListener listener) {
    binding.backicon.setOnClickListener(listener);
  }

  public void setNavigationListener(View.OnClickListener listener) {
    binding.navigation.setOnClickListener(listener);
  }

  public void setChatVisibility(boolean visible) {
    binding.chat.setVisibility(visible ? VISIBLE : GONE);
  }

  /** The menu button works only once the wallet is known. */
  public void setEnableDisableHamMenu(boolean enabled) {
    binding.navigation.setEnabled(enabled);
    binding.navigation.setAlpha(enabled ? 1f : 0.5f);
  }

  public void setRedMarkVisibility(int visibility) {
    binding.circle.setVisibility(visibility);
  }

  /** Hides the menu and back buttons while the wheel spins ([hide] true) and shows them again after. */
  public void showHideMenuAndBack(boolean hide) {
    binding.backicon.setVisibility(hide ? INVISIBLE : VISIBLE);
    binding.navigation.setVisibility(hide ? INVISIBLE : VISIBLE);
  }

  public void spinkitLoader(int visibility) {
    binding.spinKit.setVisibility(visibility);
  }
}
