/*
 * Exposes promotion endpoints, such as ads, lucky wheel tickets, spins and gifts, as cold Kotlin
 * flows. Each method builds a flow that, when collected, runs the blocking Retrofit execute() on
 * the IO dispatcher and emits the single response body. A new request is made on every collection,
 * because the call is created inside the flow block.
 */
package promotion

import app.api2.PromotionApiService
import com.elnetia.android.data.BaseResponse
import com.elnetia.model.SportBet
import com.elnetia.model.luckywheel.LuckyWheelResponse
import com.elnetia.model.luckywheel.LuckyWheelSpinResponse
import com.elnetia.model.luckywheel.TicketInfo
import com.elnetia.plugin.elmelio.data.AdsData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Every method emits exactly one item and then completes.
 */
class PromotionRepoImpl(private val service: PromotionApiService) : GiftRepository {

    override fun getAdsList(jsonStr: String): Flow<BaseResponse<AdsData>> {
        return flow {
            // body() is null for non-2xx or empty responses, so the !! throws and the exception
            // reaches the collector, as would an IOException from execute().
            emit(service.getAdsList(jsonStr).execute().body()!!)
        }.flowOn(Dispatchers.IO)
    }

    override fun getLuckyWheelAllTicketInfo(version: Int): Flow<BaseResponse<List<TicketInfo>>> {
        return flow {
            emit(service.getLuckyWheelAllTicketInfo(version).execute().body()!!)
        }.flowOn(Dispatchers.IO)
    }

    override fun getLuckyWheelSpinResult(version: Int): Flow<BaseResponse<LuckyWheelSpinResponse>> {
        return flow {
            emit(service.getLuckyWheelSpinResult(version).execute().body()!!)
        }.flowOn(Dispatchers.IO)
    }

    override fun getGiftDetail(entityId: Int, platform: String, productType: Int): Flow<BaseResponse<SportBet>> {
        return flow {
            emit(service.getGiftDetail(entityId, platform, productType).execute().body()!!)
        }.flowOn(Dispatchers.IO)
    }

    override fun getLuckyWheelInfo(version: Int): Flow<BaseResponse<LuckyWheelResponse>> {
        return flow {
            emit(service.getLuckyWheelInfo(version).execute().body()!!)
        }.flowOn(Dispatchers.IO)
    }

    override fun getLuckyWheelTicketInfo(version: Int): Flow<BaseResponse<TicketInfo>> {
        return flow {
            emit(service.getLuckyWheelTicketInfo(version).execute().body()!!)
        }.flowOn(Dispatchers.IO)
    }

    override fun getSportBet(status: Int, keyword: String?, pageSize: Int): Flow<BaseResponse<SportBet>> {
        return flow {
            // getSportBet is served by the service's getGiftList endpoint, passing status, keyword
            // and pageSize unchanged.
            emit(service.getGiftList(status, keyword, pageSize).execute().body()!!)
        }.flowOn(Dispatchers.IO)
    }
}
