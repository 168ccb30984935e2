/*
 * Keeps one TransferUiState built from the server's transfer status. It derives the tip text and
 * two button states from that state, combined with the typed phone, the amount and a busy flag.
 * refresh reloads the status and the earlier recipients. Each verification step suspends until the
 * launched page resumes it, then reloads the status. Sending takes two calls, resolve and then
 * submit, with the PIN step between them; a failure is shown under the phone or the amount
 * according to its business code.
 */
package withdraw

import android.text.format.DateFormat
import androidx.lifecycle.viewModelScope
import app.country.CountryManager
import app.service.ApiServices
import app.ui.button.ButtonState
import com.dorrimex.android.common.uitext.ResourceUiText
import com.dorrimex.android.common.uitext.UiText
import com.elnetia.android.data.RecipientData
import com.elnetia.android.data.TransferStatus
import com.elnetia.android.gp.R
import java.math.BigDecimal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.json.JSONObject
import transferevent.TransferEvent
import transferstate.TransferUiState
import transferstate.VerifyStatus
import up.TradingViewModel
import w9.resourceUiTextOf
import w9.stringUiTextOf

/**
 * The transfer-to-a-friend page's presenter (the base of the withdraw view model): the account's checks and limits
 * from `transfer/status`, the phones sent to before (`transfer/recipients`), the receiver and amount checked on
 * `transfer/resolve`, the confirm dialog, the withdrawal PIN step and the transfer sent to `transfer/submit`.
 * Amounts travel multiplied by 10000, as the server keeps them.
 */
open class TransferWithdrawViewModel : TradingViewModel() {

    private val state = MutableStateFlow(TransferUiState())
    val uiState: StateFlow<TransferUiState> = state

    private val account = MutableStateFlow("")
    val accountText: Flow<String> = account
    private val accountProblem = MutableStateFlow<UiText?>(null)
    val accountError: Flow<UiText?> = accountProblem
    val amountState: Flow<String> = amount
    private val amountProblem = MutableStateFlow<UiText?>(null)
    val amountError: Flow<UiText?> = amountProblem

    private val eventFlow = MutableSharedFlow<TransferEvent>(extraBufferCapacity = 4)
    val events: Flow<TransferEvent> = eventFlow

    private val busy = MutableStateFlow(false)
    /**
     * Filled by refresh; until that load completes, the remaining-recipient count is computed
     * against an empty list and the picker offers nothing.
     */
    private var recipients: List<RecipientData> = emptyList()

    val tipText: Flow<UiText> = state.map { s ->
        when (val status = s.verifyStatus) {
            VerifyStatus.Idle -> resourceUiTextOf(R.string.p05_transfer_verify_steps)
            VerifyStatus.Verified -> resourceUiTextOf(R.string.p05_transfer_ready)
            is VerifyStatus.Verifying -> ResourceUiText(
                R.string.p05_transfer_cooling_down,
                listOf(DateFormat.format("yyyy-MM-dd HH:mm", status.enableTime).toString()),
            )
            VerifyStatus.Enabled -> resourceUiTextOf(R.string.p05_transfer_enabled)
        }
    }

    /**
     * The enable button is active only in Verified, where all three checks pass but the server
     * hasn't switched transfers on yet.
     */
    val enableButtonState: Flow<ButtonState> = combine(state, busy) { s, b ->
        when {
            b -> ButtonState.LOADING
            s.verifyStatus == VerifyStatus.Verified -> ButtonState.ENABLE
            else -> ButtonState.DISABLE
        }
    }

    val nextButtonState: Flow<ButtonState> = combine(state, account, amount, busy) { s, phone, typed, b ->
        when {
            b -> ButtonState.LOADING
            // Next needs transfers enabled, a phone and an amount above zero; an amount that
            // doesn't parse counts as zero.
            s.verifyStatus == VerifyStatus.Enabled && phone.isNotEmpty() &&
                (typed.toBigDecimalOrNull() ?: BigDecimal.ZERO) > BigDecimal.ZERO -> ButtonState.ENABLE
            else -> ButtonState.DISABLE
        }
    }

    override fun refresh() {
        super.refresh()
        loadStatus()
        viewModelScope.launch {
            // A failed load gives an empty list, which replaces any earlier one.
            recipients = withContext(Dispatchers.IO) {
                runCatching { ApiServices.pocketApiService.getTransferRecipients().execute().body()?.data }.getOrNull()
            }.orEmpty()
        }
    }

    /** The state shown is sent again and the status read again, so checks done on other pages show. */
    fun refreshState(current: TransferUiState) {
        state.value = current
        loadStatus()
    }

    private fun loadStatus() {
        viewModelScope.launch {
            val status = withContext(Dispatchers.IO) {
                runCatching { ApiServices.pocketApiService.getTransferStatus().execute().body()?.data }.getOrNull()
            } ?: return@launch
            state.value = status.toUiState()
        }
    }

    private fun TransferStatus.toUiState(): TransferUiState {
        val verifyStatus = when {
            // The order matters: an enabled account whose enable time is still ahead shows as
            // cooling down. An enableTime one hour ahead gives Verifying; a load an hour later
            // gives Enabled.
            enableTransfer && enableTime > System.currentTimeMillis() -> VerifyStatus.Verifying(enableTime)
            enableTransfer -> VerifyStatus.Enabled
            bvn && withdrawPin && email -> VerifyStatus.Verified
            else -> VerifyStatus.Idle
        }
        // The remaining count is clamped at zero: a limit of 5 with 7 saved recipients gives 0.
        return TransferUiState(
            verifyStatus, bvn, withdrawPin, email,
            minTransferAmount.toAmount(), maxTransferAmount.toAmount(), maxDailyTransferAmount.toAmount(),
            maxRecipients, (maxRecipients - recipients.size).coerceAtLeast(0),
        )
    }

    /**
     * Server amounts are divided by 10000, so 500000 becomes 50; the division always terminates,
     * so it doesn't throw.
     */
    private fun Long.toAmount(): BigDecimal = BigDecimal.valueOf(this).divide(BigDecimal(10000))

    fun onAccountChanged(text: String) {
        account.value = text
        accountProblem.value = null
    }

    fun onAmountChanged(text: String) {
        amount.value = text
        val typed = text.toBigDecimalOrNull()
        val s = state.value
        amountProblem.value = when {
            // Empty or unparsable text clears the error, and each limit is checked only once the
            // status has loaded it.
            typed == null || text.isEmpty() -> null
            // With a minimum of 100 loaded, typing 20 shows "Min 100".
            s.minAmount != null && typed < s.minAmount -> stringUiTextOf("Min ${s.minAmount.toPlainString()}")
            s.maxAmount != null && typed > s.maxAmount -> stringUiTextOf("Max ${s.maxAmount.toPlainString()}")
            else -> null
        }
    }

    fun onAccountTouched() {
        // Past recipients are offered only while the phone field is empty.
        if (account.value.isEmpty()) eventFlow.tryEmit(TransferEvent.ShowRecipients(recipients))
    }

    fun onRecipientSelected(recipient: RecipientData) {
        onAccountChanged(recipient.phone.orEmpty())
    }

    fun onVerifyBvnClicked() = step { TransferEvent.LaunchFirst(it) }

    fun onVerifyEmailClicked() = step { TransferEvent.LaunchSecond(it) }

    fun onVerifyWithdrawClicked() = step { TransferEvent.LaunchThird(it, 1100) }

    /** Transfers are switched on by the server once every check is done; the status is read again. */
    fun onEnableTransferClicked() = loadStatus()

    /** Runs a step page and reads the status again when it is back. */
    private fun step(event: (kotlinx.coroutines.CancellableContinuation<Void?>) -> TransferEvent) {
        viewModelScope.launch {
            // The coroutine waits until the event's handler resumes the continuation; if it is
            // never resumed, the status is not reloaded.
            suspendCancellableCoroutine { eventFlow.tryEmit(event(it)) }
            loadStatus()
        }
    }

    private fun payload(pin: String?): String {
        val json = JSONObject()
            .put("payAmount", (amount.value.toBigDecimalOrNull() ?: BigDecimal.ZERO).multiply(BigDecimal(10000)))
            .put("phoneCountryCode", CountryManager.getCallingCode().replace("+", ""))
            .put("phoneNo", account.value)
            .put("currency", CountryManager.getCurrencySymbol().trim())
        // The PIN is added only when one is given.
        if (!pin.isNullOrEmpty()) json.put("withdrawPINCode", pin)
        return json.toString()
    }

    /** The receiver and amount are checked by the server first; the confirm dialog shows what it resolved. */
    fun onNextClicked() {
        val typed = amount.value.toBigDecimalOrNull()
        // Both errors are set before returning, so every missing field shows at once.
        if (account.value.isEmpty()) accountProblem.value = resourceUiTextOf(R.string.p05_transfer_enter_phone)
        if (typed == null) amountProblem.value = resourceUiTextOf(R.string.p05_transfer_enter_amount)
        if (account.value.isEmpty() || typed == null) return
        busy.value = true
        viewModelScope.launch {
            val reply = withContext(Dispatchers.IO) {
                runCatching { ApiServices.pocketApiService.resolveTransfer(payload(null)).execute().body() }.getOrNull()
            }
            busy.value = false
            val data = reply?.data
            // Only business code 10000 with data counts as success; anything else goes to
            // showFailure, with code 0 when there is no reply.
            if (reply != null && reply.bizCode == 10000 && data != null) {
                eventFlow.tryEmit(TransferEvent.Confirm(data.recipientPhoneCountryCode.orEmpty(), data.recipientPhoneNo.orEmpty(), typed))
            } else {
                showFailure(reply?.bizCode ?: 0, reply?.message)
            }
        }
    }

    /** After the confirm dialog the withdrawal PIN page is asked for, then the transfer is sent. */
    fun onTransferConfirmed() {
        viewModelScope.launch {
            // Submitting waits until the PIN page resumes the continuation.
            suspendCancellableCoroutine<Void?> { eventFlow.tryEmit(TransferEvent.LaunchThird(it, 1400)) }
            busy.value = true
            val reply = withContext(Dispatchers.IO) {
                runCatching { ApiServices.pocketApiService.submitTransfer(payload(null)).execute().body() }.getOrNull()
            }
            busy.value = false
            if (reply != null && reply.bizCode == 10000) {
                // Phone and amount are cleared before Finish and refresh, so the form is empty if
                // the page stays.
                amount.value = ""
                account.value = ""
                eventFlow.tryEmit(TransferEvent.Finish)
                refresh()
            } else {
                showFailure(reply?.bizCode ?: 0, reply?.message)
            }
        }
    }

    /** A receiver's fault (66110s) shows under the phone, any other under the amount. */
    private fun showFailure(bizCode: Int, message: String?) {
        // The server's message is used unless it is blank; otherwise a generic text is shown.
        val text = stringUiTextOf(message) ?: resourceUiTextOf(R.string.common_feedback__something_wrong)
        if (bizCode in 66110..66119) accountProblem.value = text else amountProblem.value = text
    }

    /**
     * The base class's confirm hook runs the PIN step and the submit.
     */
    override fun onWithdrawConfirmed() = onTransferConfirmed()
}
