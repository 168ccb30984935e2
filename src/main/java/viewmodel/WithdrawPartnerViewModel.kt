/*
 * Runs the partner withdrawal as two requests. submitWithdraw looks up the typed partner code and,
 * when it resolves, emits a confirm-sheet event carrying the amount, two zero values, the shop
 * text and the code. onWithdrawConfirmed then posts the offline withdrawal and emits page events.
 * The button flow combines the code, the amount and the lookup flag, and each edit of the code
 * resets its status to Unchecked, so an earlier verdict doesn't stay next to a new code.
 */
package viewmodel

import android.util.Range
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import app.service.ApiServices
import app.state2.StateMarker
import app.ui.button.ButtonState
import com.elnetia.android.data.BaseResponse
import com.google.gson.JsonObject
import event.PartnerWithdrawEvent
import helpers.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.Confirmation
import org.json.JSONObject
import sp.WithdrawEvent
import up.TradingViewModel
import validation.PartnerCodeStatus
import java.math.BigDecimal

/**
 * Withdrawal through a partner (an agent shop paying out in cash): the partner's code is checked
 * (`partner/account/id/byCode`, 19001 an unknown code), the confirm sheet shows the amount and the shop, and the
 * confirmed request goes to `offlineTrades/withdraw`; its details open once it is sent.
 */
class WithdrawPartnerViewModel : TradingViewModel() {

    /**
     * The range is inclusive at both ends, so 50 and 9,999,999 pass and 49.99 does not.
     */
    val amountRange: Range<BigDecimal> = Range(BigDecimal(MIN_AMOUNT), BigDecimal(MAX_AMOUNT))

    private val code = MutableStateFlow("")
    private val codeStatus = MutableStateFlow(PartnerCodeStatus.Unchecked)
    private val checking = MutableStateFlow(false)
    private val pageEvents = MutableSharedFlow<PartnerWithdrawEvent>(extraBufferCapacity = 2)

    val partnerCode: StateFlow<String> = code
    val partnerCodeStatus: StateFlow<PartnerCodeStatus> = codeStatus
    val events: Flow<PartnerWithdrawEvent> = pageEvents
    val buttonState: Flow<ButtonState> = combine(code, amount, checking) { c, a, busy ->
        when {
            busy -> ButtonState.LOADING
            // An amount that doesn't parse counts as out of range; "1,000", for example, gives
            // null and so DISABLE.
            c.isNotEmpty() && (a.toBigDecimalOrNull()?.let { amountRange.contains(it) } ?: false) -> ButtonState.ENABLE
            else -> ButtonState.DISABLE
        }
    }

    fun updatePartnerCode(text: String) {
        code.value = text
        codeStatus.value = PartnerCodeStatus.Unchecked
    }

    fun submitWithdraw() {
        // An amount that doesn't parse returns here without a request or a message.
        val typed = amount.value.toBigDecimalOrNull() ?: return
        checking.value = true
        viewModelScope.launch {
            // The code is read here for the lookup and read again when building the confirm event,
            // so an edit made during the lookup reaches the event.
            val reply = call { ApiServices.partnerApiService.getAccountIdByCode(code.value).execute().body() }
            checking.value = false
            when {
                reply == null -> ToastHelper.show(com.elnetia.android.gp.R.string.common_feedback__something_went_wrong_tip, Toast.LENGTH_SHORT)
                reply.bizCode == INVALID_CODE -> codeStatus.value = PartnerCodeStatus.Invalid
                // The info field, when present and not JSON null, becomes the shop text on the
                // sheet; otherwise an empty string is passed.
                reply.hasData() -> {
                    codeStatus.value = PartnerCodeStatus.Valid
                    val shop = reply.data.get("info")?.takeUnless { it.isJsonNull }?.asString.orEmpty()
                    withdrawEvents.tryEmit(
                        WithdrawEvent.ShowConfirmDialog(Confirmation.Wallet(typed, BigDecimal.ZERO, BigDecimal.ZERO, shop, code.value))
                    )
                }
                else -> ToastHelper.show(reply.message, Toast.LENGTH_SHORT)
            }
        }
    }

    override fun onWithdrawConfirmed() {
        val typed = amount.value.toBigDecimalOrNull() ?: return
        tradingState.value = StateMarker.SecondMarker.INSTANCE
        viewModelScope.launch {
            // The amount is sent multiplied by 10000 and truncated to a long: 50.5 becomes 505000,
            // and digits past the fourth decimal are dropped.
            val payload = JSONObject().put("payAmount", typed.multiply(BigDecimal(10000)).toLong()).put("ptnCode", code.value)
            val reply = call { ApiServices.pocketApiService.submitOfflineWithdraw(payload.toString()).execute().body() }
            // The trading marker returns to its first state and the sheet is dismissed whether or
            // not the request worked.
            tradingState.value = StateMarker.FirstMarker.INSTANCE
            withdrawEvents.tryEmit(WithdrawEvent.DismissConfirmDialog)
            if (reply?.isSuccessful == true) {
                pageEvents.tryEmit(PartnerWithdrawEvent.Submitted)
                refresh()
                // The details page opens two seconds after the submitted event and refresh, and
                // only when the reply carries a tradeId; the buffer of two holds both page events.
                reply.data?.get("tradeId")?.asString?.let {
                    delay(DETAILS_DELAY_MS)
                    pageEvents.tryEmit(PartnerWithdrawEvent.OpenDetails(it))
                }
            } else {
                ToastHelper.show(reply?.message, Toast.LENGTH_SHORT)
            }
        }
    }

    /**
     * Runs the blocking call on IO and turns any exception into null, so callers treat network
     * failures and empty bodies the same way.
     */
    private suspend fun <T> call(request: () -> BaseResponse<T>?): BaseResponse<T>? =
        withContext(Dispatchers.IO) { runCatching(request).getOrNull() }

    private companion object {
        const val INVALID_CODE = 19001
        const val MIN_AMOUNT = 50
        const val MAX_AMOUNT = 9_999_999
        const val DETAILS_DELAY_MS = 2000L
    }
}
