/*
 * Plays the close sound, closes any open gift dialog and drops its reference, without touching the
 * applied gift in the round view model.
 */
package redblack.gift.lambdas

import com.velravio.redblack.views.fragments.RedBlackFragment
import com.velravio.sglibrary.R

internal class CloseGiftDialogLambda(
    private val fragment: RedBlackFragment,
) : () -> Unit {
    override fun invoke() = with(fragment) {
        soundViewModel.play(getString(R.string.click_close))
        freeBetGiftDialog?.closeDialog()
        freeBetGiftDialog = null
    }
}
