/*
 * Opens a new free-bet gift dialog and stores it in the fragment, replacing any earlier reference.
 * The amount config is read once here and passed to both the item-loading and gift-selected
 * callbacks, so both use the same limits and bet amount.
 */
package redblack.gift.lambdas

import com.velravio.commons.components.SGFreeBetGiftDialog
import com.velravio.redblack.views.fragments.RedBlackFragment
import com.velravio.sglibrary.R

internal class OpenGiftDialogLambda(
    private val fragment: RedBlackFragment,
) : () -> Unit? {
    override fun invoke(): Unit? = with(fragment) {
        soundViewModel.play(getString(R.string.click_secondary))
        soundViewModel.play(getString(R.string.popup_open))
        val configInfo = roundViewModel.amountConfig
        freeBetGiftDialog = SGFreeBetGiftDialog.newInstance(soundViewModel)
        freeBetGiftDialog?.openDialog(
            requireActivity().supportFragmentManager,
            SetGiftItemsLambda(this, configInfo),
            GiftSelectedLambda(configInfo, this),
            NoOpLambda,
        )
    }
}
