/*
 * Keeps the mobile-money deposit form in state flows and derives the confirm, spinner and
 * next-button states from them. loadAccountInfo loads the operator list on each refresh, while
 * picking or cycling operators, editing the number and confirming it only write those flows.
 * onNextClick needs a parsed amount, a chosen operator and a confirmed number, then posts the
 * deposit and puts the answer's text into hint.
 */
package nn

import androidx.lifecycle.viewModelScope
import app.service.ApiServices
import app.ui.button.ButtonState
import app.country.CountryManager
import com.dorrimex.android.common.uitext.UiText
import com.elnetia.android.auth.AccountHelper
import com.elnetia.android.data.ChannelAsset
import com.elnetia.android.gp.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.json.JSONObject
import texts.resourceText
import texts.uiText
import viewmodel.DepositHostViewModel
import java.math.BigDecimal

/**
 * The trading module's mobile-money deposit page: the wallet's operators (`wallet/supportChannels`), the
 * number to pay from (the account's, or one typed or picked, confirmed once), and the deposit, sent as a
 * mobile-money trade (`bankTrades/bankTrade`); the hint shows its outcome.
 */
class DepositMomoViewModel : DepositHostViewModel() {

    private val channels = MutableStateFlow<List<ChannelAsset.Channel>>(emptyList())
    private val selected = MutableStateFlow<ChannelAsset.Channel?>(null)
    /**
     * Starts as the signed-in account's name, or empty with no account, so the number field is
     * prefilled.
     */
    private val number = MutableStateFlow(AccountHelper.getInstance().account?.name.orEmpty())
    private val confirmed = MutableStateFlow(false)
    private val tipClosed = MutableStateFlow(false)
    private val submitting = MutableStateFlow(false)
    private val hintText = MutableStateFlow<UiText?>(null)

    val channel: StateFlow<ChannelAsset.Channel?> = selected
    val momoNumber: Flow<String> = number
    val confirmEnabled: Flow<Boolean> = combine(number, confirmed) { n, c -> n.isNotBlank() && !c }
    val spinnerVisible: Flow<Boolean> = combine(confirmed, tipClosed) { c, closed -> !c && !closed }
    val hint: Flow<UiText?> = hintText

    val nextButtonState: Flow<ButtonState> = combine(amount, confirmed, selected, submitting) { text, c, ch, busy ->
        when {
            busy -> ButtonState.LOADING
            // An amount that does not parse counts as zero and keeps the button disabled. A
            // missing operator or an unconfirmed number does the same.
            c && ch != null && (text.toBigDecimalOrNull() ?: BigDecimal.ZERO) > BigDecimal.ZERO -> ButtonState.ENABLE
            else -> ButtonState.DISABLE
        }
    }

    override fun refresh() {
        super.refresh()
        loadAccountInfo()
    }

    /** Loads the operators the wallet takes deposits from; the first is chosen until another is. */
    fun loadAccountInfo() {
        viewModelScope.launch {
            // A failed call gives an empty list, and the selection below then becomes null.
            val list = runCatching { ApiServices.pocketApiService.getChannels(1).data?.entityList }.getOrNull().orEmpty()
            channels.value = list
            // The current operator is kept while the new list still holds an equal one. Otherwise
            // the first is taken.
            if (selected.value == null || selected.value !in list) selected.value = list.firstOrNull()
        }
    }

    fun onTopListItemSelected(id: Int) {
        // An id not in the loaded list is ignored, and the selection stays.
        channels.value.find { it.payChId == id }?.let { selected.value = it }
    }

    fun onAccountSelected(account: String) {
        number.value = account
        // Any change of number drops the confirmation, so the number must be confirmed again
        // before Next is enabled.
        confirmed.value = false
    }

    fun onAccountChanged(account: String) = onAccountSelected(account)

    fun onConfirmClick() {
        confirmed.value = number.value.isNotBlank()
    }

    /** Moves to the next operator the wallet takes. */
    fun onChannelClick() {
        val list = channels.value
        if (list.isEmpty()) return
        // Wraps to the start: with three operators and the third selected, (2 + 1) % 3 picks the
        // first. A selection not in the list gives indexOf -1, so the first is picked.
        selected.value = list[(list.indexOf(selected.value) + 1) % list.size]
    }

    fun onClearInputClick() {
        tipClosed.value = true
    }

    fun onNextClick() {
        val typed = amount.value.toBigDecimalOrNull() ?: return
        val ch = selected.value ?: return
        if (!confirmed.value) return
        // Set before the coroutine starts, so the button shows LOADING at once.
        submitting.value = true
        viewModelScope.launch {
            // The amount is sent times 10000 as a whole number, so 25.5 goes out as 255000. The
            // body also carries the operator's id and send name and the typed number.
            val body = JSONObject()
                .put("payAmount", typed.multiply(BigDecimal.valueOf(10000L)).toLong())
                .put("payChId", ch.payChId)
                .put("channel", ch.channelSendName)
                .put("currency", CountryManager.getCurrencyCode())
                .put("phoneNo", number.value)
                .toString()
            // An exception reads as failure, and business code 10000 with data reads as sent.
            // Otherwise the server's message is shown.
            hintText.value = runCatching { ApiServices.pocketApiService.fetchDepositRecord(body) }.getOrNull()?.let { response ->
                if (response.bizCode == 10000 && response.data != null) {
                    resourceText(R.string.p05_momo_deposit_sent)
                } else {
                    (response.message ?: "").uiText()
                }
            } ?: resourceText(R.string.p05_momo_deposit_failed)
            submitting.value = false
        }
    }
}
