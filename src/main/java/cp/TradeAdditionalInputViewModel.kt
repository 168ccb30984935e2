package cp

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.service.ApiServices
import app.ui.button.ButtonState
import com.dorrimex.android.common.uitext.UiText
import com.elnetia.android.payment.tradeadditional.domain.model.TradeAdditionalResult
import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import texts.defaultErrorText
import texts.uiText

/**
 * An extra check a trade asks for before it goes on (birthday, phone, a code): the typed value is sent
 * as one field to the trade's submit endpoint (`pocket/v1/trades/{tradeId}/submit`); the trade's answer
 * closes the dialog with its status, a refusal shows its message under the field.
 */
abstract class TradeAdditionalInputViewModel(private val field: String) : ViewModel() {

    private var tradeId: String? = null
    protected val input = MutableStateFlow("")
    protected val error = MutableStateFlow<UiText?>(null)
    private val loading = MutableStateFlow(false)
    protected val results = MutableSharedFlow<TradeAdditionalResult>(extraBufferCapacity = 1)

    protected val buttonStates: Flow<ButtonState> = combine(input, loading) { value, busy ->
        when {
            busy -> ButtonState.LOADING
            value.isEmpty() -> ButtonState.DISABLE
            else -> ButtonState.ENABLE
        }
    }

    fun setTradeId(id: String?) {
        tradeId = id
    }

    protected fun changeInput(value: String) {
        input.value = value
        error.value = null
    }

    /** Fields a check sends besides its own value. */
    protected open fun extraFields(): Map<String, String?> = emptyMap()

    fun submit() {
        loading.value = true
        send(extraFields() + (field to input.value)) { results.emit(it) }
    }

    protected fun send(fields: Map<String, String?>, onAnswer: suspend (TradeAdditionalResult) -> Unit) {
        viewModelScope.launch {
            val body = JsonObject().apply { fields.forEach { (name, value) -> addProperty(name, value) } }.toString()
            val response = runCatching {
                withContext(Dispatchers.IO) {
                    ApiServices.pocketApiService.submitTrade(tradeId.orEmpty(), body).execute().body()
                }
            }.getOrNull()
            val trade = response?.data
            if (response != null && response.isSuccessful && trade != null) {
                onAnswer(TradeAdditionalResult(message = trade.displayMsg, status = trade.status))
            } else {
                error.value = response?.message?.takeIf { it.isNotEmpty() }?.uiText() ?: defaultErrorText()
            }
            loading.value = false
        }
    }
}
