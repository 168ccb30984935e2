package app.elmelio.listener;

import com.elnetia.plugin.elmelio.type.RegularMarketRule;

import kotlin.Pair;

/**
 * Implementations choose how a rule maps onto the pair of flags.
 */
public interface MarketRuleMapper {

    /**
     * Map a rule to two boolean flags.
     */
    Pair<Boolean, Boolean> mapRule(RegularMarketRule rule);
}
