package viewmodel

import amountfield.AmountFieldBinder
import androidx.lifecycle.ViewModel
import event.TradingEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import tm.PaymentConfig
import java.math.BigDecimal

/**
 * The deposit page's presenter, shared by the host and its page: the amount typed (one field), the
 * quick-add amounts and the trading events (launching a payment app, asking to confirm it was paid).
 */
abstract class DepositHostViewModel : ViewModel(), PaymentConfig {

    data class QuickAddState(val amounts: List<BigDecimal>, val isVisible: Boolean)

    protected val amount = MutableStateFlow("")
    protected val events = MutableSharedFlow<TradingEvent>(extraBufferCapacity = 4)
    private val state = MutableStateFlow(PaymentConfig.PageState.INIT)
    private val notes = MutableStateFlow<List<String>>(emptyList())
    private val quickAdd = MutableStateFlow(QuickAddState(QUICK_ADD_AMOUNTS, true))

    override val pageState: StateFlow<PaymentConfig.PageState> = state
    override val descriptions: StateFlow<List<String>> = notes

    override fun refresh() {
        state.value = PaymentConfig.PageState.READY
    }

    override fun onAmountInput(text: String) {
        amount.value = text
    }

    fun tradingEvents(): Flow<TradingEvent> = events

    fun amountFieldState(): Flow<AmountFieldBinder.State> = amount.map { AmountFieldBinder.State(it) }

    fun amountFieldConfig(): AmountFieldBinder.Config = AmountFieldBinder.Config(MAX_DIGITS)

    fun quickAddState(): Flow<QuickAddState> = quickAdd

    /** Adds the tapped amount to the one typed, then lets the page focus the field. */
    fun onQuickAddClicked(added: BigDecimal, onAdded: () -> Unit) {
        amount.value = ((amount.value.toBigDecimalOrNull() ?: BigDecimal.ZERO) + added).toPlainString()
        onAdded()
    }

    companion object {
        private const val MAX_DIGITS = 9
        private val QUICK_ADD_AMOUNTS = listOf(100, 500, 1000, 5000, 10000).map { BigDecimal(it) }
    }
}
