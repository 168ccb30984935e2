package com.elnetia.android.brimetix.viewmodel

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.brimetix.repo.BrimeTixRepo
import com.dorrimex.android.common.util.Result
import com.elnetia.android.brimetix.data.CydaNexCryptoData
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.data.CydaNexData
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

/**
 * Reads the trade that CryptoPaySuccessActivity was launched with (its intent extras) and loads
 * the trade's crypto details by its trade id.
 */
class CryptoPaySuccessViewModel(
    savedStateHandle: SavedStateHandle,
    private val repository: BrimeTixRepo
) : ViewModel() {

    private val tradeBundle: Bundle? = savedStateHandle["crypto_bundle"]
    /** 1 is a deposit, 2 a withdrawal. */
    private val successAction: Int = savedStateHandle["SUCCESS_ACTION"] ?: 1
    private val cryptoCurrency: String? = savedStateHandle["CRYPTO_CURRENCY"]
    private val tradeId: String = savedStateHandle["crypto_trade_id"] ?: ""

    private var cryptoData: CydaNexCryptoData? = null
    private var trade: LiveData<Result<BaseResponse<CydaNexData>>>? = null

    /**
     * The first call loads the trade; later calls return the same load unless forceReload asks for
     * a new request.
     */
    fun loadTrade(forceReload: Boolean): LiveData<Result<BaseResponse<CydaNexData>>> {
        if (!forceReload) trade?.let { return it }
        return repository.getCydaNexResult(tradeId)
            .map {
                cryptoData = it.data?.crypto
                Result.Success(it) as Result<BaseResponse<CydaNexData>>
            }
            .onStart { emit(Result.Loading) }
            .catch { emit(Result.Failure(it)) }
            .asLiveData(viewModelScope.coroutineContext)
            .also { trade = it }
    }

    fun getSuccessAction(): Int = successAction

    fun getCryptoCurrency(): String? = cryptoCurrency

    fun getTradeNo(): String = tradeId

    /** The CydaNexData (deposit) or CydaNexResponse (withdrawal) the screen was launched with. */
    fun getTradeData(): Parcelable? = tradeBundle?.getParcelable("crypto_parcelable")

    fun getCryptoData(): CydaNexCryptoData? = cryptoData
}
