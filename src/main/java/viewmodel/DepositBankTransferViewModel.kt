/*
 * Extends DepositHostViewModel, using its amount text. The next button is enabled while the amount
 * is above zero. onNextClick posts the amount with a fixed channel, the currency and the account's
 * phone number, then turns the response into a hint. submitting drives the button's loading state
 * and is reset once a response or failure is handled.
 */
package viewmodel

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.service.ApiServices
import app.ui.button.ButtonState
import com.dorrimex.android.common.uitext.UiText
import com.elnetia.android.auth.AccountHelper
import com.elnetia.android.gp.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import texts.resourceText
import texts.uiText
import java.math.BigDecimal

/**
 * The one-time-account bank transfer page: the amount typed opens a bank-transfer trade
 * (`createBankTransferTrade`, the same trade the deposit page's bank-transfer tab opens); the hint shows its outcome.
 */
class DepositBankTransferViewModel : DepositHostViewModel() {

    private val submitting = MutableStateFlow(false)
    private val hint = MutableStateFlow<UiText?>(null)

    /**
     * Loading takes precedence. Text that is not a number counts as zero, so the button stays
     * disabled.
     */
    fun nextButtonState(): Flow<ButtonState> = combine(amount, submitting) { text, busy ->
        when {
            busy -> ButtonState.LOADING
            (text.toBigDecimalOrNull() ?: BigDecimal.ZERO) > BigDecimal.ZERO -> ButtonState.ENABLE
            else -> ButtonState.DISABLE
        }
    }

    fun hintText(): Flow<UiText?> = hint

    fun summaryText(context: Context): CharSequence = context.getString(R.string.p05_one_time_account_summary)

    fun onNextClick() {
        // Non-numeric text sends nothing and leaves submitting unchanged.
        val typed = amount.value.toBigDecimalOrNull() ?: return
        submitting.value = true
        viewModelScope.launch {
            // payAmount is the amount times 10000, truncated by toLong, so 1500.5 becomes
            // 15005000.
            val body = JSONObject()
                .put("payAmount", typed.multiply(BigDecimal.valueOf(10000L)).toLong())
                .put("payChId", 25)
                .put("currency", "NGN")
                .put("phoneNo", AccountHelper.getInstance().account)
                .toString()
            // There are three outcomes. bizCode 10000 with data shows the trade-opened text. Any
            // other response shows the server's message, or an empty text when there is none. A
            // thrown call or a null body shows the failure text.
            hint.value = runCatching {
                withContext(Dispatchers.IO) { ApiServices.pocketApiService.createBankTransferTrade(body).execute().body() }
            }.getOrNull()?.let { response ->
                if (response.bizCode == 10000 && response.data != null) {
                    resourceText(R.string.p05_one_time_account_trade_opened)
                } else {
                    (response.message ?: "").uiText()
                }
            } ?: resourceText(R.string.p05_one_time_account_failed)
            // Reached after each of the outcomes above, because the call's exceptions are caught
            // by runCatching.
            submitting.value = false
        }
    }
}
