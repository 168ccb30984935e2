package viewmodel

import android.content.Context
import app.state3.ToggleState
import com.dorrimex.android.common.uitext.UiText
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import texts.resourceText
import java.math.BigDecimal

/**
 * The e-wallet deposit page's presenter: the wallet's name and art, the pay-from-app guide's state and
 * the deposit button, enabled once an amount within the wallet's range is typed.
 */
abstract class PaymentHostViewModel(
    val bankAccountIcon: Int,
    private val nameRes: Int,
    private val minAmount: BigDecimal,
    private val maxAmount: BigDecimal,
    private val rangeRes: Int,
) : DepositHostViewModel() {

    val bankAccountName: UiText = resourceText(nameRes)

    private val fastCheckoutState = MutableStateFlow(false)
    val fastCheckout: StateFlow<Boolean> = fastCheckoutState

    val btnDepositState: Flow<ToggleState> = amount.map { text ->
        val value = text.toBigDecimalOrNull()
        ToggleState.Idle(value != null && value >= minAmount && value <= maxAmount)
    }

    /** The wallet's range, shown while no amount in it is typed. */
    val bankAccountMinMaxDesc: Flow<UiText?> = amount.map { text ->
        val value = text.toBigDecimalOrNull()
        if (value != null && value >= minAmount && value <= maxAmount) null else resourceText(rangeRes)
    }

    fun setFastCheckout(fast: Boolean) {
        fastCheckoutState.value = fast
    }

    fun clearInput() {
        amount.value = ""
    }

    fun getPaymentMethodIcon(themeIndex: Int): Int = bankAccountIcon

    fun getPaymentMethodName(context: Context): CharSequence = bankAccountName.toCharSequence(context)
}
