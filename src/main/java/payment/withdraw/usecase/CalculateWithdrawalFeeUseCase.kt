/*
 * Computes a withdrawal fee from the region config. The amount and config limits are scaled with
 * multiplyByTenThousand and toLong for FeeCalculator, and its result is scaled back with
 * divideByTenThousand.
 */
package payment.withdraw.usecase

import app.config.repository.PaymentConfigRepository
import app.deposit2.ChannelType
import app.util3.divideByTenThousand
import app.util3.multiplyByTenThousand
import com.dorrimex.android.common.util.Result
import com.dorrimex.android.common.util.mapResult
import com.dorrimex.android.common.util.waitResult
import java.math.BigDecimal
import fee.FeeCalculator

class CalculateWithdrawalFeeUseCase(private val paymentBOConfigRepository: PaymentConfigRepository) {

    suspend operator fun invoke(amount: BigDecimal, feeType: Int?): Result<BigDecimal> {
        // A null feeType falls back to ChannelType.NONE.value, null free or amount to 0, and null
        // ranges to an empty list. toLong drops any fraction left after scaling.
        return paymentBOConfigRepository.getRegionConfig().waitResult().mapResult { config ->
            FeeCalculator.calculateFee(
                feeType ?: ChannelType.NONE.value,
                amount.multiplyByTenThousand().toLong(),
                config.free?.multiplyByTenThousand()?.toLong() ?: 0L,
                config.amount?.multiplyByTenThousand()?.toLong() ?: 0L,
                config.ranges ?: emptyList<Any>()
            ).let(BigDecimal::valueOf).divideByTenThousand()
        }
    }
}
