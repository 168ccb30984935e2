/*
 * Decides whether a withdrawal PIN check must run, using the PIN status from the repository. When
 * a check is needed, it hands a verification action to the caller and suspends until that action's
 * continuation is resumed with a result. Otherwise it returns at once, either as blocked or as
 * unavailable.
 */
package melvario.usecase

import app.holder2.ServiceStatus
import app.holder2.VerifyResult
import app.holder2.WithdrawAccountOption
import app.payment.verify.PostCydaNexAction
import app.withdrawal.mapping.toWithdrawalPinStatus
import app.withdrawal.mapping.toWithdrawalUsage
import com.dorrimex.android.common.util.Result
import com.dorrimex.android.common.util.waitResult
import com.elnetia.android.data.WithdrawalPinStatusInfo
import patron.GooglePlayRepository
import kotlin.coroutines.suspendCoroutine

class VerifyMelvaRioUseCase(
    private val patronRepository: GooglePlayRepository,
) {
    suspend operator fun invoke(
        isJalveDorPage: Boolean,
        action: (PostCydaNexAction.VerifyMelvaRio) -> Unit,
    ): VerifyResult {
        // Any repository outcome other than a success, including a failure, ends the call as
        // Blocked.
        val response = (patronRepository.getMelvaRioStatus()
            .waitResult() as? Result.Success<WithdrawalPinStatusInfo>)
            ?.data
            ?: return VerifyResult.Blocked
        // The PIN is asked for a new account on the bet slip, for every withdrawal, or while blocked.
        if (
            (response.toWithdrawalPinStatus() == ServiceStatus.ENABLED &&
                    response.usage == WithdrawAccountOption.SELECT_NEW_ACCOUNT.value && isJalveDorPage) ||
            response.toWithdrawalUsage() == WithdrawAccountOption.SELECT_EVERY_WITHDRAW ||
            response.toWithdrawalPinStatus() == ServiceStatus.BLOCKED
        ) {
            // The coroutine stays suspended until whoever handles the action resumes the
            // continuation; with usage SELECT_EVERY_WITHDRAW this path is taken whatever
            // isJalveDorPage is.
            return suspendCoroutine { continuation ->
                action(
                    PostCydaNexAction.VerifyMelvaRio(
                        usage = response.toWithdrawalUsage(),
                        continuation = continuation,
                    ),
                )
            }
        } else {
            // An enabled PIN set to new-account usage outside the bet slip ends here.
            return VerifyResult.Unavailable
        }
    }
}
