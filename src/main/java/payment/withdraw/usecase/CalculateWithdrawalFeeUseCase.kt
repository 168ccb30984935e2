package payment.withdraw.usecase

import app.config.repository.PaymentConfigRepository
import app.deposit2.ChannelType
import app.util3.divideByTenThousand
import app.util3.multiplyByTenThousand
import com.dorrimex.android.common.util.Result
import com.dorrimex.android.common.util.mapResult
import com.dorrimex.android.common.util.waitResult
import java.math.BigDecimal
import lh.FeeCalculator

class CalculateWithdrawalFeeUseCase(private val paymentBOConfigRepository: PaymentConfigRepository) {

    /**
     * A null feeType falls back to ChannelType.NONE, and absent config values become zero or an
     * empty list.
     */
    suspend operator fun invoke(amount: BigDecimal, feeType: Int?): Result<BigDecimal> {
        return paymentBOConfigRepository.getRegionConfig().waitResult().mapResult { config ->
            FeeCalculator.calculate(
                feeType = feeType ?: ChannelType.NONE.value,
                amount = amount.multiplyByTenThousand().toLong(),
                internalFree = config.free?.toLong() ?: 0L,
                internalRanges = config.ranges?.toLong() ?: 0L,
                internalRegionConfig = config.amount ?: emptyList()
            ).let(::BigDecimal).divideByTenThousand()
        }
    }
}
