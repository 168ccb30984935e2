/*
 * Holds one loaded set of payment settings: per-method rates compared against a device bucket,
 * comma-separated tab orders and new-label flags.
 */
package app.data.lookup

data class PaymentSettingData(
    val cardDeposit: Int = 0,
    val bankWithdraw: Int = 0,
    val depositTabOrder: String = "",
    val withdrawTabOrder: String = "",
    var showNewDepositLabel: Boolean = false,
    var showNewWithdrawLabel: Boolean = false,
    val sportyBankPartialRate: Int = 0,
    val mobileMoneyDepositPartialRate: Int = 0,
    val mobileMoneyWithdrawPartialRate: Int = 0,
    val paybillDepositPartialRate: Int = 0
)
