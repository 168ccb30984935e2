/*
 * Callbacks for choosing either a regular market rule or a sport config.
 */
package go;

import com.elnetia.plugin.elmelio.type.RegularMarketRule;

import app.elmelio.rules.SportConfig;

public interface MarketRuleListener {
   void onRuleSelected(RegularMarketRule marketRule);

   void onSelected(SportConfig marketRule);
}
