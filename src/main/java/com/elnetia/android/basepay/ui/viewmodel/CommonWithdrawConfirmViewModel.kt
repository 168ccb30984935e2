/*
 * Drives a withdrawal confirmation screen and reports the result as a single stream of events.
 * setup stores the caller's inputs, scales both amounts by 10000 for the request and display, and
 * masks the phone number. confirm and confirmWithCheck build the same request, differing only in
 * the audit flag, and pass it to sendRequest. sendRequest maps the reply of
 * paymentUseCase.newWithdraw to a PaybillFeedback event on tradeResult. A pending trade instead
 * goes through retryCydaNex for one delayed status query. setup must run before either confirm
 * method, because buildWithdrawRequest reads lateinit fields and the success events force-unwrap
 * the display LiveData that setup fills.
 */
package com.elnetia.android.basepay.ui.viewmodel

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.paybill.PaybillFeedback
import app.util.AmountFormatter
import com.dorrimex.android.common.util.Result
import com.elnetia.android.data.BaseResponse
import data.source.ConsumableValue
import java.math.BigDecimal
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import payment.usecase.PaymentUseCase
import payment2.WithdrawRequestInfo

/**
 * paymentUseCase makes both network calls, withdraw and status query, and hands back Result values
 * through callbacks; the callbacks write LiveData with setValue.
 */
class CommonWithdrawConfirmViewModel(
    private val paymentUseCase: PaymentUseCase,
) : ViewModel() {

    companion object

    /**
     * Holds the amount already multiplied by 10000, for example "12.5" becomes 125000; it goes
     * into payAmount unchanged.
     */
    private lateinit var amount: BigDecimal

    // Amounts are entered in major units and sent scaled by 10000
    private val decimal10000: BigDecimal
        get() = BigDecimal.valueOf(10000L)

    /**
     * Used only for display, in ConfirmSuccessEvent; the request never carries it.
     */
    private lateinit var withdrawTo: String
    /**
     * The unmasked number is sent as phoneNo; only the masked copy is shown.
     */
    private lateinit var phone: String
    /**
     * Sent as payChId; stays 0 until setup assigns it.
     */
    private var withdrawType: Int = 0
    /**
     * Sent as channel and may be null.
     */
    private var extra: String? = null

    /**
     * Read with !! when a success event is built, so it must have been set by setup first.
     */
    private val _maskedPhone = MutableLiveData<String>()
    val maskedPhone: LiveData<String> get() = _maskedPhone

    /**
     * Holds the formatted scaled amount and is exposed as amountDisplay; it is also read with !!
     * for success events.
     */
    private val _amount = MutableLiveData<String>()
    val amountDisplay: LiveData<String> get() = _amount

    private val _remainAmount = MutableLiveData<String>()
    val remainAmount: LiveData<String> get() = _remainAmount

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> get() = _loading

    /**
     * Has no value until the first send. sendRequest sets it false, and only the Failure branch of
     * newWithdraw sets it true again; every Success reply leaves it disabled.
     */
    private val _enableConfirm = MutableLiveData<Boolean>()
    val confirmEnabled: LiveData<Boolean> get() = _enableConfirm

    /**
     * Every outcome replaces the previous value, whether it is a success, a business error or a
     * transport failure.
     */
    private val _tradeResult = MutableLiveData<ConsumableValue<PaybillFeedback>>()
    val tradeResult: LiveData<ConsumableValue<PaybillFeedback>> get() = _tradeResult

    /**
     * Reads phone and amount, which are lateinit, so calling this before setup throws
     * UninitializedPropertyAccessException.
     */
    private fun buildWithdrawRequest(checkIfNeedAudit: Boolean): WithdrawRequestInfo {
        return WithdrawRequestInfo(
            phoneNo = phone,
            payAmount = amount,
            payChId = withdrawType,
            isConfirmAudit = if (checkIfNeedAudit) {
                1
            } else {
                0
            },
            channel = extra
        )
    }

    /**
     * Both amount strings must parse with BigDecimal(String) or a NumberFormatException is thrown.
     * toLong drops any fraction left after scaling, so "0.00005" scales to 0.5 and shows as 0. The
     * phone is masked only after this.phone has been assigned.
     */
    fun setup(
        amountText: String,
        remainText: String,
        withdrawTo: String,
        phone: String,
        type: Int,
        extra: String?
    ) {
        this.withdrawTo = withdrawTo
        this.phone = phone
        withdrawType = type
        this.extra = extra
        // The scaled value is kept as BigDecimal for the request; only the display copy is
        // converted to Long.
        amount = BigDecimal(amountText).multiply(decimal10000)
        _amount.value = AmountFormatter.format(amount.toLong())
        val amounts = BigDecimal(remainText).multiply(decimal10000).toLong()
        _remainAmount.value = AmountFormatter.format(amounts)
        updatePhoneState(this.phone)
    }

    /**
     * Sends isConfirmAudit = 1.
     */
    fun confirmWithCheck() {
        sendRequest(buildWithdrawRequest(true))
    }

    /**
     * Sends isConfirmAudit = 0. Otherwise the request is the same as in confirmWithCheck.
     */
    fun confirm() {
        sendRequest(buildWithdrawRequest(false))
    }

    /**
     * Masks only strings of more than five digits. Each digit with at least two digits before it
     * and three after it becomes "*", so "0812345678" shows as "08*****678" and "123456" as
     * "12*456". Shorter or non-digit strings are shown as given.
     */
    private fun updatePhoneState(p: String) {
        _maskedPhone.value = if (TextUtils.isDigitsOnly(p) && p.length > 5) {
            p.replace(Regex("(?<=\\d{2})\\d(?=\\d{3})"), "*")
        } else {
            p
        }
    }

    /**
     * Waits 2 s inside viewModelScope, so clearing the ViewModel cancels it, then queries the
     * trade status once. A trade that is still pending (status 10) is reported as RetryEvent and
     * is not polled again. Loading ends in both branches, but the confirm button is not re-enabled
     * here.
     */
    private fun retryCydaNex(
        tradeId: String,
    ) {
        viewModelScope.launch {
            delay(2000)
            paymentUseCase.getCydaNex(this, tradeId) { dataResult ->
                when (dataResult) {
                    is Result.Success -> {
                        val r = dataResult.data
                        _loading.value = false
                        if (r.hasData()) {
                            when (r.data.status) {
                                // Still pending after the wait; the server message, or "" if it is
                                // null, goes to the UI.
                                10 -> {
                                    val message = r.message ?: ""
                                    _tradeResult.value =
                                        ConsumableValue(PaybillFeedback.RetryEvent(message))
                                }

                                // Reported the same way as a bizCode 10000 / status 20 withdrawal,
                                // with channelId 2.
                                20 -> {
                                    _tradeResult.value = ConsumableValue(
                                        PaybillFeedback.ConfirmSuccessEvent(
                                            displayAmount = _amount.value!!,
                                            withdrawTo = withdrawTo,
                                            displayPhone = _maskedPhone.value!!,
                                            tradeId = tradeId,
                                            channelId = 2
                                        )
                                    )
                                }

                                30 -> {
                                    _tradeResult.value =
                                        ConsumableValue(
                                            PaybillFeedback.UnknownErrorEvent(
                                                r.message ?: ""
                                            )
                                        )
                                }

                                else -> {
                                    _tradeResult.value =
                                        ConsumableValue(
                                            PaybillFeedback.TimeoutEvent(
                                                r.message ?: ""
                                            )
                                        )
                                }
                            }
                        } else {
                            // A successful reply without data gives the same event as a transport
                            // failure.
                            _tradeResult.value = ConsumableValue(PaybillFeedback.EmptyMessageEvent)
                        }
                    }

                    is Result.Failure -> {
                        _loading.value = false
                        _tradeResult.value =
                            ConsumableValue(PaybillFeedback.EmptyMessageEvent)
                    }

                    is Result.Loading -> {}
                }
            }
        }
    }

    /**
     * Disables confirm and shows loading before the call. The reply is first checked for the
     * pending case and then split by bizCode, and inside bizCode 10000 by trade status.
     */
    private fun sendRequest(request: WithdrawRequestInfo) {
        _enableConfirm.value = false
        _loading.value = true
        paymentUseCase.newWithdraw(
            viewModelScope,
            request,
            { result ->
                when (result) {
                    is Result.Success -> {
                        val r = result.data
                        r.data.let {
                            // A pending trade (status 10) with a trade id is polled once instead
                            // of being reported. Returning here keeps loading true until
                            // retryCydaNex settles it.
                            if (it != null && r.isSuccessful && it.status == 10 && it.tradeId != null) {
                                retryCydaNex(it.tradeId ?: "")
                                return@newWithdraw
                            }
                            // Loading is cleared for every outcome except the pending one handled
                            // just above.
                            _loading.value = false

                            when (r.bizCode) {
                                10000 -> {
                                    // With bizCode 10000, statuses other than 20, 71 and 72 emit
                                    // no event; a reply without data shows a server error.
                                    when (it?.status) {
                                        // Statuses 20 and 71 both give ConfirmSuccessEvent and
                                        // differ only in channelId, 2 and 3. A missing tradeId
                                        // becomes "".
                                        20 -> {
                                            _tradeResult.value = ConsumableValue(
                                                PaybillFeedback.ConfirmSuccessEvent(
                                                    displayAmount = _amount.value!!,
                                                    withdrawTo = withdrawTo,
                                                    displayPhone = _maskedPhone.value!!,
                                                    tradeId = it?.tradeId ?: "",
                                                    channelId = 2
                                                )
                                            )
                                        }

                                        71 -> {
                                            _tradeResult.value = ConsumableValue(
                                                PaybillFeedback.ConfirmSuccessEvent(
                                                    displayAmount = _amount.value!!,
                                                    withdrawTo = withdrawTo,
                                                    displayPhone = _maskedPhone.value!!,
                                                    tradeId = it?.tradeId ?: "",
                                                    channelId = 3
                                                )
                                            )
                                        }

                                        // Status 72 emits BlankEvent, which carries no message.
                                        72 -> {
                                            _tradeResult.value =
                                                ConsumableValue(PaybillFeedback.BlankEvent)
                                        }

                                        null -> _tradeResult.value = ConsumableValue(
                                            PaybillFeedback.ServerErrorEvent(r.message ?: "")
                                        )
                                    }
                                }

                                // Business codes 61100, 61300, 62100 and 62200 each choose a
                                // different event that carries the server message; any other code
                                // is shown as a server error.
                                61100 -> _tradeResult.value =
                                    ConsumableValue(PaybillFeedback.DialogEvent(r.message ?: ""))

                                61300 -> _tradeResult.value =
                                    ConsumableValue(PaybillFeedback.ToastEvent(r.message ?: ""))

                                62100 -> _tradeResult.value =
                                    ConsumableValue(PaybillFeedback.NetworkErrorEvent(r.message ?: ""))

                                62200 ->
                                    _tradeResult.value = ConsumableValue(
                                        PaybillFeedback.ValidationEvent(r.message ?: "")
                                    )

                                else -> _tradeResult.value = ConsumableValue(
                                    PaybillFeedback.ServerErrorEvent(r.message ?: "")
                                )
                            }
                        }
                    }

                    is Result.Failure -> {
                        // Only a transport failure re-enables confirm, so the user can send the
                        // same request again.
                        _enableConfirm.value = true
                        _loading.value = false
                        _tradeResult.value = ConsumableValue(PaybillFeedback.EmptyMessageEvent)
                    }

                    is Result.Loading -> {}
                }
            }
        )
    }
}
