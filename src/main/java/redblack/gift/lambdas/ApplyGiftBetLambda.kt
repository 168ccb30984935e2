/*
 * Undoes an applied gift by putting the bet amount captured in configInfo back on the amount box,
 * the slider and the round view model, then closing and forgetting the gift dialog.
 */
package redblack.gift.lambdas

import com.velravio.redblack.viewmodels.RoundViewModel
import com.velravio.redblack.views.fragments.RedBlackFragment
import com.velravio.sglibrary.R

internal class ApplyGiftBetLambda(
    private val fragment: RedBlackFragment,
    private val configInfo: RoundViewModel.AmountConfigInfo,
) : () -> Unit {
    override fun invoke() = with(fragment) {
        soundViewModel.play(getString(R.string.click_secondary))
        binding?.betAmountbox?.setBetAmount(configInfo.betAmount, betAmountList)
        binding?.redChipSlider?.setBetAmount(configInfo.betAmount, betAmountList)
        roundViewModel.setBetAmountFromSlider(configInfo.betAmount)
        // Clearing the applied gift means a later bet request carries no gift id or gift amount.
        roundViewModel.setGiftAppliedDetail(null)
        freeBetGiftDialog?.closeDialog()
        freeBetGiftDialog = null
    }
}
