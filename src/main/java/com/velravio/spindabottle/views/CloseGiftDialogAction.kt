/*
 * Closes the free-bet gift dialog: plays the close-click sound, closes any open dialog, then drops
 * the fragment's reference to it.
 */
package com.velravio.spindabottle.views

import com.velravio.sglibrary.R

internal class CloseGiftDialogAction(
    private val fragment: SpinFragment
) : () -> Unit {
    override fun invoke() {
        fragment.soundViewModel.play(fragment.getString(R.string.click_close))
        fragment.freeBetGiftDialog?.closeDialog()
        fragment.freeBetGiftDialog = null
    }
}
