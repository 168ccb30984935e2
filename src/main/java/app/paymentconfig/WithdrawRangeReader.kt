/*
 * Reads the lower and upper risk limits for the given transaction type from a config bundle and
 * returns them as a BigDecimal range, throwing if either limit is missing or unreadable.
 */
package app.paymentconfig

import android.util.Range
import app.deposit3.TransactionType
import app.util3.divideByTenThousand
import com.elnetia.model.commonconfigs.CommonConfigsResponseBundle
import java.math.BigDecimal

/**
 * As a function type, an instance can be passed anywhere a bundle-to-range mapper is expected.
 */
internal class WithdrawRangeReader(val transactionType: TransactionType, val repository: PaymentConfigRepository) :
  (CommonConfigsResponseBundle) -> Range<BigDecimal> {

  override fun invoke(bundle: CommonConfigsResponseBundle): Range<BigDecimal> {
    val min = (when (transactionType) {
      TransactionType.WITHDRAW -> bundle.getResponse(repository.riskWithdrawMin)
      TransactionType.DEPOSIT -> bundle.getResponse(repository.riskDepositMin)
    })?.configValue?.let {
      // Only Long values or whole-number strings are accepted, so "12.5" or a Double gives null.
      when (it) {
        is Long -> it
        is String -> it.toLongOrNull()
        else -> null
      }?.let { warmAmount ->
        BigDecimal.valueOf(warmAmount).divideByTenThousand()
      }
    }

    val max = (when (transactionType) {
      TransactionType.WITHDRAW -> bundle.getResponse(repository.riskWithdrawMax)
      TransactionType.DEPOSIT -> bundle.getResponse(repository.riskDepositMax)
    })?.configValue?.let {
      when (it) {
        is Long -> it
        is String -> it.toLongOrNull()
        else -> null
      }?.let { warmAmount ->
        BigDecimal.valueOf(warmAmount).divideByTenThousand()
      }
    }

    // A null bound, from an absent entry or an unaccepted value, throws for either transaction
    // type.
    if (min == null || max == null) {
      throw Exception("Withdraw min or max is null")
    }
    // Android's Range constructor throws IllegalArgumentException when min is larger than max.
    return Range(min, max)

  }
}
