/*
 * Builds a stream of gift display data for one lucky-wheel ticket by merging a cached copy with a
 * freshly fetched one. The remote path combines a sport-bet request and an all-ticket-info request
 * into one GiftDisplayData. It writes each result back to the cache under the ticket id, so the
 * local path of a later call can read it. Both paths use the same URL string and key, and the
 * merged flow runs upstream on the injected IO dispatcher.
 */
package promotion.gift

import app.util3.unwrapData
import com.elnetia.android.consts.LuckyWheelTicketStatus
import com.elnetia.model.gift.GiftDisplayData
import com.elnetia.repository.ElneTiaAPICacheRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import promotion.GiftRepository

class GetGiftDisplayDataUseCase(
    private val promotionRepo: GiftRepository,
    private val elneTiaAPICacheRepository: ElneTiaAPICacheRepository<GiftDisplayData>,
    private val ioDispatcher: CoroutineDispatcher,
) {

    // Emits the cached data first, then the freshly fetched data.
    fun getGiftDisplayData(
        ticketId: Int,
        type: String?,
        count: Int,
        luckyWheelStatus: LuckyWheelTicketStatus,
    ): Flow<GiftDisplayData> {
        // merge collects both flows at the same time, so values arrive in whichever order each
        // source produces them.
        return merge(
            getLocalGiftDisplayData(ticketId.toString()),
            fetchRemoteGiftDisplayData(ticketId, type, count, luckyWheelStatus),
        )
            .flowOn(ioDispatcher)
    }

    private fun fetchRemoteGiftDisplayData(
        ticketId: Int,
        type: String?,
        count: Int,
        status: LuckyWheelTicketStatus,
    ): Flow<GiftDisplayData> {

        val f1 = promotionRepo.getSportBet(ticketId, type, count)
        val f2 = promotionRepo.getLuckyWheelAllTicketInfo(status.status)

        // combine waits until both repository flows have emitted, then emits again whenever either
        // one emits a new value.
        return combine(f1, f2) { f1, f2 ->
            val sportBet = f1.unwrapData()
            val ticketList = f2.unwrapData()
            GiftDisplayData(sportBet.entityList, ticketList)
        }.onEach { data ->
            insertGiftDisplayData("promotion/v1/giftspromotion/luckyWheel/allTicketInfo", ticketId.toString(), data)
        }
    }

    private fun getLocalGiftDisplayData(key: String): Flow<GiftDisplayData> {
        return flow {
            // The URL string and ticket-id key here must match those used when saving, or the
            // cached data is never found.
            val data = elneTiaAPICacheRepository.getElneTiaAPIResponse(
                "promotion/v1/giftspromotion/luckyWheel/allTicketInfo",
                key,
                GiftDisplayData::class.java,
            )
            emit(data)
        }.distinctUntilChanged()
    }

    private suspend fun insertGiftDisplayData(url: String, key: String, data: GiftDisplayData) {
        withContext(ioDispatcher) {
            elneTiaAPICacheRepository.saveElneTiaAPIResponse(url, key, data)
        }
    }
}
