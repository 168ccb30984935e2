/*
 * Holds balance state for a trading screen and launches its loading coroutines in viewModelScope.
 * setTradeType must run before createLoadJobs, because createLoadJobs reads the lateinit
 * tradeType, and setTradeType itself starts the jobs. Each load job sets its MutableStateFlow to
 * Loading and then stores the result of waitResult, which balance and withdrawInfo expose
 * read-only. assetsSummary comes separately from the DefaultMarker asset flow.
 */
package com.elnetia.android.payment.common.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config.repository.PaymentConfigRepository
import app.deposit3.TransactionType
import app.state2.BlockState
import app.util3.MarkerType.DefaultMarker
import app.util3.MarkerType.EmptyMarker
import app.balance.toBalanceDecimal
import com.dorrimex.android.common.util.Result
import com.dorrimex.android.common.util.filterSuccess
import com.dorrimex.android.common.util.mapResult
import com.dorrimex.android.common.util.waitResult
import com.elnetia.android.data.WithDrawInfo
import com.elnetia.android.service.AssetsInfo
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import payment.PaymentApi
import java.math.BigDecimal

class TradingSharedViewModel(
    private val pocketRepo: PaymentApi,
    private val paymentBOConfigRepository: PaymentConfigRepository,
) : ViewModel() {

    /**
     * Requested with DefaultMarker, unlike the EmptyMarker request in initAssetsInfo; only
     * assetsSummary reads it.
     */
    private val assetsInfoState: Flow<Result<AssetsInfo>> = pocketRepo.getAssetsInfo(DefaultMarker)

    /**
     * Reading this before setTradeType throws UninitializedPropertyAccessException.
     */
    private lateinit var tradeType: TransactionType

    private val balanceState = MutableStateFlow<Result<BigDecimal>>(Result.Loading)
    val balance: Flow<Result<BigDecimal>> = balanceState

    private val _withdrawableBalanceState = MutableStateFlow<Result<WithDrawInfo>>(Result.Loading)
    val withdrawInfo: Flow<Result<WithDrawInfo>> = _withdrawableBalanceState

    val assetsSummary: Flow<BlockState> = assetsInfoState.filterSuccess().toBalanceFlow()

    fun setTradeType(tradeType: TransactionType) = run {
        this.tradeType = tradeType
        createLoadJobs()
    }

    private fun initAssetsInfo() = viewModelScope.launch {
        // Resetting to Loading lets collectors see a reload on repeated calls.
        balanceState.value = Result.Loading
        balanceState.value = pocketRepo.getAssetsInfo(EmptyMarker)
            .waitResult()
            .mapResult { it.toBalanceDecimal() }
    }

    private fun initBOConfig() = viewModelScope.launch {
        paymentBOConfigRepository.getConfigBundle(EmptyMarker).waitResult()
    }

    private fun initWithdrawableBalanceInfo() = viewModelScope.launch {
        _withdrawableBalanceState.value = Result.Loading
        _withdrawableBalanceState.value = pocketRepo.getWithdrawableBalanceInfo(EmptyMarker).waitResult()
    }

    fun createLoadJobs(): List<Job> {
        val memLoadJobs = mutableListOf(
            initAssetsInfo(), initBOConfig()
        )
        // For any other type no withdraw job starts, and withdrawInfo keeps its previous value,
        // which is Loading on first use.
        if (tradeType == TransactionType.WITHDRAW) {
            memLoadJobs.add(initWithdrawableBalanceInfo())
        }
        // The jobs are already running; the list of two or three entries lets callers join or
        // cancel them.
        return memLoadJobs
    }
}
