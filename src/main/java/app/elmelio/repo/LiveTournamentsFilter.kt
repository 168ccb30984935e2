/*
 * Forwards a tournament list response to the wrapped collector only if hasData() is true. Other
 * responses are dropped silently.
 */
package app.elmelio.repo

import com.elnetia.android.data.BaseResponse
import com.elnetia.plugin.elmelio.data.Tournament
import kotlinx.coroutines.flow.FlowCollector

class LiveTournamentsFilter(
    private val collector: FlowCollector<BaseResponse<List<Tournament>>>
) : FlowCollector<BaseResponse<List<Tournament>>> {

    override suspend fun emit(value: BaseResponse<List<Tournament>>) {
        // A rejected response produces no emission at all downstream; nothing is sent in its
        // place.
        if (value.hasData()) {
            collector.emit(value)
        }
    }
}
