/*
 * Maps withdrawal PIN status info to ServiceStatus through fromCode and to WithdrawAccountOption
 * through fromValue, reading status and usage.
 */
package app.withdrawal.mapping

import app.holder2.ServiceStatus
import app.holder2.WithdrawAccountOption
import com.elnetia.android.data.WithdrawalPinStatusInfo

fun WithdrawalPinStatusInfo.toWithdrawalPinStatus(): ServiceStatus =
    ServiceStatus.fromCode(this.status)

fun WithdrawalPinStatusInfo.toWithdrawalUsage(): WithdrawAccountOption =
    WithdrawAccountOption.fromValue(this.usage)
