/*
 * Handles a stake-chip tap when chips are enabled: it records the amount, plays a click sound if
 * music is on, resets the slider, then opens either an upgrade dialog or the bet view.
 */
package com.velravio.fruithunt.views

import com.velravio.fruithunt.utils.playSound
import com.velravio.fruithunt.views.chips.adapter.FHuntDraveNorCallbacks
import com.velravio.sglibrary.R

internal class DraveNorChipCallbacks(private val fruitHuntBase: FruitHuntBase) : FHuntDraveNorCallbacks {
    override fun onChipSelected(chipAmount: Double) {
        if (!fruitHuntBase.chipsEnabled) {
            return
        }
        // The work runs through doInBackground, and UI steps are posted back with doOnUI.
        fruitHuntBase.doInBackground {
            fruitHuntBase.setCurrentBetAmount(chipAmount)
            if (fruitHuntBase.isMusicOn(fruitHuntBase.preferences)) {
                playSound(fruitHuntBase.soundViewModel, fruitHuntBase.activity?.getString(R.string.sg_fruit_hunt_select_stake_click))
            }
            fruitHuntBase.fhViewModel.uiChangeSliderState(0)
            // A chip above 80% of the wallet balance opens the upgrade dialog, and a null balance
            // counts as 0. Example: balance 100 gives a limit of 80, so chip 90 opens the dialog
            // and chip 50 shows the bet.
            if ((fruitHuntBase.fhViewModel.userWalletBalance ?: 0.0).times(0.8) < chipAmount) {
                fruitHuntBase.doOnUI { fruitHuntBase.createLoyaltyUpgradeDialog() }
            } else {
                fruitHuntBase.doOnUI { fruitHuntBase.showBet() }
            }
            fruitHuntBase.bAnalyticsHelper?.chipClicked(chipAmount)
        }
    }
}
