/*
 * Passes gift-dialog events to FruitHuntBase: closing the dialog or using a gift dismisses it, and
 * showing it fills in the gifts and locks the drawer.
 */
package com.velravio.fruithunt.views

import androidx.drawerlayout.widget.DrawerLayout

import com.velravio.commons.models.GiftItem
import com.velravio.fruithunt.views.fbg.FHuntFbgCallbacks

internal class FbgDialogCallbacks(private val fruitHuntBase: FruitHuntBase) : FHuntFbgCallbacks {
    override fun onDialogClosed() {
        fruitHuntBase.dismissFbgDialog()
    }

    override fun onDialogVisible() {
        // Gifts are passed only when giftItems is non-null, along with the game's min and max
        // amounts.
        fruitHuntBase.giftItems?.let {
            fruitHuntBase.mFbgDialog?.setGiftItems(
                it,
                fruitHuntBase.fhViewModel.gameDetails.minAmount,
                fruitHuntBase.fhViewModel.gameDetails.maxAmount
            )
        }
        // Keeps the drawer locked closed while the dialog is shown.
        fruitHuntBase.mBinding?.drawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
    }

    override fun onGiftUseClicked(giftItem: GiftItem) {
        // The opened gift box is shown before the dialog is dismissed.
        fruitHuntBase.showOpenedGiftBox(giftItem)
        fruitHuntBase.dismissFbgDialog()
    }
}
