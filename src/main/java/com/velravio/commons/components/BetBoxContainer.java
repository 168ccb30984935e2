package com.velravio.commons.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.velravio.commons.VelraVioManager;
import com.velravio.sglibrary.R;
import com.velravio.sglibrary.databinding.SgBetBoxContainerViewBinding;

import java.util.List;

/**
 * The games' bet box: shows the stake chosen with the chips or the slider, and turns red while the
 * stake is above what the player can bet.
 */
public class BetBoxContainer extends LinearLayout {
  private final SgBetBoxContainerViewBinding binding;
  private Double betAmount;

  public BetBoxContainer(Context context) {
    this(context, null);
  }

  public BetBoxContainer(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(VERTICAL);
    binding = SgBetBoxContainerViewBinding.inflate(android.view.LayoutInflater.from(context), this);
  }

  public TextView getBetText() {
    return binding.betText;
  }

  public Double getBetAmount() {
    return betAmount;
  }

  /** Shows the stake; the chips' amounts do not change how it is shown. */
  public void setBetAmount(Double amount, List<Double> chipAmounts) {
    setBetAmount(amount);
  }

  public void setBetAmount(Double amount) {
    betAmount = amount;
    binding.betAmount.setText(amount == null ? "" : String.format(VelraVioManager.getLocale(), "%.2f", amount));
  }

  public void setBetAmountNull() {
    betAmount = null;
    binding.betAmount.setText("");
  }

  public void setErrorBetAmount() {
    binding.betAmount.setTextColor(ContextCompat.getColor(getContext(), R.color.sg_bet_box_error));
  }

  public void setErrorBetAmountLayout() {
    binding.betAmount.setTextColor(ContextCompat.getColor(getContext(), R.color.sg_bet_box_amount));
  }
}
