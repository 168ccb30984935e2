/*
 * Data holder whose fields, including the Range list, may each be null.
 */
package app.withdrawal

import com.elnetia.android.data.Range

import java.math.BigDecimal

data class WithdrawalFeeConfig(
    val ranges: List<Range>?,
    val amount: BigDecimal?,
    val type: Int?,
    val free: BigDecimal?,
)
