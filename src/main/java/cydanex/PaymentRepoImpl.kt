/*
 * Wraps each payment endpoint in a cold Flow that runs the API call on the IO dispatcher and emits
 * its single response when collected. Nothing is requested until a collector starts, and each new
 * collection sends a new request. Withdraw info is the only call that takes two routes: the route
 * depends on countryCode, and the international route also reads the currency from accountHelper.
 */
package cydanex

import account.AccountHelper2
import app.api2.PaymentApiService
import com.elnetia.android.data.AssetData
import com.elnetia.android.data.CydaNexData
import com.elnetia.android.data.CydaNexResponse
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.data.WithDrawInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class PaymentRepoImpl(
    private val countryCode: String,
    private val accountHelper: AccountHelper2,
    private val apiService: PaymentApiService
) : CydaNexApi {

    /**
     * This holds only for an exact, case-sensitive match, so "INT" or "Int" takes the domestic
     * route.
     */
    private val isInternational: Boolean
        get() = countryCode == "int"

    /**
     * An exception from the API call is not caught here, so it propagates to the collector.
     */
    override fun fetchDepositRecord(parameter: String): Flow<BaseResponse<CydaNexResponse>> =
        flow {
            emit(apiService.fetchDepositRecord(parameter))
        }.flowOn(Dispatchers.IO)

    override fun fetchWithdrawRecord(parameter: String): Flow<BaseResponse<CydaNexResponse>> =
        flow {
            emit(apiService.fetchWithdrawRecord(parameter))
        }.flowOn(Dispatchers.IO)

    override fun fetchTradeDetail(tradeId: String): Flow<BaseResponse<CydaNexData>> =
        flow {
            emit(apiService.fetchTradeDetail(tradeId))
        }.flowOn(Dispatchers.IO)

    override fun fetchWithdrawInfo(): Flow<BaseResponse<WithDrawInfo>> =
        flow {
            // The domestic route calls an endpoint with no arguments. The international route asks
            // for the balance in accountHelper.currencyCode, which is read each time the flow is
            // collected.
            if (!isInternational)
                emit(apiService.getWithdrawInfo())
            else
                emit(apiService.getWithdrawBalance(accountHelper.currencyCode))
        }.flowOn(Dispatchers.IO)

    /**
     * The page and pageSize values are passed through without checks.
     */
    override fun fetchAssets(page: Int, pageSize: Int): Flow<BaseResponse<AssetData>> = flow {
        emit(apiService.getAssetData(page, pageSize))
    }.flowOn(Dispatchers.IO)
}
