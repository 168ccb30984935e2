/*
 * Fetches one event's outright details from the repository as a flow, unwrapping each emitted
 * response with unwrapData and turning the outcome into a Result through asResult.
 */
package app.outright

import app.lorvemex.LorveMexRepo
import util.unwrapData
import com.dorrimex.android.common.util.Result
import com.dorrimex.android.common.util.asResult
import com.elnetia.plugin.elmelio.data.Event
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class OutrightDetailUseCase(
    private val repo: LorveMexRepo
) {
    fun fetchOutrightDetail(eventId: String): Flow<Result<Event>> {
        return repo.getOutrightDetails(eventId)
            .map { response -> unwrapData(response) }
            .asResult()
    }
}
