/*
 * Confirm listener that does nothing; the delete dialog's "No" is wired here.
 */
package com.elnetia.android.brimetix.cryptoPay

import dialogs.YesNoDialog

internal object NoOpConfirmCallback : YesNoDialog.YesNoConfirmListener {
    override fun onConfirm() {
    }
}
