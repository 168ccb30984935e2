/*
 * Builds the live section for one sport by combining three repository flows: the sports list, that
 * sport's tournaments and the boost info. The combined value is wrapped as a Result and passed to
 * a callback. Only one collection is kept: each call cancels the previous job before launching a
 * new one in the given scope.
 */
package prematch.usecase

import app.prematch.EventCounts
import app.elmelio.repo.ElmeLioRepo
import app.elmelio.rules.SportRegistry
import app.specifier.BoostCalculator
import app.util3.unwrapData
import com.dorrimex.android.common.util.Result
import com.dorrimex.android.common.util.asResult
import com.elnetia.plugin.elmelio.prematch.data.LiveSectionData
import com.elnetia.plugin.elmelio.data.BoostResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class LiveSectionUseCase(
    private val repo: ElmeLioRepo
) {
    private var job: Job? = null

    fun fetchLiveSectionData(
        scope: CoroutineScope,
        sportId: String,
        res: (Result<LiveSectionData>) -> Unit
    ) {
        // Without this, a previous sport's collection would keep calling its callback after a new
        // sport is requested.
        job?.cancel()
        // combine emits only once every source has emitted, and then again whenever any of them
        // changes.
        job = combine(
            repo.fetchSports(productId = 1, categoryId = "1", includeOutrights = false),
            repo.fetchTournaments(sportId = sportId),
            repo.fetchBoostInfo()
        ) { sports, tournaments, boostInfo ->
            val sportModel = SportRegistry.instance.getSport(sportId) ?: throw Throwable("No supported sport")
            val sportTabCounts = EventCounts.countSportEvents(sports.unwrapData())

            val tournaments = tournaments.unwrapData()
            val tournamentTabs = EventCounts.countTournamentEvents(tournaments)

            // Missing boost data falls back to a default BoostResult instead of failing the whole
            // section.
            val boostInfoResult = boostInfo.data?.let {
                BoostCalculator.calculate(it)
            } ?: BoostResult()

            LiveSectionData(
                sport = sportModel,
                tabs = sportTabCounts,
                tournamentTab = tournamentTabs,
                tournaments = tournaments,
                boostConfig = boostInfoResult
            )
        }.asResult()
            .onEach { res(it) }.launchIn(scope)
    }

    private companion object Defaults
}
