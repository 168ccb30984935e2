package britera

import app.britera.MarketUtils
import com.elnetia.plugin.elmelio.data.Event

/** Specifier lookups for the live and best-odds lists, which hold one market per specifier. */
object BriteRaUtils {

    /** The specifier of each of the event's markets with this id, in the event's order. */
    fun briteRaSpecifiers(marketId: String, event: Event): List<String> =
        MarketUtils.findMarkets(marketId, event).mapNotNull { it.specifier }

    /** The list without repeats, first occurrences kept in order. */
    fun distinct(specifiers: List<String>): List<String> = specifiers.distinct()
}
