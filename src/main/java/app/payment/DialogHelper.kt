package app.payment

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import app.util.ServiceLocator
import com.elnetia.android.gp.R

/**
 * Dialogs of the bank-transfer payment screens. Nothing is shown once the fragment has no
 * context.
 */
object DialogHelper {

    /**
     * A failed deposit (or withdrawal when isWithdraw) with the server message, or the generic
     * error text when it has none.
     */
    @JvmStatic
    fun showResultDialog(
        isWithdraw: Boolean,
        fragment: Fragment,
        status: Int,
        message: String?,
        tradeId: String?,
        amount: String?
    ) {
        val context = fragment.context ?: return
        AlertDialog.Builder(context)
            .setTitle(if (isWithdraw) R.string.page_withdraw__withdrawal_failed else R.string.page_payment__deposit_failed)
            .setMessage(message?.takeIf { it.isNotEmpty() }
                ?: context.getString(R.string.common_feedback__something_went_wrong))
            .setCancelable(false)
            .setPositiveButton(R.string.common_functions__ok) { d, _ -> d.dismiss() }
            .show()
    }

    /** The message with one OK button that runs onOk. */
    @JvmStatic
    fun showMessageDialog(fragment: Fragment, message: String?, onOk: Runnable) {
        val context = fragment.context ?: return
        AlertDialog.Builder(context)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(R.string.common_functions__ok) { d, _ ->
                d.dismiss()
                onOk.run()
            }
            .show()
    }

    /** Opens the payment provider's page through the app router. */
    @JvmStatic
    fun openJumpUrl(url: String) {
        ServiceLocator.getRouter().navigate(url)
    }

    /** Warns that the channel is unstable; onContinue runs only when the user goes on anyway. */
    @JvmStatic
    fun showChannelUnstableDialog(fragment: Fragment, onContinue: Runnable) {
        val context = fragment.context ?: return
        AlertDialog.Builder(context)
            .setMessage(R.string.page_payment__channel_unstable_text__NG)
            .setPositiveButton(R.string.common_functions__ok) { d, _ ->
                d.dismiss()
                onContinue.run()
            }
            .setNegativeButton(R.string.common_functions__cancel) { d, _ -> d.dismiss() }
            .show()
    }
}
