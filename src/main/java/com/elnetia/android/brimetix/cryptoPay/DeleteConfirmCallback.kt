/*
 * Runs deleteWallet when the delete dialog's cancel button, labelled "Yes", is pressed.
 */
package com.elnetia.android.brimetix.cryptoPay

import dialogs.YesNoDialog

class DeleteConfirmCallback(private val activity: CryptoEditWalletActivity) : YesNoDialog.YesNoCancelListener {
    override fun onCancel() {
        activity.deleteWallet()
    }
}
