package com.velravio.spindabottle.views

import com.velravio.sglibrary.R
import com.velravio.spindabottle.viewmodels.AvailableViewModel

/**
 * Resets the bet amount to the original amount, clears the applied gift
 * and closes the free bet gift dialog.
 * */
class ResetBetAmountAction(
    private val fragment: SpinFragment,
    private val info: AvailableViewModel.AmountConfigInfo?
) : () -> Unit {
    override fun invoke() {
        fragment.soundViewModel.play(fragment.getString(R.string.click_secondary))
        fragment.binding?.betAmountbox?.setBetAmount(info?.betAmount, fragment.amountHistory)
        // The chip slider needs a non-null amount, so a missing config falls back to 0.0 there,
        // while the box receives the null as is.
        fragment.binding?.chipSlider?.setBetAmount(info?.betAmount?:0.0, fragment.amountHistory)
        fragment.viewModel?.setBetAmountFromSlider(info?.betAmount)
        fragment.viewModel?.setGiftAppliedDetail(null)
        fragment.freeBetGiftDialog?.closeDialog()
        // The reference is dropped after closing so the fragment holds nothing that points to the
        // closed dialog.
        fragment.freeBetGiftDialog = null
    }
}
