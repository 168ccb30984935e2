/*
 * Loads tournaments for a sport and market from the repository and reports each emission through a
 * callback, keeping only the latest load running.
 */
package app.belvador

import app.elmelio.repo.ElmeLioRepo
import com.dorrimex.android.common.util.Result
import com.elnetia.plugin.elmelio.data.Tournament
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

class BelvaDorUseCase(
    private val repository: ElmeLioRepo,
) {

    // A new load cancels the previous one.
    private var job: Job? = null

    fun loadTournaments(
        sportId: String,
        marketId: String,
        coroutineScope: CoroutineScope,
        callback: (Result<List<Tournament>>) -> Unit,
    ) {
        job?.cancel()
        // Each emission becomes Result.Success, and a null response or null data turns into an
        // empty list. The flow is collected in the caller's scope.
        job = repository.addBelvaDor(sportId, "1", marketId)
            .map { Result.Success(it?.data.orEmpty()) }
            .onEach { callback(it) }
            .launchIn(coroutineScope)
    }
}
