package cp

import androidx.lifecycle.viewModelScope
import com.elnetia.android.auth.AccountHelper
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import rm.ResendState

/**
 * The SMS check of a trade: the code sent to the account's phone goes back as `smsCode` with the
 * trade's sms token; a new code may be asked for once the countdown has run out.
 */
class TradeAdditionalSmsViewModel : TradeAdditionalInputViewModel("smsCode") {

    private var smsToken: String? = null
    private val resend = MutableStateFlow<ResendState>(ResendState.Ready)
    private var countdown: Job? = null

    fun smsCodeFlow() = input
    fun errorFlow() = error
    fun nextButtonFlow() = buttonStates
    fun resultFlow() = results
    fun loadingStateFlow() = resend
    fun inputSmsCode(code: String) = changeInput(code)
    fun onNextClick() = submit()

    override fun extraFields() = mapOf("smsToken" to smsToken)

    /** The account's phone with all but its first two and last three digits hidden. */
    fun maskedPhone(): String =
        AccountHelper.getInstance().phoneNumber.orEmpty().replace(Regex("(?<=\\d{2})\\d(?=\\d{3})"), "*")

    fun start(tradeId: String?, smsToken: String?) {
        setTradeId(tradeId)
        this.smsToken = smsToken
        startCountdown()
    }

    /** Asks the trade to send a new code (`resend`), then counts down again. */
    fun onResendClick() {
        if (resend.value != ResendState.Ready) return
        send(mapOf("resend" to "true", "smsToken" to smsToken)) { }
        startCountdown()
    }

    private fun startCountdown() {
        countdown?.cancel()
        countdown = viewModelScope.launch {
            for (left in RESEND_SECONDS downTo 1) {
                resend.value = ResendState.Counting(left)
                delay(1000)
            }
            resend.value = ResendState.Ready
        }
    }

    private companion object {
        const val RESEND_SECONDS = 60
    }
}
