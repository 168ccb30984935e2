/*
 * Runs when a gift is picked in the free-bet gift dialog. It logs the choice, closes and drops the
 * dialog, then stores the gift id, or an empty id, with the amount in the view model.
 */
package com.velravio.rush.view

import com.velravio.commons.models.GiftItem
import com.velravio.commons.utils.Analytics

/**
 * Handler for gift selection in FBG dialog
 */
class GiftSelectionHandler(
    private val fragment: RushFragment,
    private val item: GiftItem,
    private val amount: Double
) : () -> Unit {
    override fun invoke() {
        Analytics.sendEvents("FBGSelected", fragment.gameDetails?.name)
        fragment.freeBetGiftDialog?.closeDialog()
        fragment.freeBetGiftDialog = null

        // Set gift value
        fragment.rushViewModel.setGiftValues(item.giftId ?: "", amount)
    }
}
