/*
 * Classifies a withdrawal amount against the configured withdraw range, the account balance, and
 * the withdrawable balance minus the fee. Each source is awaited in turn with waitResult, and any
 * non-success result becomes null rather than an error. The checks run in a fixed order, so the
 * first rule that fails decides the outcome. A missing range therefore reports Unavailable before
 * the balance is ever looked at.
 */
package payment.withdraw.usecase

import app.balance.toBalanceDecimal
import app.config.repository.PaymentConfigRepository
import app.deposit3.TransactionType
import app.util3.nonNegative
import app.withdrawal.AmountValidation
import app.util3.MarkerType
import android.util.Range
import com.elnetia.android.data.WithDrawInfo
import com.elnetia.android.service.AssetsInfo
import vg.withdrawableBalance
import com.dorrimex.android.common.util.Result
import com.dorrimex.android.common.util.waitResult
import java.math.BigDecimal
import payment.PaymentApi

class ValidateWithdrawAmountUseCase(
    private val paymentBOConfigRepository: PaymentConfigRepository,
    private val pocketRepo: PaymentApi,
    private val calculateWithdrawalFeeUseCase: CalculateWithdrawalFeeUseCase,
) {
    suspend operator fun invoke(
        amount: BigDecimal,
        channelId: Int?,
    ): AmountValidation {
        // The == check uses BigDecimal equality, which includes scale, so 0.00 is not treated as
        // empty and goes on to the range checks.
        if (amount == BigDecimal.ZERO) return AmountValidation.Empty

        val range = paymentBOConfigRepository.getLimitRange(TransactionType.WITHDRAW)
            .waitResult().let { (it as? Result.Success<Range<BigDecimal>>)?.data }

        val max = range?.upper
        val min = range?.lower
        val accountInfo = pocketRepo.getAssetsInfo(MarkerType.NoneMarker)
            .waitResult()
            .let { (it as? Result.Success<AssetsInfo>)?.data }

        val balance = accountInfo?.toBalanceDecimal()
        val withdrawInfo = pocketRepo.getWithdrawableBalanceInfo(MarkerType.NoneMarker)
            .waitResult()
            .let { (it as? Result.Success<WithDrawInfo>)?.data }

        val maxWithdrawable = withdrawInfo?.withdrawableBalance

        return when {
            max == null || min == null -> AmountValidation.Unavailable

            amount > max -> AmountValidation.AboveMax(
                max,
            )

            amount < min -> AmountValidation.BelowMin(min)

            // If the balance cannot be read, the result is reported as exceeding a zero balance
            // rather than as unavailable.
            balance == null ->
                AmountValidation.ExceedsBalance(
                    BigDecimal.ZERO,
                )

            else -> {
                // A failed fee calculation counts as no fee.
                val fee = calculateWithdrawalFeeUseCase(amount, channelId)
                    .let { (it as? Result.Success<BigDecimal>)?.data } ?: BigDecimal.ZERO
                when {
                    amount > balance ->
                        AmountValidation.ExceedsBalance(
                            balance,
                        )

                    // Example: a withdrawable balance of 100 and a fee of 5 give 95 after the
                    // subtraction, so an amount of 96 returns ExceedsAfterFee(95). If the
                    // withdrawable info is missing, this rule is skipped.
                    maxWithdrawable != null &&
                        maxWithdrawable.subtract(fee).nonNegative().let {
                            amount > it
                        } ->
                        AmountValidation.ExceedsAfterFee(
                            maxWithdrawable.subtract(fee).nonNegative(),
                        )

                    else -> AmountValidation.Valid
                }
            }
        }
    }
}
