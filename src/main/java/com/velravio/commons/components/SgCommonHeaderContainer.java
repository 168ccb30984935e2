package com.velravio.commons.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.velravio.sglibrary.databinding.SgHeaderRushBinding;

/**
 * A game's header on the Rush layout (sg_header_rush): back, the wallet with its loader, the
 * title, chat and the menu button with its red mark. Callers read the binding as getBinding() and
 * as binding.
 */
public class SgCommonHeaderContainer extends ConstraintLayout {
  private final SgHeaderRushBinding binding;

  public SgCommonHeaderContainer(Context context) {
    this(context, null);
  }

  public SgCommonHeaderContainer(Context context, AttributeSet attrs) {
    super(context, attrs);
    binding = SgHeaderRushBinding.inflate(LayoutInflater.from(context), this, true);
  }

  public SgHeaderRushBinding getBinding() {
    return binding;
  }

  public void setBackListener(View.OnClickListener listener) {
    binding.icBack.setOnClickListener(listener);
  }

  public void setNavigationListener(View.OnClickListener listener) {
    binding.navigation.setOnClickListener(listener);
  }

  public void setTitleAndColor(String title, int color) {
    binding.mainTitle.setText(title);
    binding.mainTitle.setTextColor(color);
  }

  /** The wallet: the balance's text as given and its currency. */
  public void setAmount(String amount, String currency) {
    binding.amount.setText(amount);
    binding.currencyCode.setText(currency);
  }
}
