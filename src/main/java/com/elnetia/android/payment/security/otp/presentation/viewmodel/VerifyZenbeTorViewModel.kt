/*
 * Drives an SMS code check: the UI passes typed text to updateSmsCode, observes the exposed flows,
 * and calls next to submit or resend to request a new code. next posts the code with the stored
 * tradeId through PaymentApi and emits the outcome on result, except for three bizCodes that clear
 * the input for another try. resend asks the use case for a new SMS using the account name and the
 * stored token, then restarts or zeroes the countdown. setTradeIds must run first; without it next
 * emits a default result at once and resend sends an empty prefix. The Finished submit state marks
 * a submit in flight.
 */
package com.elnetia.android.payment.security.otp.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import account.AccountHelper2

import com.elnetia.android.payment.common.data.dto.PostCydaNexAdditionalRequest
import com.elnetia.android.payment.common.domain.model.PostCydaNexAdditionalResult

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import logging.Logger

import app.data.mapping.toPostCydaNexResult

import app.otp.SmsAction

import payment.PaymentApi

import app.state3.CountdownState
import app.state3.ToggleState

import app.util3.ResourceResolver
import text.defaultErrorText
import app.util3.toDynamicTextOrNull

import app.payment.otp.InitSmsVerificationUseCase

class VerifyZenbeTorViewModel(
    private val initSmsVerificationUseCase: InitSmsVerificationUseCase,
    private val pocketRepo: PaymentApi,
    private val accountHelper: AccountHelper2,
) : ViewModel() {

    companion object

    private var tradeId: String? = null
    private var token: String? = null

    private val smsCodeTextState = MutableStateFlow("")
    private val mutableErrorMessageState = MutableStateFlow<ResourceResolver?>(null)
    /**
     * Starts as Counting(60), the same value resend sets after a successful request.
     */
    private val mutableResendState = MutableStateFlow<CountdownState>(CountdownState.Counting(60))
    private val mutableSubmitState = MutableStateFlow<ToggleState>(ToggleState.Idle(false))

    /**
     * Has no replay, so a result emitted while nothing collects is lost.
     */
    private val mutableResult = MutableSharedFlow<PostCydaNexAdditionalResult>()

    // Keeps the submit button enabled only while a code has been typed, unless a submit is in progress
    val smsCodeTextStateFlow = smsCodeTextState
        .onEach {
            // This side effect runs only while the flow is collected, and it never overrides an
            // in-flight submit.
            if (mutableSubmitState.value !is ToggleState.Finished) {
                mutableSubmitState.value = ToggleState.Idle(it.isNotBlank())
            }
        }

    val errorMessageState: Flow<ResourceResolver?> = mutableErrorMessageState
    val resendState: Flow<CountdownState> = mutableResendState
    val submitState: Flow<ToggleState> = mutableSubmitState
    val result: Flow<PostCydaNexAdditionalResult> = mutableResult

    fun updateSmsCode(smsCodeText: String) {
        smsCodeTextState.value = smsCodeText
        mutableErrorMessageState.value = null
    }

    fun getAccountName() = accountHelper.getAccount()?.name

    fun setTradeIds(tradeId: String?, token: String?) {
        this.tradeId = tradeId
        this.token = token
    }

    fun next() {
        // The property is copied to a local so the null check and the request see the same value
        // even if setTradeIds runs meanwhile.
        val tradeId = tradeId
        viewModelScope.launch {
            if (tradeId == null) {
                Logger.log("tradeId is null, unexpected.")
                mutableResult.emit(PostCydaNexAdditionalResult())
                return@launch
            }

            // The typing flow leaves Finished untouched, so the button stays off; the else branch
            // below never resets it.
            mutableSubmitState.value = ToggleState.Finished.INSTANCE
            try {
                val response = pocketRepo.postCydaNexAdditional(
                    PostCydaNexAdditionalRequest(
                        type = 1,
                        tradeId = tradeId,
                        sms = smsCodeTextState.value
                    )
                )
                when (response.bizCode) {
                    11700,
                    11701,
                    11702 -> {
                        // For these codes the screen stays open with a blank code; clearing the
                        // text also makes a collected typing flow set Idle(false).
                        mutableSubmitState.value = ToggleState.Idle(false)
                        smsCodeTextState.value = ""
                    }

                    else -> {
                        mutableResult.emit(response.toPostCydaNexResult())
                    }
                }
            } catch (throwable: Throwable) {
                Logger.e(throwable)
                // Re-enables submit only if text remains; for example, "1234" gives Idle(true) and
                // "" gives Idle(false).
                mutableSubmitState.value =
                    ToggleState.Idle(smsCodeTextState.value.isNotBlank())
                mutableErrorMessageState.value = defaultErrorText()
            }
        }
    }

    fun resend() = viewModelScope.launch {
        // Every branch except SmsUpstream sets a new count, so after that branch the countdown
        // stays Stopped.
        mutableResendState.value = CountdownState.Stopped.INSTANCE
        val smsAction = initSmsVerificationUseCase(
            phone = getAccountName().orEmpty(),
            type = "WITHDRAW_CONFIRM",
            prefix = token.orEmpty()
        )
        when (smsAction) {
            is SmsAction.Sms -> {
                mutableResendState.value = CountdownState.Counting(60)
                // The new token becomes the prefix sent by the next resend.
                token = smsAction.smsToken
            }

            is SmsAction.SmsUpstream -> {
                Logger.log("is verifying SMS, upstream is not expected.")
                mutableResult.emit(PostCydaNexAdditionalResult())
            }

            is SmsAction.Failure -> {
                mutableErrorMessageState.value = smsAction.message.toDynamicTextOrNull()
                    ?: defaultErrorText()
                // After a failure the count is set to 0 rather than the 60 used after success.
                mutableResendState.value = CountdownState.Counting(0)
            }
        }
    }
}
