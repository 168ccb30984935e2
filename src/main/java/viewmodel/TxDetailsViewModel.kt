/*
 * Fetches a trade's status each time load is called and publishes the trade, or null, through a
 * state flow the screen observes.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api2.PaymentApiService
import app.service.ApiServices
import com.elnetia.android.data.CydaNexResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Loads one trade's current state; stays empty when the backend has no such trade of the user. */
class TxDetailsViewModel(
    private val pocketApi: PaymentApiService = ApiServices.pocketApiService,
) : ViewModel() {
    private val state = MutableStateFlow<CydaNexResponse?>(null)
    val trade: StateFlow<CydaNexResponse?> = state

    fun load(tradeId: String) {
        viewModelScope.launch {
            // A thrown error, a missing body or a reply not marked successful all give null, which
            // replaces whatever an earlier load put there; the blocking execute call runs on the
            // IO dispatcher.
            state.value = runCatching {
                withContext(Dispatchers.IO) { pocketApi.getTradeStatus(tradeId).execute().body() }
            }.getOrNull()?.takeIf { it.isSuccessful }?.data
        }
    }
}
