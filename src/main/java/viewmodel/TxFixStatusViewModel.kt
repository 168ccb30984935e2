/*
 * Drives the stuck-transaction page: each edit stores the trimmed number and updates the button,
 * and confirming reads the trade's status once and turns the reply into either a dialog event or a
 * fix-status event. The button follows the text between DISABLE and ENABLE and sits at LOADING
 * while a request runs. While it is LOADING, edits don't change it and a second confirm is
 * ignored. The tips list stays empty until initialize sets its fixed two entries.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api2.PaymentApiService
import app.choice.marker.SwitchChannelEvent
import app.service.ApiServices
import app.ui.button.ButtonState
import app.ui.extension.showMessageDialog
import app.ui.extension.showSomethingWrongDialog
import com.elnetia.android.gp.R
import fixstatus.TxFixStatusEvent
import fixstatus.TxFixStatusTip
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The stuck-transaction check: the user gives the transaction number of a trade that stays pending, the
 * payment backend checks the trade with its provider again (settling it when the money came), and the page
 * returns the settled status, or opens the trade when it is still waiting.
 */
class TxFixStatusViewModel(
    private val pocketApi: PaymentApiService = ApiServices.pocketApiService,
) : ViewModel() {

    /**
     * One buffered slot lets an event be emitted without suspending when no collector is ready for
     * it.
     */
    private val uiEvents = MutableSharedFlow<SwitchChannelEvent>(extraBufferCapacity = 1)
    private val fixStatusEvents = MutableSharedFlow<TxFixStatusEvent>(extraBufferCapacity = 1)
    private val tips = MutableStateFlow<List<TxFixStatusTip>>(emptyList())
    private val buttonState = MutableStateFlow(ButtonState.DISABLE)
    private var transactionNo = ""

    fun uiEventFlow(): Flow<SwitchChannelEvent> = uiEvents

    fun fixStatusEventFlow(): Flow<TxFixStatusEvent> = fixStatusEvents

    fun tipsFlow(): Flow<List<TxFixStatusTip>> = tips

    fun buttonStateFlow(): Flow<ButtonState> = buttonState

    /** The first entry opens expanded. */
    fun initialize() {
        tips.value = listOf(
            TxFixStatusTip(R.string.p05_fix_tip_number_title, R.string.p05_fix_tip_number_subtitle,
                R.string.p05_fix_tip_number_detail_title, R.string.p05_fix_tip_number_detail, true),
            TxFixStatusTip(R.string.p05_fix_tip_pending_title, R.string.p05_fix_tip_pending_subtitle,
                R.string.p05_fix_tip_pending_detail_title, R.string.p05_fix_tip_pending_detail, false),
        )
    }

    fun shouldShowNotice(): Boolean = true

    fun onTransactionNoChanged(text: String) {
        transactionNo = text.trim()
        // LOADING is kept during a request; the finally block later rebuilds the state from the
        // latest text, so edits made meanwhile still count.
        if (buttonState.value != ButtonState.LOADING) {
            buttonState.value = if (transactionNo.isEmpty()) ButtonState.DISABLE else ButtonState.ENABLE
        }
    }

    fun onConfirmClick() {
        val tradeId = transactionNo
        // Stops a blank number and a double tap while a check is pending.
        if (tradeId.isEmpty() || buttonState.value == ButtonState.LOADING) return
        buttonState.value = ButtonState.LOADING
        viewModelScope.launch {
            try {
                val response = withContext(Dispatchers.IO) { pocketApi.getTradeStatus(tradeId).execute().body() }
                val trade = response?.data
                when {
                    response == null -> uiEvents.showSomethingWrongDialog()
                    // A reply with no data or a failed flag shows the server's message, or an
                    // empty one if it sent none.
                    !response.isSuccessful || trade == null -> uiEvents.showMessageDialog(response.message.orEmpty())
                    // Status 11 means the backend still waits on the provider, so the trade is
                    // opened rather than reported as fixed.
                    trade.status == STATUS_WAITING -> fixStatusEvents.emit(TxFixStatusEvent.OpenTxDetails(trade.tradeId))
                    else -> fixStatusEvents.emit(TxFixStatusEvent.StatusFixed(trade.tradeId, trade.status))
                }
            } catch (e: Exception) {
                uiEvents.showSomethingWrongDialog()
            } finally {
                // Runs after the normal branches and after an exception alike, and reads
                // transactionNo again rather than tradeId.
                buttonState.value = if (transactionNo.isEmpty()) ButtonState.DISABLE else ButtonState.ENABLE
            }
        }
    }

    private companion object {
        /** A trade still waiting for its provider. */
        const val STATUS_WAITING = 11
    }
}
