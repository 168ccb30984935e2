package transferstate

import java.math.BigDecimal

/** The transfer page's state from `transfer/status`: the checks done and the limits (amounts in the currency). */
data class TransferUiState(
    val verifyStatus: VerifyStatus = VerifyStatus.Idle,
    val bvnVerified: Boolean? = null,
    val withdrawVerified: Boolean? = null,
    val emailVerified: Boolean? = null,
    val minAmount: BigDecimal? = null,
    val maxAmount: BigDecimal? = null,
    val dailyMaxAmount: BigDecimal? = null,
    val dailyMaxCount: Int? = null,
    val remainingCount: Int? = null,
)
