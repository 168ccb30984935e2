/*
 * Ties a spinner to one MarketRowHolder and one RegularMarketRule. A selection is passed, together
 * with the spinner's view, index and id, to the static MarketRowHolder.onRuleSelected. A cleared
 * selection goes to SpinnerSelectionHandler.handleNothingSelected.
 */
package app.upcoming.ui;

import android.view.View;
import android.widget.AdapterView;

import app.britera.MarketRuleSpinnerAdapter;
import app.britera.SpinnerSelectionHandler;

import com.elnetia.plugin.elmelio.type.RegularMarketRule;

public final class SpecialRuleSpinnerListener implements MarketRuleSpinnerAdapter.SpinnerEventsListener {
  public final MarketRowHolder marketRowHolder;
  public final RegularMarketRule regularMarketRule;

  public SpecialRuleSpinnerListener(MarketRowHolder marketRowHolder, RegularMarketRule regularMarketRule) {
    this.marketRowHolder = marketRowHolder;
    this.regularMarketRule = regularMarketRule;
  }

  @Override
  public final void onItemSelected(AdapterView adapterView, View view, int i, long j) {
    MarketRowHolder.onRuleSelected(this.marketRowHolder, this.regularMarketRule, adapterView, view, i, j);
  }

  @Override
  public void onNothingSelected(AdapterView adapterView) {
    SpinnerSelectionHandler.handleNothingSelected(this, adapterView);
  }
}
