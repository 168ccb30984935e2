/*
 * Handles a tap on the save button by asking the user to confirm the new wallet name, which is
 * shown in bold in the message. Taps closer together than the interval are dropped, and the
 * confirm button leads to saveWallet.
 */
package com.elnetia.android.brimetix.cryptoPay

import android.view.View
import app.binding.EditWalletBinding
import com.elnetia.android.gp.R
import com.elnetia.extensions.bold
import dialogs.YesNoDialog
import kotlin.jvm.internal.Ref

class SaveClickListener(
    private val lastClickTime: Ref.LongRef,
    private val interval: Long,
    private val activity: CryptoEditWalletActivity,
    private val binding: EditWalletBinding
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Ignore clicks that come within the interval of the previous one.
        val now = System.currentTimeMillis()
        // For example, with 350 ms, taps at 0 and 300 keep only the first, and a tap at 400 is
        // accepted.
        if ((now - lastClickTime.element) < interval) {
            return
        }
        // Only accepted taps update the shared timestamp.
        lastClickTime.element = now

        // The name is read at tap time, so the dialog shows the current text rather than the
        // prefilled name.
        val yesNoDialog = YesNoDialog.YesNoDialogBuilder(
            activity.getString(R.string.component_crypto_address_detail__confirmation_change_wallet_name_message, bold(binding.walletNameEditView.text.toString())))
            .withTitle(activity.getString(R.string.component_crypto_address_detail__confirmation_change_wallet_name_title))
            .withConfirmText(activity.getString(R.string.common_functions__yes))
            .withCancelText(activity.getString(R.string.common_functions__no))
            .withConfirmListener(SaveConfirmCallback(activity))
            .withCancelListener(NoOpCancelCallback)
            .build()

        // Unlike the delete dialog, "Yes" sits on the confirm button here.
        yesNoDialog.show(activity.supportFragmentManager, "basicDialogFragment")
    }
}
