/*
 * Base activity that gives payment screens three dialog helpers. showMessageDialog shows a
 * non-cancelable alert whose OK button opens the transactions destination, filtered to deposit or
 * withdraw, and then closes this activity. showDialogWithListener shows an alert whose OK action
 * is supplied by the caller. showLoading and hideLoading share one spinner dialog, which is built
 * on the first showLoading call and reused after that.
 */
package com.elnetia.android.brimetix

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.WindowManager
import android.widget.ProgressBar
import com.elnetia.android.transaction.domain.model.TxCategory
import dagger.hilt.android.AndroidEntryPoint
import destinations.Destination
import navigation.Navigator
import routing.Route

@AndroidEntryPoint
abstract class PayBaseActivity : Hilt_PayBaseActivity() {

    /**
     * Stays null until the first showLoading call, then keeps the same dialog instance;
     * hideLoading only dismisses it and never clears it.
     */
    private var progressDialog: Dialog? = null

    protected open fun showMessageDialog(title: String, message: String, deposit: Boolean) {
        AlertDialog.Builder(this@PayBaseActivity)
            .setMessage(message)
            .setCancelable(false)
            .setTitle(title)
            .setPositiveButton(
                com.elnetia.android.gp.R.string.common_functions__ok
            ) { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
                // The destination receives the raw flag and a matching category id. For example,
                // deposit=false puts "deposit"=false and the Withdraw id under the same category
                // key.
                val args = Bundle().apply {
                    putBoolean("deposit", deposit)
                    if (deposit) {
                        putInt(
                            "key_param_tx_category",
                            TxCategory.Deposit.id
                        )
                    } else {
                        putInt(
                            "key_param_tx_category",
                            TxCategory.Withdraw.id
                        )
                    }
                }
                Navigator.getInstance().navigate(
                    Route.of(Destination.ME_TRANSACTIONS),
                    args
                )
                // Runs after navigate, so this activity closes only once the transactions screen
                // has been requested.
                finish()
            }.show()
    }

    protected open fun showDialogWithListener(
        title: String?,
        msg: String?,
        listener: DialogInterface.OnClickListener
    ) {
        // A null or empty msg falls back to the generic "something went wrong" string. A null
        // title is passed through unchanged.
        val message = if (msg.isNullOrEmpty()) {
            getString(com.elnetia.android.gp.R.string.common_feedback__something_went_wrong)
        } else {
            msg
        }
        AlertDialog.Builder(this).setMessage(message)
            .setCancelable(false)
            .setTitle(title)
            .setPositiveButton(
                com.elnetia.android.gp.R.string.common_functions__ok,
                listener
            ).show()
    }

    fun showLoading() {
        // Dismisses any visible instance before showing it again. On the first call this does
        // nothing because the dialog is still null.
        progressDialog?.dismiss()
        // Reuses the existing dialog if there is one; the run block builds a new one only when
        // progressDialog is null.
        progressDialog?.apply {
            show()
        } ?: run {
            progressDialog = AlertDialog.Builder(this)
                .setView(ProgressBar(this))
                .setCancelable(false)
                .show()
            // A transparent background and no dimming leave only the spinner drawn over the
            // current screen.
            progressDialog?.window?.apply {
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            }
        }
    }

    fun hideLoading() {
        progressDialog?.dismiss()
    }
}
