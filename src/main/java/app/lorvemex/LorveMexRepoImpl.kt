/*
 * Wraps each service call in a cold flow that emits its single response, with the upstream work
 * moved to Dispatchers.IO. The request is therefore made again on every collection, off the
 * collector's thread. Each repository method maps its arguments straight onto one service method.
 */
package app.lorvemex

import app.api2.LorveMexService
import com.elnetia.android.data.BaseResponse
import com.elnetia.plugin.elmelio.data.Event
import com.elnetia.plugin.elmelio.data.MarketGroup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class LorveMexRepoImpl(
    private val service: LorveMexService
) : LorveMexRepo {

    override fun getMarketGroups(sportId: String): Flow<BaseResponse<List<MarketGroup>>> {
        // No request is made until the flow is collected, and an exception thrown by the service
        // reaches the collector instead of being emitted.
        return flow {
            emit(service.getMarketGroups(sportId))
        }.flowOn(Dispatchers.IO)
    }

    override fun sendSportyCollectData(body: String): Flow<BaseResponse<Unit>> {
        return flow {
            emit(service.postSportyAiCollection(body))
        }.flowOn(Dispatchers.IO)
    }

    override fun getEventDetails(
        sportId: Int,
        eventId: String,
        source: Int
    ): Flow<BaseResponse<Event>> {
        return flow {
            emit(service.getEventWithSource(sportId, eventId, source))
        }.flowOn(Dispatchers.IO)
    }

    override fun getOutrightDetails(
        eventId: String
    ): Flow<BaseResponse<Event>> {
        return flow {
            // The second argument is fixed at false for outright lookups, unlike getEventDetails.
            emit(
                service.getEvent(
                    eventId,
                    false,
                )
            )
        }.flowOn(Dispatchers.IO)
    }
}
