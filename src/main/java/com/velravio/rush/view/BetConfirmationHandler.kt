/*
 * Acts as the result callback of a bet confirmation dialog. On confirm it logs an event and, only
 * when selection, amount and market strings are all non-empty, starts the fire animation, flags a
 * bet in progress, may show the gift amount, and asks the fragment's view model to place the bet.
 * Either way it pops the parent back stack and clears the fragment's dialog reference.
 */
package com.velravio.rush.view

import com.velravio.commons.utils.Analytics
import com.velravio.commons.utils.Utility

/**
 * Handler for bet confirmation dialog results
 */
class BetConfirmationHandler(
    private val fragment: RushFragment,
    private val selectionId: String,
    private val betAmount: String,
    private val marketId: String
) : (Boolean) -> Unit {
    override fun invoke(confirmed: Boolean) {
        if (confirmed) {
            Analytics.sendEvents("BetConfirmed", fragment.gameDetails?.name)
            if (selectionId.isNotEmpty() && betAmount.isNotEmpty() && marketId.isNotEmpty()) {
                fragment.toggleFireAnimation(true)
                fragment.betInProgress = true
                fragment.rushViewModel.giftAmount?.let { giftAmount ->
                    if (!giftAmount.isNaN() && giftAmount > betAmount.toDouble()) {
                        fragment.binding?.tvAmt?.text = Utility.round(giftAmount)
                    }
                }
                // The stake sent is the view model's betAmount, not this handler's betAmount,
                // which only gates the call and the gift comparison.
                fragment.rushViewModel.placeBet(
                    selectionId,
                    fragment.rushViewModel.betAmount ?: "",
                    marketId,
                    fragment.rushViewModel.giftId,
                    fragment.rushViewModel.giftAmount
                )
            }
            fragment.parentFragmentManager.popBackStackImmediate()
        } else {
            Analytics.sendEvents("BetCancelled", fragment.gameDetails?.name)
            fragment.parentFragmentManager.popBackStackImmediate()
        }
        fragment.confirmDialog = null
    }
}
