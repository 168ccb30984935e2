/*
 * Callback that receives the new market rule when it changes.
 */
package app.listener;

import com.elnetia.plugin.elmelio.type.RegularMarketRule;

public interface MarketRuleListener {

	void onMarketRuleChanged(RegularMarketRule newMarketRule);
}
