/*
 * Turns the repository's outright events for a sport, optionally narrowed to one tournament, into
 * flat display rows for a list. Each emitted response is unwrapped, then grouped by category id in
 * one of two layouts: one row per category holding its tournaments, or a header row per category
 * followed by one row per event. The rows then flow through asResult.
 */
package app.outright

import app.elmelio.repo.ElmeLioRepo
import util.unwrapData
import com.dorrimex.android.common.util.Result
import com.dorrimex.android.common.util.asResult
import com.elnetia.android.gp.R
import com.elnetia.plugin.elmelio.data.OutrightDisplayData
import com.elnetia.plugin.elmelio.data.OutrightEvent
import com.elnetia.plugin.elmelio.data.OutrightTournament
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class OutrightUseCase(
    private val repo: ElmeLioRepo
) {
    fun fetchOutrightEvents(
        sportId: String,
        tournamentId: String?,
        isMarket: Boolean = false
    ): Flow<Result<List<OutrightDisplayData>>> {
        return repo.getOutrightEventsWithFilter(sportId, tournamentId)
            .map { response ->
                val events = unwrapData(response)
                // isMarket defaults to false, so callers get category rows unless they ask for the
                // market layout.
                if (isMarket) events.toMarkets() else events.toCategories()
            }
            .asResult()
    }

    /**
     * groupBy keeps the first-seen order of categories and of events within each group. No group
     * is empty, so events[0] always exists. Example: events in categories A, B, A give two rows,
     * with A holding two tournaments.
     */
    private fun List<OutrightEvent>.toCategories(): List<OutrightDisplayData> {
        return this.groupBy {
            it.sport.category.id
        }.map { (_, events) ->
            OutrightDisplayData(
                type = R.layout.spr_outright_category,
                catName = events[0].sport.category.name,
                tournaments = events.map {
                    OutrightTournament(it.eventId, it.sport.category.tournament.name)
                }
            )
        }
    }

    private fun List<OutrightEvent>.toMarkets(): List<OutrightDisplayData> {
        return this.groupBy {
            it.sport.category.id
        }.map { (_, events) ->
            mutableListOf<OutrightDisplayData>().apply {
                add(
                    OutrightDisplayData(
                        type = R.layout.spr_outright_market_category,
                        catName = events[0].sport.category.name
                    )
                )
                addAll(
                    events.map {
                        OutrightDisplayData(
                            type = R.layout.spr_outright_market_tournament,
                            eventId = it.eventId,
                            catName = it.sport.category.tournament.name
                        )
                    }
                )
            }
        }.flatten()
    }
}
