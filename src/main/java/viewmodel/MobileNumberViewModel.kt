package viewmodel

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.country.CountryManager
import app.service.ApiServices
import com.dorrimex.android.common.uievent.UiEvent
import com.dorrimex.android.common.uitext.UiText
import com.elnetia.android.gp.R
import com.elnetia.android.payment.common.domain.model.BindNewPhoneResult
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import model.BindNewPhoneOutput
import org.json.JSONObject
import texts.resourceText
import texts.uiText
import trading.TradingState
import uistate.MobileNumberUiState

/**
 * Adds a mobile-money number to the account (`bankAssets/mobileMoney`), after its primary number was verified (the
 * token the dialog is opened with): the numbers saved already (`wallet/bankAssets`, masked), the number typed
 * (complete at the market's length), and the request; a verification page the server names for the new number is
 * opened first and its token sent with the request again.
 */
class MobileNumberViewModel : ViewModel() {

    /** A page to open before the number is added; its output resumes the request. */
    class AlertRequest(val input: Intent, val continuation: CancellableContinuation<BindNewPhoneOutput?>)

    private var primaryToken: String? = null
    private val masked = MutableStateFlow("")
    private val uiState = MutableStateFlow<MobileNumberUiState>(MobileNumberUiState.Empty())
    private val tradingState = MutableStateFlow<TradingState>(TradingState.Idle)
    private val alerts = MutableSharedFlow<AlertRequest>(extraBufferCapacity = 1)
    private val results = MutableSharedFlow<BindNewPhoneResult>(extraBufferCapacity = 1)
    private val uiEvents = MutableSharedFlow<UiEvent>(extraBufferCapacity = 1)

    init {
        viewModelScope.launch {
            val numbers = runCatching { ApiServices.pocketApiService.getAssetData(0, 1).data?.mobileMoneys }.getOrNull().orEmpty()
            masked.value = numbers.mapNotNull { it.phoneNo }.joinToString(", ") { mask(it) }
        }
    }

    fun setPrimaryOtpVerifyToken(token: String?) {
        primaryToken = token
    }

    fun callingCode(): String = CountryManager.getCallingCode()

    /** The digits of a local number after the calling code. */
    fun maxLength(): Int = if (CountryManager.getCountryCode() == "ng") 10 else 9

    fun maskedNumbersFlow(): Flow<String> = masked

    fun uiStateFlow(): Flow<MobileNumberUiState> = uiState

    fun tradingStateFlow(): Flow<TradingState> = tradingState

    fun alertRequestFlow(): Flow<AlertRequest> = alerts

    fun resultFlow(): Flow<BindNewPhoneResult> = results

    fun uiEventFlow(): Flow<UiEvent> = uiEvents

    fun onPhoneNumberChanged(text: String) {
        val number = text.filter { it.isDigit() }
        if (number == uiState.value.number) return
        uiState.value = when {
            number.isEmpty() -> MobileNumberUiState.Empty()
            number.startsWith("0") -> MobileNumberUiState.Error(number, resourceText(R.string.p05_mobile_number_no_zero))
            number.length < maxLength() -> MobileNumberUiState.Hint(number, resourceText(R.string.p05_mobile_number_incomplete))
            number.length > maxLength() -> MobileNumberUiState.Error(number, resourceText(R.string.p05_mobile_number_too_long))
            else -> MobileNumberUiState.Valid(number)
        }
    }

    fun submit() {
        val state = uiState.value as? MobileNumberUiState.Valid ?: return
        if (tradingState.value == TradingState.Loading) return
        tradingState.value = TradingState.Loading
        viewModelScope.launch {
            var token = primaryToken
            var outcome: Pair<Int, JSONObject?>? = send(state.number, token)
            if (outcome?.first == NEW_NUMBER_TO_VERIFY) {
                // The server names the page that verifies the new number; its token goes with the request again.
                val url = outcome.second?.optString("verifyUrl").orEmpty()
                val output = suspendCancellableCoroutine<BindNewPhoneOutput?> {
                    alerts.tryEmit(AlertRequest(Intent(Intent.ACTION_VIEW, Uri.parse(url)), it))
                }
                token = output?.token
                outcome = if (token == null) null else send(state.number, token)
                if (token == null) {
                    tradingState.value = TradingState.Idle
                    results.tryEmit(BindNewPhoneResult.Canceled)
                    return@launch
                }
            }
            tradingState.value = TradingState.Idle
            when (outcome?.first) {
                SUCCESS -> results.tryEmit(BindNewPhoneResult.Success(callingCode(), state.number))
                null -> uiEvents.tryEmit(UiEvent.Dialog(resourceText(R.string.p05_mobile_number_failed)))
                else -> uiState.value = MobileNumberUiState.Error(
                    state.number,
                    (outcome?.second?.optString("message") ?: "").ifEmpty { "-" }.uiText()
                )
            }
        }
    }

    /** The reply's bizCode and body, or null when the server could not be reached. */
    private suspend fun send(number: String, token: String?): Pair<Int, JSONObject?>? = withContext(Dispatchers.IO) {
        val body = JSONObject().put("phoneCountryCode", callingCode()).put("phone", number).put("token", token ?: "")
        runCatching {
            val reply = ApiServices.pocketApiService.addMobileMoney(body.toString()).execute().body() ?: return@runCatching null
            val data = reply.data?.let { JSONObject(it.toString()) } ?: JSONObject()
            reply.bizCode to data.put("message", reply.message ?: "")
        }.getOrNull()
    }

    private fun mask(phone: String): String =
        if (phone.length <= 4) phone else "*".repeat(phone.length - 4) + phone.takeLast(4)

    companion object {
        private const val SUCCESS = 10000
        /** The server asks the new number to be verified first (its page in `verifyUrl`). */
        const val NEW_NUMBER_TO_VERIFY = 19040
    }
}
