/*
 * Ties a spinner to one MarketTabsHolder and one RegularMarketRule. A selection is forwarded to
 * the static MarketTabsHolder.onRuleSelected with that holder, that rule and the spinner's view,
 * index and id. A cleared selection goes to SpinnerSelectionHandler.handleNothingSelected.
 */
package app.upcoming.ui;

import android.view.View;
import android.widget.AdapterView;

import app.britera.MarketRuleSpinnerAdapter;
import app.britera.SpinnerSelectionHandler;

import com.elnetia.plugin.elmelio.type.RegularMarketRule;

public final class MarketRuleSpinnerListener implements MarketRuleSpinnerAdapter.SpinnerEventsListener {
  public final MarketTabsHolder marketTabsHolder;
  public final RegularMarketRule regularMarketRule;

  public MarketRuleSpinnerListener(MarketTabsHolder marketTabsHolder, RegularMarketRule regularMarketRule) {
    this.marketTabsHolder = marketTabsHolder;
    this.regularMarketRule = regularMarketRule;
  }

  @Override
  public final void onItemSelected(AdapterView adapterView, View view, int i, long j) {
    MarketTabsHolder.onRuleSelected(this.marketTabsHolder, this.regularMarketRule, adapterView, view, i, j);
  }

  @Override
  public void onNothingSelected(AdapterView adapterView) {
    SpinnerSelectionHandler.handleNothingSelected(this, adapterView);
  }
}
