/*
 * Builds pending-request alert dialogs that cannot be cancelled, whose two buttons navigate
 * through the Router singleton and then run an optional callback from the caller. Both public
 * factories build the same dialog and differ only in the transaction category sent to the
 * transactions screen: Deposits for createPendingDialog, and Withdrawals for
 * createPendingDialogWithCallbacks. The deposit flag is passed on separately and does not choose
 * the category.
 */
package app.util2

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import app.gift.navigation.Destination
import app.util.Router
import route.RouteFactory
import com.elnetia.android.gp.R
import com.elnetia.android.transaction.domain.model.TxCategory

object PendingRequestDialog {
    @JvmStatic
    fun createPendingDialog(
        context: Context,
        message: String,
        deposit: Boolean,
        onHome: (() -> Unit)?,
        onTransactions: (() -> Unit)?,
    ): AlertDialog {
        // With setCancelable(false), a back press or an outside tap does not close the dialog, so
        // the user leaves only through one of the two buttons, after which AlertDialog dismisses
        // itself.
        return AlertDialog.Builder(
            context,
            R.style.Widget_Payment_PendingRequest_AlertDialog
        )
            .setMessage(message)
            .setCancelable(false)
            .setTitle(context.getString(R.string.page_payment__pending_request))
            .setPositiveButton(
                R.string.common_functions__home
            ) { dialog, which -> onHomeClicked(onHome, dialog, which) }
            .setNegativeButton(
                R.string.common_functions__transactions
            ) { dialog, which -> onTransactionsClicked(deposit, onTransactions, dialog, which) }
            .create()
    }

    private fun onHomeClicked(onHome: (() -> Unit)?, dialog: DialogInterface, which: Int) {
        // Navigation is requested before onHome runs, so the callback runs after the home route
        // has already been requested.
        Router.getInstance().navigate(RouteFactory.create(Destination.HOME))
        onHome?.invoke()
    }

    private fun onTransactionsClicked(
        deposit: Boolean,
        onTransactions: (() -> Unit)?,
        dialog: DialogInterface,
        which: Int,
    ) {
        val bundle = Bundle()
        // The bundle carries the caller's deposit flag and a fixed Deposits category code under
        // key_param_tx_category, whatever the value of the flag.
        bundle.putBoolean("deposit", deposit)
        bundle.putInt("key_param_tx_category", TxCategory.Deposits.code)
        Router.getInstance()
            .navigate(RouteFactory.create(Destination.ME_TRANSACTIONS), bundle)
        onTransactions?.invoke()
    }

    @JvmStatic
    fun createPendingDialogWithCallbacks(
        context: Context,
        message: String,
        deposit: Boolean,
        onHome: (() -> Unit)?,
        onTransactions: (() -> Unit)?,
    ): AlertDialog {
        return AlertDialog.Builder(
            context,
            R.style.Widget_Payment_PendingRequest_AlertDialog
        )
            .setMessage(message)
            .setCancelable(false)
            .setTitle(context.getString(R.string.page_payment__pending_request))
            .setPositiveButton(
                R.string.common_functions__home
            ) { dialog, which -> onHomeClickedAlt(onHome, dialog, which) }
            .setNegativeButton(
                R.string.common_functions__transactions
            ) { dialog, which -> onTransactionsClickedAlt(deposit, onTransactions, dialog, which) }
            .create()
    }

    /**
     * Follows the same steps as onHomeClicked: navigate to HOME first, then invoke the optional
     * callback.
     */
    private fun onHomeClickedAlt(onHome: (() -> Unit)?, dialog: DialogInterface, which: Int) {
        Router.getInstance().navigate(RouteFactory.create(Destination.HOME))
        onHome?.invoke()
    }

    private fun onTransactionsClickedAlt(
        deposit: Boolean,
        onTransactions: (() -> Unit)?,
        dialog: DialogInterface,
        which: Int,
    ) {
        val bundle = Bundle()
        bundle.putBoolean("deposit", deposit)
        // The bundle matches the one in onTransactionsClicked, except that the category code here
        // is always Withdrawals.
        bundle.putInt("key_param_tx_category", TxCategory.Withdrawals.code)
        Router.getInstance()
            .navigate(RouteFactory.create(Destination.ME_TRANSACTIONS), bundle)
        onTransactions?.invoke()
    }
}
