package com.elnetia.android.brimetix.cryptoPay

import android.content.DialogInterface

/**
 * The error dialog's button after a failed save request: it only closes the dialog, the screen stays.
 */
class SaveErrorCallback(private val activity: CryptoEditWalletActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }
}
