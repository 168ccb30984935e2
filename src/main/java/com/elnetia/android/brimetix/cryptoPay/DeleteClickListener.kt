/*
 * Handles a tap on the delete button by showing a confirmation dialog that names the wallet
 * address. Taps closer together than the interval are dropped, and only the dialog's cancel-side
 * button leads to deleteWallet.
 */
package com.elnetia.android.brimetix.cryptoPay

import android.view.View
import app.binding.EditWalletBinding
import com.elnetia.android.gp.R
import dialogs.YesNoDialog
import kotlin.jvm.internal.Ref

class DeleteClickListener(
    private val lastClickTime: Ref.LongRef,
    private val interval: Long,
    private val activity: CryptoEditWalletActivity,
    private val binding: EditWalletBinding
): View.OnClickListener {
    override fun onClick(view: View?) {
        // Ignore clicks that come within the interval of the previous one.
        val now = System.currentTimeMillis()
        // With a 350 ms interval, a tap at 1000 followed by one at 1200 gives 200, which is
        // dropped, while a tap at 1400 gives 400 and goes through.
        if ((now - lastClickTime.element) < interval) {
            return
        }
        // Only accepted taps move the timestamp, so dropped taps don't extend the wait.
        lastClickTime.element = now

        // "Yes" sits on the cancel button here, so deletion runs from the cancel listener.
        val yesNoDialog = YesNoDialog.YesNoDialogBuilder(
            activity.getString(
                R.string.crypto_edit_wallet_delete_content,
                binding.addressEditView.text.toString()))
            .withTitle(activity.getString(R.string.crypto_edit_wallet_delete_title))
            .withConfirmText(activity.getString(R.string.common_functions__no))
            .withCancelText(activity.getString(R.string.common_functions__yes))
            .withConfirmListener(NoOpConfirmCallback)
            .withCancelListener(DeleteConfirmCallback(activity))
            .build()

        // The "No" side uses NoOpConfirmCallback and only dismisses.
        yesNoDialog.show(activity.supportFragmentManager, "basicDialogFragment")
    }
}
