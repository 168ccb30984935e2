/*
 * Shared base of the withdraw pages. It holds the typed amount, the withdraw-info result, the
 * submit marker and a one-shot event stream that subclasses write to and the page collects.
 * refresh loads the withdraw info off the main thread and then marks the page READY. Subclasses
 * extend refresh and supply onWithdrawConfirmed.
 */
package up

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.country.CountryManager
import app.service.ApiServices
import app.state2.StateMarker
import com.dorrimex.android.common.network.data.Results
import com.elnetia.android.data.WithDrawInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import sp.WithdrawEvent
import tm.PaymentConfig

/**
 * The withdraw page's presenter: the amount typed, the withdrawable balance's info
 * (`bankTrades/bankTrade/withdrawInfo`), the confirm sheet's events and the submitting state it shows.
 */
abstract class TradingViewModel : ViewModel(), PaymentConfig {

    protected val amount = MutableStateFlow("")
    /**
     * With no replay, events emitted while nothing collects are dropped; the spare capacity of 4
     * lets tryEmit succeed without suspending while a collector lags.
     */
    protected val withdrawEvents = MutableSharedFlow<WithdrawEvent>(extraBufferCapacity = 4)
    protected val tradingState = MutableStateFlow<StateMarker>(StateMarker.FirstMarker.INSTANCE)
    /**
     * This stays INIT until the first refresh finishes.
     */
    private val state = MutableStateFlow(PaymentConfig.PageState.INIT)
    private val notes = MutableStateFlow<List<String>>(emptyList())
    private val withdrawInfo = MutableStateFlow<Results<WithDrawInfo>>(Results.Loading)

    override val pageState: StateFlow<PaymentConfig.PageState> = state
    override val descriptions: StateFlow<List<String>> = notes

    override fun refresh() {
        viewModelScope.launch {
            val info = withContext(Dispatchers.IO) {
                // An exception, a null body and null data all give null here.
                runCatching { ApiServices.instance.getWithdrawInfo().execute().body()?.data }.getOrNull()
            }
            // READY is set after a failure too, so the page leaves INIT and can show the Failure
            // result.
            withdrawInfo.value = if (info != null) Results.Success(info) else Results.Failure(IllegalStateException("no withdraw info"))
            state.value = PaymentConfig.PageState.READY
        }
    }

    override fun onAmountInput(text: String) {
        // The amount is kept as raw text; subclasses parse it with toBigDecimalOrNull when they
        // need a number.
        amount.value = text
    }

    fun getCurrency(): String = CountryManager.getCurrentConfig().currencyName

    fun getWithdrawInfo(): Flow<Results<WithDrawInfo>> = withdrawInfo

    fun getWithdrawEvents(): Flow<WithdrawEvent> = withdrawEvents

    /** FirstMarker while the sheet takes input, SecondMarker while the withdrawal is submitted. */
    fun getTradingStateFlow(): Flow<StateMarker> = tradingState

    fun getAmountFieldState(): Flow<String> = amount

    /** The user confirmed the sheet: the page's withdrawal is sent. */
    abstract fun onWithdrawConfirmed()
}
