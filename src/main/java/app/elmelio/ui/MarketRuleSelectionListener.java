/*
 * Routes spinner events for one market rule to its view holder. Each instance binds a
 * MarketRuleViewHolder and a RegularMarketRule when it is built, and hands every item selection,
 * together with that pair, to MarketRuleViewHolder.handleSpinnerSelection.
 */
package app.elmelio.ui;

import android.view.View;
import android.widget.AdapterView;

import com.elnetia.plugin.elmelio.type.RegularMarketRule;

import app.britera.MarketRuleSpinnerAdapter;
import app.britera.SpinnerSelectionHandler;

public final class MarketRuleSelectionListener implements MarketRuleSpinnerAdapter.SpinnerEventsListener {
    public final MarketRuleViewHolder parent;
    public final RegularMarketRule marketRule;

    public MarketRuleSelectionListener(MarketRuleViewHolder parent, RegularMarketRule marketRule) {
        this.parent = parent;
        this.marketRule = marketRule;
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int i, long j) {
        MarketRuleViewHolder.handleSpinnerSelection(this.parent, this.marketRule, adapterView, view, i, j);
    }

    @Override
    public void onNothingSelected(AdapterView adapterView) {
        // An empty selection goes to SpinnerSelectionHandler instead, which receives this listener
        // rather than the bound holder and rule.
        SpinnerSelectionHandler.handleNothingSelected(this, adapterView);
    }
}
