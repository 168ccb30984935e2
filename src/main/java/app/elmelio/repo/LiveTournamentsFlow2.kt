/*
 * Wraps a source flow so that each emission goes through LiveTournamentsFilter. Collectors then
 * receive only responses that pass hasData().
 */
package app.elmelio.repo

import com.elnetia.android.data.BaseResponse
import com.elnetia.plugin.elmelio.data.Tournament
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LiveTournamentsFlow2(
    private val source: Flow<BaseResponse<List<Tournament>>>
) : Flow<BaseResponse<List<Tournament>>> {

    override suspend fun collect(collector: FlowCollector<BaseResponse<List<Tournament>>>) {
        // The source is collected once per collect call, each time through a new filter bound to
        // that collector.
        source.collect(LiveTournamentsFilter(collector))
    }
}
