/*
 * Turns gift-repository responses into lucky-wheel data for display, wrapping each flow with
 * asResult. getLuckyWheelInfo unwraps the info response, lays out the prize slices through
 * buildPrizeState and merges them with the ticket data. getSpinResult and getTicketInfo only
 * unwrap their responses, and each method passes its id as the version argument.
 */
package luckywheel

import app.util3.unwrapData
import com.dorrimex.android.common.util.Result
import com.dorrimex.android.common.util.asResult
import com.elnetia.model.luckywheel.LuckyWheelDataState
import com.elnetia.android.data.luckywheel.LuckyWheelPrizeData
import com.elnetia.android.data.luckywheel.LuckyWheelPrizeState
import com.elnetia.model.luckywheel.LuckyWheelResponse
import com.elnetia.model.luckywheel.LuckyWheelSpinResponse
import com.elnetia.model.luckywheel.TicketInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import promotion.GiftRepository

class LuckyWheelUseCase(private val repo: GiftRepository) {
    // Lays the prizes out round the wheel, one slice per area unit, interleaving prizes by area count
    private fun buildPrizeState(
        response: LuckyWheelResponse,
    ): LuckyWheelPrizeState {
        // The total slice count is the sum of every areaAmount. With no prizes, or all areas zero,
        // this is 0 and the float division gives Infinity. The loop then runs zero times, so the
        // result is an empty list whose degree is Infinity.
        val unitAreaAmount = response.luckyWheelInfoVO.luckyWheelPrizeVOS.sumOf { it.areaAmount }
        val anglePerArea = 360.0f / unitAreaAmount.toFloat()
        val prizeList = mutableListOf<LuckyWheelPrizeData>()

        val maxAreaAmount =
            response.luckyWheelInfoVO.luckyWheelPrizeVOS.maxByOrNull { it.areaAmount }?.areaAmount
                ?: 0

        var currentStartAngle = 0f

        // In round i, each prize that still has more than i areas adds one slice. Example: A=2 and
        // B=1 give the order A, B, A, with anglePerArea 120 and degrees 360, 240 and 120.
        for (i in 0 until maxAreaAmount) {
            response.luckyWheelInfoVO.luckyWheelPrizeVOS.forEach { info ->
                if (info.areaAmount > i) {
                    prizeList.add(
                        LuckyWheelPrizeData(
                            colorName = info.colorName,
                            prizeAmount = info.prizeAmount,
                            degree = 360.0f - currentStartAngle,
                        )
                    )

                    currentStartAngle += anglePerArea
                }
            }
        }

        // Here degree is the width of a single slice, not a position on the wheel.
        return LuckyWheelPrizeState(
            prizeList = prizeList,
            degree = anglePerArea,
        )
    }

    fun getLuckyWheelInfo(id: Int): Flow<Result<LuckyWheelDataState>> {
        return repo.getLuckyWheelInfo(version = id).map { response ->
            val data = response.unwrapData()
            val prizeState = buildPrizeState(data)
            // The ID and ticket fields are read from response.data, while the slice layout comes
            // from the unwrapped data. hasTicketAvailable is true only when ticketNum is above
            // zero.
            LuckyWheelDataState(
                luckyWheelId = response.data.luckyWheelInfoVO.id,
                ticketType = response.data.ticketInfo.type,
                userTicketCount = response.data.ticketInfo.ticketNum,
                prizeData = prizeState,
                hasTicketAvailable = response.data.ticketInfo.ticketNum > 0
            )
        }.asResult()
    }

    fun getSpinResult(id: Int): Flow<Result<LuckyWheelSpinResponse>> {
        return repo.getLuckyWheelSpinResult(version = id).map { response ->
            response.unwrapData()
        }.asResult()
    }

    fun getTicketInfo(id: Int): Flow<Result<TicketInfo>> {
        return repo.getLuckyWheelTicketInfo(version = id).map { response ->
            response.unwrapData()
        }.asResult()
    }
}
