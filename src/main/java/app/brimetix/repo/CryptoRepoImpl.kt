/*
 * Wraps each CryptoService call in a cold Flow that runs on Dispatchers.IO and emits the service's
 * response, so every collection makes a fresh request. Where the code checks for a null response,
 * it emits an empty BaseResponse so collectors still receive a value. The deposit and
 * exchange-rate flows loop until their collector is cancelled, re-fetching after a fixed delay.
 * The addWallet overload that takes an AddWalletRequest suspends and returns a Result built by
 * safeCall instead of a Flow. checkNewDeposit keeps state between calls in tradeIds to tell which
 * deposits have not been reported before.
 */
package app.brimetix.repo

import app.brimetix.service.CryptoService
import com.google.gson.JsonObject
import com.elnetia.android.account.international.data.model.Currency
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.brimetix.cryptoPay.addwallet.AddWalletRequest
import com.elnetia.android.brimetix.data.AddWalletData
import com.elnetia.android.brimetix.data.CheckNewDepositData
import com.elnetia.android.brimetix.data.CryptoFeeListData
import com.elnetia.android.brimetix.data.CryptoReconfirmStatus
import com.elnetia.android.brimetix.data.DepositWalletData
import com.elnetia.android.brimetix.data.ExchangeRateData
import com.elnetia.android.brimetix.data.RefreshCurrencyData
import com.elnetia.android.brimetix.data.WalletAddressListData
import com.elnetia.plugin.elmelio.data.Transaction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class CryptoRepoImpl(private val service: CryptoService) : CryptoRepo {
    /**
     * Trade ids seen by every checkNewDeposit call on this instance; nothing in this class removes
     * entries, so the set only grows.
     */
    private val tradeIds = mutableSetOf<String>()

    override fun depositAddress(): Flow<BaseResponse<DepositWalletData>> = flow {
        emit(service.getDepositWalletAddress())
    }.flowOn(Dispatchers.IO)

    /**
     * Emits one response every 30,000 ms until the collector is cancelled; the first request runs
     * as soon as collection starts.
     */
    override fun pollNewDeposit(payChId: String): Flow<BaseResponse<CheckNewDepositData>> = flow {
        while (true) {
            val response = service.pollingNewDeposit(payChId)
            emit(response ?: BaseResponse())
            delay(30 * 1000)
        }
    }.flowOn(Dispatchers.IO)

    /**
     * A null response becomes an empty BaseResponse, so this flow always emits exactly once.
     */
    override fun updateWallet(request: String): Flow<BaseResponse<JsonObject>> = flow {
        val response = service.updateWallet(request)
        emit(response ?: BaseResponse())
    }.flowOn(Dispatchers.IO)

    override fun refreshCurrency(): Flow<BaseResponse<RefreshCurrencyData>> = flow {
        emit(service.refreshCurrency())
    }.flowOn(Dispatchers.IO)

    override fun confirmCurrency(currency: String): Flow<BaseResponse<JsonObject>> = flow {
        emit(service.confirmCurrency(currency))
    }.flowOn(Dispatchers.IO)


    override fun deleteWalletAddress(id: String): Flow<BaseResponse<JsonObject>> = flow {
        val response = service.deleteWalletAddress(id)
        emit(response ?: BaseResponse())
    }.flowOn(Dispatchers.IO)

    override fun currencyList(countryCode: String): Flow<BaseResponse<List<Currency>>> =
        flow {
            emit(
                service.getAllCurrencyListByCountryCode(countryCode)
            )
        }.flowOn(Dispatchers.IO)

    override fun cryptoFee(walletId: String?): Flow<BaseResponse<CryptoFeeListData>> = flow {
        emit(service.getCryptoFee(walletId))
    }.flowOn(Dispatchers.IO)

    /**
     * Suspends instead of returning a Flow, so the caller gets a single Result and chooses the
     * coroutine context.
     */
    override suspend fun addWallet(request: AddWalletRequest): Result<BaseResponse<AddWalletData>> =
        safeCall { service.addWalletAddress(request) }

    override fun walletAddressList(): Flow<BaseResponse<WalletAddressListData>> = flow {
        val response = service.getWalletAddressList()
        emit(response ?: (BaseResponse()))
    }.flowOn(Dispatchers.IO)

    fun getCryptoTransactionDetails(tradeId: String): Flow<BaseResponse<Transaction>> =
        flow {
            emit(service.getCryptoTransactionDetails(tradeId, 0))
        }.flowOn(Dispatchers.IO)

    override fun reconfirmStatus(currency: String): Flow<BaseResponse<CryptoReconfirmStatus>> =
        flow {
            emit(service.checkReconfirmStatus(currency))
        }.flowOn(Dispatchers.IO)

    /**
     * A String request is passed straight to the service, and a null response is replaced with an
     * empty BaseResponse.
     */
    override fun addWallet(request: String): Flow<BaseResponse<AddWalletData>> =
        flow {
            val response = service.addWalletAddressByRequest(request)
            emit(response ?: BaseResponse())
        }.flowOn(Dispatchers.IO)

    override fun exchangeRate(
        from: String,
        to: String
    ): Flow<Double> = flow {
        // Emits a fresh rate every 20,000 ms until the collector is cancelled; a response without
        // a rate emits nothing.
        while (true) {
            service.getExchangeRate(from, to).data?.rate?.let { emit(it) }
            delay(20 * 1000)
        }
    }.flowOn(Dispatchers.IO)

    /**
     * Returns true if any transaction id was not seen before, then records all ids. For example,
     * ids A,B give true; A,B again give false; B,C give true. Null transactions give false.
     */
    override fun checkNewDeposit(checkNewDepositData: CheckNewDepositData): Boolean {
        var hasNewDeposit = false
        checkNewDepositData.transactions?.forEach { transaction ->
            if (!tradeIds.contains(transaction.tradeId))
                hasNewDeposit = true
            // Runs for every transaction, new or not, so later calls treat these ids as already
            // seen.
            tradeIds.add(transaction.tradeId)
        }
        return hasNewDeposit
    }
}
