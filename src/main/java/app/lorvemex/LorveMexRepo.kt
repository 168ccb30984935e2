package app.lorvemex

import com.elnetia.android.data.BaseResponse
import com.elnetia.plugin.elmelio.data.Event
import com.elnetia.plugin.elmelio.data.MarketGroup
import kotlinx.coroutines.flow.Flow

/**
 * The sportsbook's event calls (LorveMexService) as flows: a sport's market groups, an event with
 * its markets, an outright event, and the posting of collected data.
 */
interface LorveMexRepo {

    fun getMarketGroups(sportId: String): Flow<BaseResponse<List<MarketGroup>>>

    fun sendSportyCollectData(body: String): Flow<BaseResponse<Unit>>

    fun getEventDetails(sportId: Int, eventId: String, source: Int): Flow<BaseResponse<Event>>

    fun getOutrightDetails(eventId: String): Flow<BaseResponse<Event>>
}
