/*
 * Checks a deposit amount against the configured deposit limits and reports a DepositableState.
 * The limit range comes from the payment config repository through a suspending wait on its
 * Result.
 */
package deposit

import android.util.Range
import app.deposit3.TransactionType
import app.config.repository.PaymentConfigRepository
import deposit.state.DepositableState
import com.dorrimex.android.common.util.Result
import com.dorrimex.android.common.util.waitResult
import java.math.BigDecimal

class DepositAmountValidator(
    private val paymentBOConfigRepository: PaymentConfigRepository
) {

    suspend fun validateAmount(amount: BigDecimal): DepositableState {
        // A zero amount is answered without looking up the configured limits
        if (amount.signum() == 0) {
            return DepositableState.Zero
        }
        // A non-success result or a null range leaves both bounds null, which yields Unknown.
        val range = (paymentBOConfigRepository.getLimitRange(TransactionType.DEPOSIT).waitResult() as? Result.Success<*>)
            ?.data as Range<BigDecimal>?
        val max = range?.upper
        val min = range?.lower
        return if (max != null && min != null) {
            // Both bounds are inclusive: with limits 10 to 500, an amount of 500 is Valid and
            // 500.01 is AboveMax(500).
            when {
                amount > max -> DepositableState.AboveMax(max)
                amount < min -> DepositableState.BelowMin(min)
                else -> DepositableState.Valid
            }
        } else {
            DepositableState.Unknown
        }
    }

}
