/*
 * Submits a withdraw request and maps the response to a WithdrawStatus. A Processing response
 * triggers one follow-up query by trade id after a fixed two-second pause. Any exception thrown
 * along the way is logged and turned into UnknownFailure.
 */
package payment.withdraw.usecase

import app.cydanex.toCydaNexResponseResult
import app.cydanex.toCydaNexResult
import app.withdrawal.WithdrawStatus
import com.elnetia.android.payment.withdraw.data.dto.WithdrawRequest
import kotlinx.coroutines.delay
import logging.Logger
import payment.PaymentApi

class WithdrawUseCase(
    private val pocketRepo: PaymentApi,
) {
    suspend operator fun invoke(
        request: WithdrawRequest,
    ): WithdrawStatus {
        // Submit the withdraw request
        return runCatching {
            val otpRequest = pocketRepo.submitWithdraw(request)

            val result = otpRequest.toCydaNexResponseResult(true)
            if (result is WithdrawStatus.ActionRequired.Processing) {
                // Trade still processing: wait, then query the trade again
                delay(2000)
                // Only one follow-up is made. Whatever this second query returns is the final
                // answer, even if it is still processing.
                val wrapper = pocketRepo.createCydaNex(
                    result.tradeId,
                )

                wrapper.toCydaNexResult()
            } else {
                result
            }
        }.getOrElse {
            Logger.e(it)
            WithdrawStatus.Final.UnknownFailure(null)
        }
    }

    companion object
}
