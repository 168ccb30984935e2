package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api2.PaymentApiService
import app.service.ApiServices
import com.dorrimex.android.common.uitext.UiText
import com.elnetia.android.gp.R
import com.elnetia.android.payment.tradeadditional.domain.model.TradeAdditionalResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import texts.resourceText
import texts.uiText

/**
 * The "your trade is on hold" check: it reads the trade's status (`pocket/v1/trades/status`); while the
 * trade waits the dialog says so, once it has moved on the dialog closes with that status.
 */
class TradeAdditionalCheckHoldingViewModel(
    private val pocketApi: PaymentApiService = ApiServices.pocketApiService,
) : ViewModel() {

    private val text = MutableStateFlow<UiText>(resourceText(R.string.p05_check_holding_message))
    val uiText: Flow<UiText> = text

    private val results = MutableSharedFlow<TradeAdditionalResult>(extraBufferCapacity = 1)
    val tradeResult: Flow<TradeAdditionalResult> = results

    fun setTradeId(tradeId: String?) {
        if (tradeId.isNullOrEmpty()) return
        viewModelScope.launch {
            val result = runCatching {
                withContext(Dispatchers.IO) { pocketApi.getTradeStatus(tradeId).execute().body() }
            }
            val response = result.getOrNull()
            val trade = response?.data
            when {
                trade == null -> (response?.message ?: result.exceptionOrNull()?.message)?.let { text.value = it.uiText() }
                trade.status != STATUS_WAITING -> results.tryEmit(TradeAdditionalResult(status = trade.status))
            }
        }
    }

    private companion object {
        /** A trade still waiting for its provider. */
        const val STATUS_WAITING = 11
    }
}
