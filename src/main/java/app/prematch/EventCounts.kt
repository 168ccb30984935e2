package app.prematch

import app.elmelio.rules.SportRegistry
import com.elnetia.plugin.elmelio.data.Sport
import com.elnetia.plugin.elmelio.data.Tournament

/** Total events across supported sports in a sport list. */
fun countSportEvents(sportList: List<Sport>): Int = run {
    // Sports the registry does not support are left out of the total.
    SportRegistry.getInstance().filterSports(sportList).sumOf { it.eventSize }
}

/** Total events across tournaments. */
fun countTournamentEvents(tournamentList: List<Tournament>): Int = run {
    tournamentList.sumOf { it.events.size }
}
