/*
 * Dismisses the fragment's error dialog, then shows the given dialog in its place.
 */
package com.velravio.chat.views

import android.app.Dialog

class ShowNickNameDialogAction(
    private val fragment: ChatFragment,
    private val dialog: Dialog
) : () -> Unit {
    override fun invoke() {
        fragment.errorDialog.dismiss()
        dialog.show()
    }
}
