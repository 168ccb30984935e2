/*
 * Gives payment screens shared dialogs and channel helpers. The loading dialog is created on first
 * use and shown again on later calls. A result dialog's OK button opens the transactions list for
 * deposits or withdrawals and then closes the activity. An error dialog falls back to a generic
 * message. Subclasses call showLoading and hideLoading around work, and can pass channel data
 * through filterSupportedChannels and movePixToFront before showing it.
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
import app.deposit2.ChannelType
import com.elnetia.android.gp.R
import com.elnetia.android.brimetix.data.TypeData
import com.elnetia.android.transaction.domain.model.TxCategory
import app.gift.navigation.Destination
import route.RouteFactory
import app.util.ServiceLocator

abstract class BrimeTixBaseActivity : HiltBrimeTixActivity() {

    /**
     * Held so repeated showLoading calls reuse one dialog instead of stacking new ones; null until
     * the first call.
     */
    private var loadingDialog: Dialog? = null

    fun showLoading() {
        // Dismissing first means a dialog already on screen is shown again rather than opened a
        // second time.
        loadingDialog?.dismiss()
        loadingDialog?.apply {
            show()
        } ?: run {
            // Runs only on the first call: builds a non-cancelable dialog holding just a spinner,
            // so the back button cannot close it and hideLoading is the way out.
            loadingDialog = AlertDialog.Builder(this).setView(
                ProgressBar(this)
            ).setCancelable(false).show().apply {
                // A transparent background with no dimming leaves only the spinner over the
                // unchanged screen.
                window?.apply {
                    setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                }
            }
        }

    }

    fun hideLoading() {
        loadingDialog?.dismiss()
    }

    protected open fun showMessageDialog(
        title: String,
        message: String,
        isDeposit: Boolean
    ) {
        AlertDialog.Builder(this)
            .setMessage(message)
            .setCancelable(false)
            .setTitle(title)
            .setPositiveButton(R.string.common_functions__ok) { p0, _ ->
                p0.dismiss()
                // Both keys follow the same flag, e.g. isDeposit true puts deposit=true and
                // TxCategory.Deposits.code, so the two never disagree.
                val bundle = Bundle().apply {
                    putBoolean("deposit", isDeposit)
                    putInt(
                        "key_param_tx_category",
                        if (isDeposit) TxCategory.Deposits.code else TxCategory.Withdrawals.code
                    )
                }

                ServiceLocator.getPiService().navigate(
                    RouteFactory.create(Destination.ME_TRANSACTIONS),
                    bundle
                )
                finish()
            }.show()
    }

    protected open fun showErrorDialog(
        title: String?,
        message: String?,
        listener: DialogInterface.OnClickListener
    ) {
        // A null or empty message falls back to the generic something-went-wrong string; a null
        // title is passed through as is.
        AlertDialog.Builder(this)
            .setMessage(
                message?.takeIf { it.isNotEmpty() }
                    ?: getString(R.string.common_feedback__something_went_wrong)
            )
            .setCancelable(false)
            .setTitle(title)
            .setPositiveButton(
                R.string.common_functions__ok,
                listener
            ).show()
    }

    fun filterSupportedChannels(typeData: TypeData): TypeData {
        // Keeps only the four channel types listed below; a null channel list stays null and all
        // other fields are copied unchanged.
        return typeData.copy(channels = typeData.channels?.filter { channel ->
            val channelId = channel.id
            channelId == ChannelType.ASTRO_PAY_E_WALLET.code
                    || channelId == ChannelType.JETON_E_WALLET.code
                    || channelId == ChannelType.CRYPTO_PAY.code
                    || channelId == ChannelType.PIX.code
        })
    }

    /**
     * Reorder the type list: move "Pix" to the first position while preserving
     * the relative order of the remaining items.
     */
    protected fun movePixToFront(list: MutableList<TypeData>): List<TypeData> {
        val pix = list.find { it.type == "Pix" }
        // The list passed in is changed in place and the same object is returned; with no item
        // typed exactly Pix it comes back as it was.
        if (pix != null) {
            list.remove(pix)
            list.add(0, pix)
        }
        return list
    }
}
