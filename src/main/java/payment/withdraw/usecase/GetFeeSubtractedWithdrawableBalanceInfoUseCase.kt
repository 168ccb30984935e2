/*
 * Works out how much can be withdrawn once the fee on the requested amount is taken off the
 * withdrawable balance. The result is written into maxWithdrawAmount of the info object that was
 * fetched.
 */
package payment.withdraw.usecase

import app.util3.MarkerType
import app.util3.multiplyByTenThousand
import app.util3.nonNegative
import com.elnetia.android.data.WithDrawInfo
import com.dorrimex.android.common.util.Result
import com.dorrimex.android.common.util.coMap
import com.dorrimex.android.common.util.waitResult
import java.math.BigDecimal
import payment.PaymentApi
import vg.withdrawableBalance

class GetFeeSubtractedWithdrawableBalanceInfoUseCase(
    private val calculateWithdrawalFeeUseCase: CalculateWithdrawalFeeUseCase,
    private val pocketRepo: PaymentApi
) {
    /**
     * 1. get withdrawableBalance from pocketRepo
     * 2. get fee from CalculateWithdrawalFeeUseCase (un-ten-thousanded)
     * 3. withdrawableBalance - fee
     * 4. clamp to non-negative and multiplyByTenThousand
     */
    suspend operator fun invoke(
        amount: BigDecimal,
        feeType: Int?
    ): Result<WithDrawInfo> {
        // A fee result that is not Success becomes null and counts as zero, so a fee failure
        // yields the full balance, not an error.
        return coMap(pocketRepo.getWithdrawableBalanceInfo(MarkerType.DefaultMarker).waitResult()) { info ->
            val fee = (calculateWithdrawalFeeUseCase(amount, feeType) as? Result.Success<BigDecimal>)?.data
            val withdrawableBalance = info.withdrawableBalance
            // For example, balance 100 and fee 3 give 97; a null balance gives 0.
            val feeSubtractedWithdrawableBalance = withdrawableBalance?.subtract(fee ?: BigDecimal.ZERO) ?: BigDecimal.ZERO

            info.apply {
                // This changes the repository's info object in place and returns it. A negative
                // difference, such as 2 - 3, is clamped first.
                this.maxWithdrawAmount = feeSubtractedWithdrawableBalance.nonNegative().multiplyByTenThousand().toString()
            }
        }

    }
}
