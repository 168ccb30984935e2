package cydanex

import account.AccountHelper2
import app.api2.PaymentApiService
import com.elnetia.android.data.AssetData
import com.elnetia.android.data.CydaNexData
import com.elnetia.android.data.CydaNexResponse
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.data.WithDrawInfo
import pv.c1_2
import sv.i_2
import sv.k_2

class PaymentRepoImpl(
    private val countryCode: String,
    private val accountHelper: AccountHelper2,
    private val apiService: PaymentApiService
) : CydaNexApi {

    /**
     * Only the exact lowercase code "int" takes the international path.
     */
    private val isInternational: Boolean
        get() = countryCode == "int"

    /**
     * Each fetch emits one response, passed on unchanged from the API call.
     */
    override fun fetchDepositRecord(parameter: String): i_2<BaseResponse<CydaNexResponse>> =
        k_2.I(k_2.F {
            emit(apiService.fetchDepositRecord(parameter))
        }, c1_2.b())

    override fun fetchWithdrawRecord(parameter: String): i_2<BaseResponse<CydaNexResponse>> =
        k_2.I(k_2.F {
            emit(apiService.fetchWithdrawRecord(parameter))
        }, c1_2.b())

    override fun fetchTradeDetail(tradeId: String): i_2<BaseResponse<CydaNexData>> =
        k_2.I(k_2.F {
            emit(apiService.fetchTradeDetail(tradeId))
        }, c1_2.b())

    /**
     * International accounts read withdraw data from the balance endpoint, keyed by the account's
     * currency code. All other countries use getWithdrawInfo.
     */
    override fun fetchWithdrawInfo(): i_2<BaseResponse<WithDrawInfo>> =
        k_2.I(k_2.F {
            if (!isInternational)
                emit(apiService.getWithdrawInfo())
            else
                emit(apiService.getWithdrawBalance(accountHelper.currencyCode))
        }, c1_2.b())

    /**
     * Page and pageSize go to the API as given, with no range check here.
     */
    override fun fetchAssets(page: Int, pageSize: Int): i_2<BaseResponse<AssetData>> = k_2.I(k_2.F {
        emit(apiService.fetchAssets(page, pageSize))
    }, c1_2.b())
}
