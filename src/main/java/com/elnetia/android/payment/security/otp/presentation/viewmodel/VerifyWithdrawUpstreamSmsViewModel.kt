/*
 * Drives a withdrawal SMS verification screen. The caller stores a trade id and SMS code, then
 * submit posts them as a type 2 request and emits the mapped result as a one-off event. The state
 * flow follows the checkbox while no request runs, switches to Finished during the request, then
 * returns to Idle with the current checkbox value.
 */
package com.elnetia.android.payment.security.otp.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.mapping.toPostCydaNexResult
import app.state3.ToggleState
import timber.log.Timber
import com.elnetia.android.payment.common.data.dto.PostCydaNexAdditionalRequest
import com.elnetia.android.payment.common.domain.model.PostCydaNexAdditionalResult
import account.AccountHelper2
import payment.PaymentApi
import app.country.CountryInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class VerifyWithdrawUpstreamSmsViewModel(private val pocketRepo: PaymentApi, private val accountHelper: AccountHelper2, private val countryManager: CountryInfo) : ViewModel() {
    private var tradeId: String? = null
    private var smsCode: String? = null

    private val checkboxChecked = MutableStateFlow(false)
    // Mirrors the checkbox into the idle state unless a request is in flight
    private val checkboxIsCheckedFlow = checkboxChecked.onEach {
        // Changes made while Finished are not lost, because submit reads checkboxChecked when it
        // returns to Idle.
        if (state.value !is ToggleState.Finished) {
            state.value = ToggleState.Idle(it)
        }
    }
    /**
     * Declared after the flow that writes it; the onEach body only runs once init starts
     * collecting, when this is already initialized.
     */
    private val state = MutableStateFlow<ToggleState>(ToggleState.Idle(false))
    private val uiState = state
    /**
     * With no replay, a result emitted while nothing collects is dropped.
     */
    private val resultEvents = MutableSharedFlow<PostCydaNexAdditionalResult>()
    private val resultFlow = resultEvents

    fun getCountryCode() = countryManager.getCurrencyCode()
    fun getAccountName() = accountHelper.getAccount()?.name
    fun getUiState(): Flow<ToggleState> = uiState
    fun getResultFlow(): Flow<PostCydaNexAdditionalResult> = resultFlow

    init {
        checkboxIsCheckedFlow.launchIn(viewModelScope)
    }

    fun setCheckboxChecked(isChecked: Boolean) {
        checkboxChecked.value = isChecked
    }

    fun setTradeIdAndSmsCode(tradeId: String?, smsCode: String?) {
        this.tradeId = tradeId
        this.smsCode = smsCode
    }

    fun submit() {
        // Captured before launching, so a later setTradeIdAndSmsCode call cannot change what this
        // request sends.
        val currentTradeId = tradeId
        val currentSmsCode = smsCode
        viewModelScope.launch {
            if (currentTradeId == null || currentSmsCode == null) {
                Timber.d("tradeId or smsCode is null, unexpected.")
                resultEvents.emit(PostCydaNexAdditionalResult())
                // The state stays unchanged here, since the request never started.
                return@launch
            }
            state.value = ToggleState.Finished.INSTANCE
            val result = runCatching {
                pocketRepo.postCydaNexAdditional(
                    PostCydaNexAdditionalRequest(
                        type = 2, tradeId = currentTradeId, sms = currentSmsCode
                    )
                ).toPostCydaNexResult()
            }.getOrElse {
                Timber.e(it)
                // Any failure yields the same empty result as missing input.
                PostCydaNexAdditionalResult()
            }
            // Returns to idle with what the checkbox holds, before the result is emitted.
            state.value = ToggleState.Idle(checkboxChecked.value)
            resultEvents.emit(result)
        }
    }
}
