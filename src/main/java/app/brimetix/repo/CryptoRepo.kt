package app.brimetix.repo

import com.google.gson.JsonObject
import com.elnetia.android.account.international.data.model.Currency
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.brimetix.cryptoPay.addwallet.AddWalletRequest
import com.elnetia.android.brimetix.data.AddWalletData
import com.elnetia.android.brimetix.data.CheckNewDepositData
import com.elnetia.android.brimetix.data.CryptoFeeListData
import com.elnetia.android.brimetix.data.CryptoReconfirmStatus
import com.elnetia.android.brimetix.data.DepositWalletData
import com.elnetia.android.brimetix.data.RefreshCurrencyData
import com.elnetia.android.brimetix.data.WalletAddressListData
import kotlinx.coroutines.flow.Flow

/**
 * Crypto deposit addresses, withdrawal wallets, fees and rates.
 */
interface CryptoRepo {
    fun depositAddress(): Flow<BaseResponse<DepositWalletData>>
    /** Polls until the collector is cancelled. */
    fun pollNewDeposit(payChId: String): Flow<BaseResponse<CheckNewDepositData>>
    fun updateWallet(request: String): Flow<BaseResponse<JsonObject>>
    fun refreshCurrency(): Flow<BaseResponse<RefreshCurrencyData>>
    fun confirmCurrency(currency: String): Flow<BaseResponse<JsonObject>>
    fun deleteWalletAddress(id: String): Flow<BaseResponse<JsonObject>>
    fun currencyList(countryCode: String): Flow<BaseResponse<List<Currency>>>
    fun cryptoFee(walletId: String?): Flow<BaseResponse<CryptoFeeListData>>
    suspend fun addWallet(request: AddWalletRequest): Result<BaseResponse<AddWalletData>>
    fun addWallet(request: String): Flow<BaseResponse<AddWalletData>>
    fun walletAddressList(): Flow<BaseResponse<WalletAddressListData>>
    fun reconfirmStatus(currency: String): Flow<BaseResponse<CryptoReconfirmStatus>>
    /** The rate from one currency to another, again and again until the collector is cancelled. */
    fun exchangeRate(from: String, to: String): Flow<Double>
    /** True when the data holds a deposit not seen by an earlier call. */
    fun checkNewDeposit(checkNewDepositData: CheckNewDepositData): Boolean
}
