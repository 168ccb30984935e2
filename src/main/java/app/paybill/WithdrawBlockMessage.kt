/*
 * Supplies the title, tip and label for each state in which withdrawals are blocked, resolving
 * strings from a Context at call time. Four singletons cover no block, failed verification,
 * pending verification and verification required. Callers pick one and call its getters, and an
 * empty string stands for a part with nothing to show.
 */
package app.paybill

import android.content.Context
import com.elnetia.android.gp.R

interface WithdrawBlockMessage {
    fun getTitle(context: Context): String

    fun getTip(context: Context): String

    fun getLabel(context: Context): String

    object EmptyBlockMessage : WithdrawBlockMessage {
        override fun getTitle(context: Context) = ""

        override fun getTip(context: Context) = ""

        override fun getLabel(context: Context) = ""
    }

    object FailedBlockMessage : WithdrawBlockMessage {
        /**
         * A failed verification offers contact-us as its title, while the pending state returns an
         * empty title.
         */
        override fun getTitle(context: Context) =
            context.getString(R.string.common_functions__contact_us)

        override fun getTip(context: Context) =
            context.getString(R.string.component_withdraw_block_tip__withdrawals_blocked_verification_failed_tip)

        /**
         * The label is the blocked text followed by the reason in brackets, with no space before
         * the opening bracket.
         */
        override fun getLabel(context: Context) =
            context.getString(R.string.page_withdraw__withdrawals_blocked) +
                    "(" +
                    context.getString(R.string.page_payment__verification_failed) +
                    ")"
    }

    object PendingBlockMessage : WithdrawBlockMessage {
        override fun getTitle(context: Context) = ""

        override fun getTip(context: Context) =
            context.getString(R.string.component_withdraw_block_tip__withdrawals_blocked_pending_verification_tip)

        override fun getLabel(context: Context) =
            context.getString(R.string.page_withdraw__withdrawals_blocked) +
                    "(" +
                    context.getString(R.string.page_transaction__pending_verification) +
                    ")"
    }

    object VerifyBlockMessage : WithdrawBlockMessage {
        /**
         * This is the only blocked state whose label has no bracketed reason.
         */
        override fun getTitle(context: Context) =
            context.getString(R.string.identity_verification__verify)

        override fun getTip(context: Context) =
            context.getString(R.string.component_withdraw_block_tip__withdrawals_blocked_tip)

        override fun getLabel(context: Context) =
            context.getString(R.string.page_withdraw__withdrawals_blocked)
    }
}
