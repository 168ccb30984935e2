/*
 * Reports, as a flow of results, whether the saved withdrawal bank accounts have reached the
 * configured cap. When the caller passes false, it emits false at once and reads neither source.
 * Otherwise it joins the bank config and the saved assets through combineResultsFlow and compares
 * the account count with the limit.
 */
package payment.withdraw.usecase

import app.config.repository.PaymentConfigRepository
import app.util3.MarkerType
import app.withdrawal.AmountLimit
import com.dorrimex.android.common.util.Result
import com.dorrimex.android.common.util.combineResultsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import payment.PaymentApi

class IsSavedBankAssetsLimitedUseCase(
    private val paymentBOConfigRepository: PaymentConfigRepository,
    private val pocketRepo: PaymentApi,
) {

    operator fun invoke(isLimited: Boolean): Flow<Result<Boolean>> {
        return if (!isLimited) {
            flow {
                emit(Result.Success(false))
            }
        } else {
            combineResultsFlow(
                paymentBOConfigRepository.getBankConfig(),
                pocketRepo.getWithdrawBankSavedAssets(MarkerType.DefaultMarker),
            ) { limitations, assetsData ->
                val accountsSize = assetsData.accounts.size
                when (limitations) {
                    AmountLimit.Unlimited -> false
                    is AmountLimit.Limited -> {
                        // Reaching the cap counts as limited: with a limit of 3, three saved
                        // accounts already give true.
                        accountsSize >= limitations.amount
                    }
                }
            }
        }
    }
}
