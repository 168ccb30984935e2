package relation

import com.elnetia.plugin.elmelio.data.Event
import com.elnetia.plugin.elmelio.data.MarketGroup

/** An event with its sport's market groups and the user's favourite market ids, as cached and as loaded. */
data class EventWithMarkets(
    val event: Event? = null,
    val marketGroups: List<MarketGroup>? = null,
    val favoriteMarketIds: List<Int>? = null,
)
