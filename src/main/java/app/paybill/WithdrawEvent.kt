/*
 * Withdrawal events. One is a confirmation with amount, remainder, phone and channel details,
 * where the send name may be null. The other is an error that carries an audit status.
 */
package app.paybill

import payment2.SealedCode

sealed interface WithdrawEvent {
    data class ConfirmWithdrawEvent(
        val amount: String,
        val remain: String,
        val phoneNumber: String,
        val channelShowName: String,
        val channelSendName: String? = null,
        val payChId: Int,
    ) : WithdrawEvent

    data class ErrorAuditStateEvent(val auditStatus: SealedCode) :
        WithdrawEvent
}
