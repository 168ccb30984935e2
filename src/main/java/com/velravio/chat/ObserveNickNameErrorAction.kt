/*
 * Replaces any open error dialog with the given one, dismissing the former if present and then
 * showing the latter.
 */
package com.velravio.chat

import com.velravio.chat.views.ChatActivity
import android.app.Dialog

class ObserveNickNameErrorAction(
    private val activity: ChatActivity,
    private val dialog: Dialog
) : () -> Unit {
    override fun invoke() {
        activity.errorDialog?.dismiss()
        dialog.show()
    }
}
