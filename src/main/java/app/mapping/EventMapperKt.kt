/*
 * Converts a domain Event into the plugin's Event by copying its scalar fields and turning the
 * flat sport, category and tournament ids and names into a nested Sport, Category and Tournament
 * chain. Markets are converted one by one through toMarket.
 */
package app.mapping

fun com.dorrimex.android.book.domain.entity.Event.toEvent(): com.elnetia.plugin.elmelio.data.Event {
    return com.elnetia.plugin.elmelio.data.Event().also { e ->
        e.eventId = eventId
        e.gameId = gameId
        e.status = status
        e.estimateStartTime = estimateStartTime
        e.matchStatus = matchStatus
        e.homeTeamName = homeTeamName
        e.awayTeamName = awayTeamName
        e.topTeam = topTeam

        e.sport = com.elnetia.plugin.elmelio.data.Sport().also { s ->
            s.id = sportId
            s.name = sportName
            s.category = com.elnetia.plugin.elmelio.data.Category().also { c ->
                c.id = sportCategoryId
                c.name = sportCategoryName
                c.tournament = com.elnetia.plugin.elmelio.data.Tournament().also { t ->
                    t.id = tournamentId
                    t.name = tournamentName
                }
            }
        }

        // Keeps the order of the source market list.
        e.markets = markets.map { market -> market.toMarket() }
    }
}
