/*
 * Fills the gift dialog with the fragment's promotion gift list and the max, min, wallet balance
 * and bet amount from the opening config. It does nothing when either the list or the dialog is
 * missing.
 */
package redblack.gift.lambdas

import com.velravio.redblack.viewmodels.RoundViewModel
import com.velravio.redblack.views.fragments.RedBlackFragment

internal class SetGiftItemsLambda(
    private val fragment: RedBlackFragment,
    private val configInfo: RoundViewModel.AmountConfigInfo,
) : () -> Unit {
    override fun invoke(): Unit = with(fragment) {
        promotionGiftsResponse?.entityList?.let {
            freeBetGiftDialog?.setGiftItems(
                it,
                configInfo.maxAmount,
                configInfo.minAmount,
                configInfo.walletBalance,
                configInfo.betAmount,
            )
        }
    }
}
