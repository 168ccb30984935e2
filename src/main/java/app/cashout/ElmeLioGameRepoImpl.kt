/*
 * Adapts MeApiService calls to the CashOutApi interface by wrapping each call in a cold Flow that
 * emits that call's single BaseResponse. No request runs until the flow is collected, and each new
 * collection repeats it. Only the filtered page, calc data and cash-out request methods reshape
 * their inputs; the rest pass their arguments straight through.
 */
package app.cashout

import app.api2.MeApiService
import app.booking.model.CalcDataRequest
import app.country.CountryManager
import app.util.ServiceLocator
import com.elnetia.android.data.BaseResponse
import com.elnetia.model.mivorio.CashOutCalcData
import com.elnetia.model.mivorio.CashOutFilterPageResponse
import com.elnetia.model.mivorio.CashOutPageResponse
import com.elnetia.plugin.elmelio.data.Bet
import com.elnetia.plugin.elmelio.data.CashOutBet
import com.elnetia.plugin.elmelio.data.CashOutLiteInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ElmeLioGameRepoImpl(
    private val service: MeApiService
) : CashOutApi {

    /**
     * The serializer is looked up from ServiceLocator on the first read of gson, then reused for
     * later reads.
     */
    private val gsonLazy = lazy { ServiceLocator.getWebService() }
    private val gson get() = gsonLazy.value

    override fun getBet(betId: String, traceId: String?): Flow<BaseResponse<Bet>> {
        return flow {
            emit(service.getCashOutDetail(betId, traceId))
        }
    }

    override fun getCashOutPage(traceId: String?): Flow<BaseResponse<CashOutPageResponse>> {
        return flow {
            emit(service.getMivoRioCount(traceId))
        }
    }

    override fun getCashOutPageByFilter(
        traceId: String,
        eventId: String,
        pageSize: Int,
        pageNum: String,
        lastId: String,
        status: String?
    ): Flow<BaseResponse<CashOutPageResponse>> {
        return flow {
            emit(
                service.getOpenBets(
                    traceId, pageSize, pageNum, eventId.ifBlank { null }, lastId.ifBlank { null }, status
                )
            )
        }
    }

    override fun getCashOutLiteInfo(betId: String): Flow<BaseResponse<CashOutLiteInfo>> {
        return flow {
            emit(service.getCashOutLiteInfo(betId))
        }
    }

    override fun getCashOutCalcData(): Flow<BaseResponse<CashOutCalcData>> {
        return flow {
            // Each collection reads the current currency symbol, normalizes it, wraps it in a
            // CalcDataRequest and sends it as a JSON string; this path fetches its serializer anew
            // rather than through gson.
            val currencySymbol = CountryManager.getCurrencySymbol()
            val normalizedCurrency = CalcDataRequest.normalizeCurrency(currencySymbol)
            val requestJson = ServiceLocator.getWebService()
                .toJson(CalcDataRequest.create(normalizedCurrency))
            emit(service.fetchCashOutCalcData(requestJson))
        }
    }

    override fun requestCashOut(bet: CashOutBet, traceId: String?): Flow<BaseResponse<CashOutLiteInfo>> {
        return flow {
            // The bet id is passed on its own and also inside the whole bet serialized to JSON.
            emit(service.requestCashOut(bet.cashOutBetId, gson.toJson(bet), traceId))
        }
    }

    override fun getCashOutFilterPage(
        traceId: String,
        eventId: String,
        pageSize: Int,
        lastId: String,
        firstFlag: Boolean,
        secondFlag: Boolean,
        type: String?
    ): Flow<BaseResponse<CashOutFilterPageResponse>> {
        return flow {
            emit(
                service.getFilterOpenBets(traceId, eventId, pageSize, lastId, firstFlag, secondFlag, type)
            )
        }
    }
}
