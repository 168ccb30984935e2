package app.elmelio.repo

import app.elmelio.rules.SportRegistry
import com.elnetia.plugin.elmelio.data.BelvaDorSpotEnum
import com.elnetia.plugin.elmelio.type.RegularMarketRule
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// The regular market rules (the market tabs) of a sport for a page spot: those of the app's rules
// for the sport, the same for every spot, none for a sport the app does not support.
class RegularMarketRulesFlow(
    spot: BelvaDorSpotEnum,
    private val sportId: String
) : Flow<List<RegularMarketRule>> {

    override suspend fun collect(collector: FlowCollector<List<RegularMarketRule>>) {
        collector.emit(SportRegistry.getInstance().getSport(sportId)?.rules.orEmpty())
    }
}
