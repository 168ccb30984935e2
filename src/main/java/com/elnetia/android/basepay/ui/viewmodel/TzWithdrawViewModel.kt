/*
 * Backs the tz withdraw screen with three independent asynchronous sources. Bank assets supply the
 * first mobile-money channel, which becomes the page state in uiState. Assets info supplies an
 * audit status code, which becomes a block message in accountInfo. Common-config pay hints are
 * filtered down to the selected method and exposed through payHint. selectMethod must be called
 * first, because methodId is lateinit and the pay-hint collector reads it; reading it before it is
 * set throws. Because the three loads finish independently, the screen can receive their results
 * in any order.
 */
package com.elnetia.android.basepay.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrimex.android.common.util.Result
import com.elnetia.android.basepay.data.extension.getPayHint
import com.elnetia.android.data.PayHintData
import com.elnetia.android.service.AssetsInfo
import commonconfigs.CommonConfigsApi
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.util3.Outcome2 as Outcome
import app.paybill.AccountState
import app.paybill.MobileMoneyState
import app.paybill.UiState
import app.paybill.WithdrawBlockMessage
import payment2.SealedCode
import data.source.AssetsSource
import payment.usecase.PaymentUseCase

/**
 * For tz withdrawals: checks the audit status message, the pay hint of the
 * selected method and the mobile-money page state.
 */
@HiltViewModel
internal class TzWithdrawViewModel @Inject constructor(
    private val assetsInfoRepository: AssetsSource,
    private val paymentUseCase: PaymentUseCase,
    private val commonConfigsUseCase: CommonConfigsApi,
) : ViewModel() {

    private val _accountInfo = MutableLiveData<AccountState.AccountInfo2?>()
    val accountInfo: LiveData<AccountState.AccountInfo2?> = _accountInfo

    /**
     * Set only by selectMethod; it is read later, when a pay-hint result arrives.
     */
    private lateinit var methodId: String

    fun selectMethod(methodId: String) {
        this.methodId = methodId
        loadAssets()
        refreshPayHint()
        refreshAuditStatus()
    }

    fun loadAssets() {
        // Resets the page to Idle before the request, so the previous page state is cleared while
        // it runs.
        _uiState.value = UiState.Idle
        paymentUseCase.getBankAssets(viewModelScope, 4, 1) { result ->
            when {
                result is Result.Success -> {
                    val assetData = result.data.data
                    // A success whose data is null leaves uiState at Idle.
                    if (assetData != null) {
                        // Only the first mobile-money entry is used. An empty list yields a null
                        // channel, which emitWithdrawState turns into the empty page.
                        val bean = assetData.mobileMoneys.firstOrNull()
                        selectedChannel = bean?.channel
                        emitWithdrawState()
                    }
                }

                result is Result.Failure -> {
                    _uiState.value = UiState.Error()
                }

                result is Result.Loading -> {}
            }
        }
    }

    fun refreshAuditStatus() {
        viewModelScope.launch {
            val outcome = assetsInfoRepository.getAssetsInfo()
            if (outcome is Outcome.SuccessOutcome<AssetsInfo>) {
                val assetsInfo = outcome.value
                // A null AssetsInfo ends the coroutine without touching accountInfo, just as a
                // non-success outcome does.
                val auditStatus = (assetsInfo ?: return@launch).auditStatus
                // CodeZero clears the block by posting null. Codes 11, 12 and 13 map to the
                // verify, pending and failed messages. Any other code shows the empty block
                // message.
                when (SealedCode.fromCode(auditStatus)) {
                    SealedCode.CodeZero -> {
                        _accountInfo.value = null
                    }

                    SealedCode.Code11 -> {
                        _accountInfo.value = AccountState.AccountInfo2(WithdrawBlockMessage.VerifyBlockMessage)
                    }

                    SealedCode.Code12 -> {
                        _accountInfo.value = AccountState.AccountInfo2(WithdrawBlockMessage.PendingBlockMessage)
                    }

                    SealedCode.Code13 -> {
                        _accountInfo.value = AccountState.AccountInfo2(WithdrawBlockMessage.FailedBlockMessage)
                    }

                    else -> {
                        _accountInfo.value = AccountState.AccountInfo2(WithdrawBlockMessage.EmptyBlockMessage)
                    }
                }
            }
        }
    }

    private val _payHint = MutableLiveData<PayHintData?>()
    val payHint: LiveData<PayHintData?> = _payHint
    /**
     * Non-null from the start of a pay-hint collection until its first non-loading result; it
     * keeps a second call from starting another collection.
     */
    private var refreshJob: Job? = null

    fun refreshPayHint() {
        // A call made while a collection is pending is dropped, not queued.
        if (refreshJob != null) return
        refreshJob = commonConfigsUseCase.getPayHint()
            .filterNot { it is Result.Loading }
            .onEach { result ->
                when {
                    result is Result.Success -> {
                        // Only a success updates the hint, so a failure keeps the previous one. If
                        // no entry matches methodId, find returns null and the hint is cleared.
                        result.data?.let { entity ->
                            _payHint.value = entity.entityList?.find { it.methodId == methodId }
                        }
                    }

                    else -> {}
                }
                // Cleared after the first non-loading result of any kind, so the next
                // refreshPayHint call can start a new collection.
                refreshJob = null
            }.launchIn(viewModelScope)
    }

    /**
     * Starts as Idle. It is replaced by loadAssets, emitWithdrawState or updateUiState, whichever
     * runs last.
     */
    private val _uiState = MutableLiveData<UiState>(UiState.Idle)
    val uiState: LiveData<UiState> = _uiState
    private var selectedChannel: String? = null

    fun emitWithdrawState() {
        val channel = selectedChannel
        // Both null and empty strings lead to the empty mobile-money page.
        val pageState = if (channel.isNullOrEmpty()) {
            MobileMoneyState.EmptyMobileMoneyPage
        } else {
            MobileMoneyState.MobileMoneyPage(channel)
        }
        _uiState.value = UiState.PageState(pageState)
    }

    /**
     * Lets the screen set any state directly; a later loadAssets result will replace it.
     */
    fun updateUiState(withdrawUiState: UiState) {
        _uiState.value = withdrawUiState
    }
}
