/*
 * Adapts spinner callbacks to one header holder and market rule fixed at construction. A selection
 * is passed, with both, to the static LiveMarketHeaderHolder.onSpecifierItemSelected, and an empty
 * selection is handed to SpinnerListenerDefaults.
 */
package app.listener;

import android.view.View;
import android.widget.AdapterView;

import app.britera.MarketRuleSpinnerAdapter;
import app.britera.SpinnerListenerDefaults;

import com.elnetia.plugin.elmelio.type.RegularMarketRule;

/**
 * Forwards spinner selections for a market rule to its header holder.
 */
public final class GiftSelectionListener implements MarketRuleSpinnerAdapter.SpinnerEventsListener {

	private final LiveMarketHeaderHolder owner;
	private final RegularMarketRule marketRule;

	public GiftSelectionListener(final LiveMarketHeaderHolder owner, final RegularMarketRule marketRule) {
		this.owner = owner;
		this.marketRule = marketRule;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		LiveMarketHeaderHolder.onSpecifierItemSelected(this.owner, this.marketRule, parent, view, position, id);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		SpinnerListenerDefaults.onNothingSelected(this, parent);
	}
}
