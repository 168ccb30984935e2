/*
 * Declares the promotion reads, each returning a Flow of the service's BaseResponse. The lucky
 * wheel calls all take a version number and differ only in what they return: the wheel, one
 * ticket, all tickets, or a spin result.
 */
package promotion

import com.elnetia.android.data.BaseResponse
import com.elnetia.model.SportBet
import com.elnetia.model.luckywheel.LuckyWheelResponse
import com.elnetia.model.luckywheel.LuckyWheelSpinResponse
import com.elnetia.model.luckywheel.TicketInfo
import com.elnetia.plugin.elmelio.data.AdsData
import kotlinx.coroutines.flow.Flow

/**
 * The promotion calls (ads, gift detail, lucky wheel), each a cold flow of the service's response.
 */
interface GiftRepository {
    fun getAdsList(jsonStr: String): Flow<BaseResponse<AdsData>>

    fun getLuckyWheelAllTicketInfo(version: Int): Flow<BaseResponse<List<TicketInfo>>>

    fun getLuckyWheelSpinResult(version: Int): Flow<BaseResponse<LuckyWheelSpinResponse>>

    fun getGiftDetail(entityId: Int, platform: String, productType: Int): Flow<BaseResponse<SportBet>>

    fun getLuckyWheelInfo(version: Int): Flow<BaseResponse<LuckyWheelResponse>>

    fun getLuckyWheelTicketInfo(version: Int): Flow<BaseResponse<TicketInfo>>

    /**
     * keyword may be null; both this call and getGiftDetail yield a SportBet.
     */
    fun getSportBet(status: Int, keyword: String?, pageSize: Int): Flow<BaseResponse<SportBet>>
}
