/*
 * Single-method contract that is passed a RegularMarketRule when a rule changes.
 */
package app.upcoming.ui;

import com.elnetia.plugin.elmelio.type.RegularMarketRule;

public interface RuleListener {
    void onRuleChanged(RegularMarketRule rule);
}
