package payment.usecase

import app.paybill.WithdrawBlockMessage
import com.elnetia.android.auth.AccountHelper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * The withdrawal block that the account's audit status puts on it, read from its assets: 11 asks
 * for verification materials, 12 waits for the verification, 13 failed it; any other status blocks
 * nothing (null).
 */
class CheckAuditStatusUseCase(private val accountHelper: AccountHelper) {

    data class WithdrawBlockState(val message: WithdrawBlockMessage)

    private val state = MutableStateFlow<WithdrawBlockState?>(null)

    fun observe(): StateFlow<WithdrawBlockState?> = state

    /** Refreshes the assets and publishes the block of their audit status. */
    suspend fun execute() = suspendCancellableCoroutine<Unit> { cont ->
        accountHelper.refreshAssets { info ->
            if (info != null) {
                state.value = when (info.auditStatus) {
                    11 -> WithdrawBlockState(WithdrawBlockMessage.VerifyBlockMessage)
                    12 -> WithdrawBlockState(WithdrawBlockMessage.PendingBlockMessage)
                    13 -> WithdrawBlockState(WithdrawBlockMessage.FailedBlockMessage)
                    else -> null
                }
            }
            if (cont.isActive) cont.resume(Unit)
        }
    }
}
