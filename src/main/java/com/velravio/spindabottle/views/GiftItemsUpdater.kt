/*
 * Pushes the fragment's promotion gift list and the bet amount limits into the open free-bet gift
 * dialog when invoked.
 */
package com.velravio.spindabottle.views

import com.velravio.spindabottle.viewmodels.AvailableViewModel

internal class GiftItemsUpdater(
    private val fragment: SpinFragment,
    private val amountInfo: AvailableViewModel.AmountConfigInfo?
) : () -> Unit {
    override fun invoke() {
        fragment.promotionGifts?.run {
            entityList?.let {
                // Nothing happens if the gifts, their list or the dialog is null; a null
                // amountInfo sends 0.0 for all four amounts.
                fragment.freeBetGiftDialog?.setGiftItems(
                    it,
                    amountInfo?.maxAmount ?: 0.0,
                    amountInfo?.minAmount ?: 0.0,
                    amountInfo?.walletBalance ?: 0.0,
                    amountInfo?.betAmount ?: 0.0
                )
            }
        }
    }
}
