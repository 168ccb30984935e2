/*
 * Cancel listener that does nothing, so the save dialog's "No" only dismisses.
 */
package com.elnetia.android.brimetix.cryptoPay

import dialogs.YesNoDialog

internal object NoOpCancelCallback : YesNoDialog.YesNoCancelListener {
    override fun onCancel() {
    }
}
