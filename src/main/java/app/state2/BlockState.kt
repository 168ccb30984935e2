/*
 * Maps an audit status to the texts shown when withdrawals are blocked. Each state is a singleton
 * object carrying a title, a tip and a button label as ResourceResolver values. mapAuditStatus on
 * the companion picks one, so callers get a fixed object and build no text per call. The pending
 * and failed titles are joined from several pieces with CompositeText.
 */
package app.state2

import payment2.SealedCode
import app.util3.CompositeText
import app.util3.ResourceResolver
import app.util3.emptyText
import app.util3.toDynamicText
import app.util3.toResourceText
import com.elnetia.android.gp.R

sealed interface BlockState {

    val title: ResourceResolver

    val tipText: ResourceResolver

    val buttonText: ResourceResolver

    companion object AuditStatusMapper {
        /**
         * Audit status 0 is verified, 11 not verified, 12 pending and 13 failed. Any status other
         * than these four maps to UnknownBlockState, whose texts are all empty
         * like NoBlockState.
         */
        fun mapAuditStatus(auditStatus: SealedCode): BlockState {
            return when (auditStatus) {
                SealedCode.CodeZero -> NoBlockState
                SealedCode.Code11 -> WithdrawalBlockedState
                SealedCode.Code12 -> PendingVerificationState
                SealedCode.Code13 -> VerificationFailedState
                else -> UnknownBlockState
            }
        }
    }

    object NoBlockState : BlockState {
        override val title: ResourceResolver = emptyText
        override val tipText: ResourceResolver = emptyText
        override val buttonText: ResourceResolver = emptyText
    }

    /**
     * Its texts equal NoBlockState's, yet it is a separate object, so an unmapped status can still
     * be told apart from a verified one.
     */
    object UnknownBlockState : BlockState {
        override val title: ResourceResolver = emptyText
        override val tipText: ResourceResolver = emptyText
        override val buttonText: ResourceResolver = emptyText
    }

    object WithdrawalBlockedState : BlockState {
        override val title = R.string.page_withdraw__withdrawals_blocked.toResourceText()
        override val tipText = R.string.component_withdraw_block_tip__withdrawals_blocked_tip.toResourceText()
        override val buttonText = R.string.identity_verification__verify.toResourceText()
    }

    object PendingVerificationState : BlockState {
        /**
         * The title reads as the blocked-withdrawals text followed by the pending-verification
         * text in parentheses; the parentheses are literal dynamic text, not resources.
         */
        override val title = CompositeText(
            R.string.page_withdraw__withdrawals_blocked.toResourceText(),
            "(".toDynamicText(),
            R.string.page_transaction__pending_verification.toResourceText(),
            ")".toDynamicText()
        )
        override val tipText =
            R.string.component_withdraw_block_tip__withdrawals_blocked_pending_verification_tip.toResourceText()
        /**
         * The pending state offers only an acknowledgement, unlike the verify action of the
         * blocked state and the contact action of the failed state.
         */
        override val buttonText = R.string.common_functions__ok.toResourceText()
    }

    object VerificationFailedState : BlockState {
        override val title = CompositeText(
            R.string.page_withdraw__withdrawals_blocked.toResourceText(),
            "(".toDynamicText(),
            R.string.page_payment__verification_failed.toResourceText(),
            ")".toDynamicText()
        )
        override val tipText =
            R.string.component_withdraw_block_tip__withdrawals_blocked_verification_failed_tip.toResourceText()
        override val buttonText = R.string.common_functions__contact_us.toResourceText()
    }

}
