package app.mapping

import com.elnetia.plugin.elmelio.data.Market
import app.gift.bizname.ActiveState

/**
 * From the active outcomes whose desc has the form "first:second", takes those whose side picked by
 * [useSecondPart] parses to [key] and returns the parsed values of their other side.
 */
fun Market.matchingOutcomeIndices(
    useSecondPart: Boolean,
    key: Int,
): Set<Int> {
    return outcomes
        .filter { it.isActive == ActiveState.ACTIVE.code }
        .filter {
            // A desc without a colon, or with a non-numeric side, never matches. For example,
            // "2:1" with useSecondPart and key 1 yields 2.
            it.desc.split(":").getOrNull(if (useSecondPart) 1 else 0)?.toIntOrNull() == key
        }
        .mapNotNull {
            it.desc.split(":").getOrNull(if (useSecondPart) 0 else 1)?.toIntOrNull()
        }.toSet()
}

fun com.dorrimex.android.book.domain.entity.Market.toMarket(): com.elnetia.plugin.elmelio.data.Market {
    return com.elnetia.plugin.elmelio.data.Market().also { m ->
        m.id = id
        m.product = product
        m.desc = desc
        m.status = status
        m.group = group
        m.groupId = groupId
        m.marketGuide = marketGuide
        m.title = title
        // The target stores favourite as text.
        m.favourite = favourite.toString()
        m.outcomes = outcomes.map { o -> o.toOutcome() }
    }
}
