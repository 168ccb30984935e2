/*
 * Drives the mobile-money withdrawal page. refresh loads the operator channels and keeps or
 * replaces the selection, and the user cycles through or picks an operator. The AccountHelper
 * account name, read at construction, is sent as the phone number. onNextClicked asks for the
 * confirm sheet; onWithdrawConfirmed posts the withdrawal, shows the submitting state meanwhile,
 * then reloads or passes the message to ToastHelper.
 */
package up

import android.widget.Toast
import androidx.lifecycle.viewModelScope
import app.service.ApiServices
import app.state2.StateMarker
import app.ui.button.ButtonState
import com.elnetia.android.auth.AccountHelper
import com.elnetia.android.data.ChannelAsset
import helpers.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.Confirmation
import org.json.JSONObject
import sp.WithdrawEvent
import java.math.BigDecimal

/**
 * The trading module's mobile-money withdraw page: the wallet's operators (`wallet/supportChannels`), paid to the
 * account's own number; next opens the confirm sheet, and the confirmed withdrawal goes to `bankTrades/bankTrade`.
 */
class WithdrawMomoViewModel : TradingViewModel() {

    private val channels = MutableStateFlow<List<ChannelAsset.Channel>>(emptyList())
    private val selected = MutableStateFlow<ChannelAsset.Channel?>(null)
    /**
     * This is read once when the view model is made; with no account it is an empty string.
     */
    private val account = MutableStateFlow(AccountHelper.getInstance().account?.name.orEmpty())

    fun accountFlow(): Flow<String> = account

    fun channelFlow(): Flow<ChannelAsset.Channel?> = selected

    fun nextButtonStateFlow(): Flow<ButtonState> = combine(amount, selected, tradingState) { text, ch, state ->
        when {
            state == StateMarker.SecondMarker.INSTANCE -> ButtonState.LOADING
            // A selected channel and an amount above zero are needed, so "0" or an unparsable
            // amount gives DISABLE.
            ch != null && (text.toBigDecimalOrNull() ?: BigDecimal.ZERO) > BigDecimal.ZERO -> ButtonState.ENABLE
            else -> ButtonState.DISABLE
        }
    }

    override fun refresh() {
        super.refresh()
        viewModelScope.launch {
            val list = withContext(Dispatchers.IO) {
                // A failed load gives an empty list, which sets the selection to null below.
                runCatching { ApiServices.pocketApiService.getChannels(2).data?.entityList }.getOrNull().orEmpty()
            }
            channels.value = list
            // The selection stays when the new list still contains it by equals; otherwise the
            // first channel is taken, or null for an empty list.
            if (selected.value == null || selected.value !in list) selected.value = list.firstOrNull()
        }
    }

    fun onSwitchItemSelected(id: Int) {
        // An id not in the list leaves the selection as it is.
        channels.value.find { it.payChId == id }?.let { selected.value = it }
    }

    /** The next operator of the list takes the place of the one shown. */
    fun onChannelClicked() {
        val list = channels.value
        if (list.isEmpty()) return
        // No selection gives index -1 and so the first operator, and the last operator wraps to
        // the first.
        selected.value = list[(list.indexOf(selected.value) + 1) % list.size]
    }

    fun onNextClicked() {
        val typed = amount.value.toBigDecimalOrNull() ?: return
        val channel = selected.value ?: return
        withdrawEvents.tryEmit(
            WithdrawEvent.ShowConfirmDialog(
                Confirmation.Wallet(typed, BigDecimal.ZERO, BigDecimal.ZERO, channel.channelShowName.orEmpty(), account.value)
            )
        )
    }

    override fun onWithdrawConfirmed() {
        val typed = amount.value.toBigDecimalOrNull() ?: return
        val channel = selected.value ?: return
        tradingState.value = StateMarker.SecondMarker.INSTANCE
        viewModelScope.launch {
            // The amount is sent in ten-thousandths and truncated, so 5 becomes 50000; the account
            // value goes out as phoneNo.
            val payload = JSONObject().put("payAmount", typed.multiply(BigDecimal(10000)).toLong())
                .put("phoneNo", account.value).put("payChId", channel.payChId).put("isConfirmAudit", 0)
            val reply = withContext(Dispatchers.IO) {
                runCatching { ApiServices.pocketApiService.submitCydaNex(payload.toString()).execute().body() }.getOrNull()
            }
            // Reset and dismissal happen whatever the outcome; a failed request gives a null
            // reply, and so a null message for ToastHelper.
            tradingState.value = StateMarker.FirstMarker.INSTANCE
            withdrawEvents.tryEmit(WithdrawEvent.DismissConfirmDialog)
            if (reply?.isSuccessful == true) refresh() else ToastHelper.show(reply?.message, Toast.LENGTH_SHORT)
        }
    }
}
