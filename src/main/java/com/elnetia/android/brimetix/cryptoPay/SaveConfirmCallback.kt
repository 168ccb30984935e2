/*
 * Runs saveWallet when the save dialog's confirm button, labelled "Yes", is pressed.
 */
package com.elnetia.android.brimetix.cryptoPay

import dialogs.YesNoDialog

class SaveConfirmCallback(private val activity: CryptoEditWalletActivity) : YesNoDialog.YesNoConfirmListener {
    override fun onConfirm() {
        activity.saveWallet()
    }
}
