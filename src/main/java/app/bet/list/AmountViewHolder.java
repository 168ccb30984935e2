/*
 * Binds a list row showing a bet group's total stake and total win, each formatted by
 * AmountFormatter and prefixed with one space.
 */
package app.bet.list;

import android.view.View;
import android.widget.TextView;

import app.torsavik.ticket.TorsaVikState;
import app.torsavik.ticket.ViewIds;

import app.util.AmountFormatter;

import torsavik.ticket.BetGroup;

import java.util.List;

public class AmountViewHolder extends BaseListViewHolder {

  private final TextView firstValueView;
  private final TextView secondValueView;
  private final TorsaVikState torsaVikState;

  public AmountViewHolder(View view, List<BetGroup> items,
      TorsaVikState torsaVikState) {
    super(view, items);
    firstValueView = view.findViewById(ViewIds.total_stake);
    secondValueView = view.findViewById(ViewIds.total_win);
    this.torsaVikState = torsaVikState;
  }

  @Override
  public void bind(int position) {
    firstValueView.setText(String.format(" %s",
        AmountFormatter.format(getItem(position)
            .getTotalStake())));
    // Unlike the stake, the win is computed on every bind from the group and the TorsaVikState
    // held since construction.
    secondValueView.setText(String.format(" %s",
        AmountFormatter.format(getItem(position)
            .calcTotalWin(torsaVikState))));
  }
}
