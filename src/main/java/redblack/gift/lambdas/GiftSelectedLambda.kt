/*
 * Applies a gift picked in the gift dialog to the pending bet. It shows the gift box in the
 * confirm dialog, with close and delete actions, and records the gift, its credit and the user's
 * remaining share in the round view model.
 */
package redblack.gift.lambdas

import com.velravio.commons.models.GiftItem
import com.velravio.redblack.viewmodels.RoundViewModel
import com.velravio.redblack.views.fragments.RedBlackFragment

internal class GiftSelectedLambda(
    private val configInfo: RoundViewModel.AmountConfigInfo,
    private val fragment: RedBlackFragment,
) : (GiftItem, Double) -> Unit {
    override fun invoke(giftItem: GiftItem, giftedAmount: Double) = with(fragment) {
        // The bet comes from the config captured when the dialog opened, not from the current
        // slider value.
        var remainAmount = configInfo.betAmount - giftedAmount
        // If the gift exceeds the bet, the bet is raised to the gift amount. For example, a bet of
        // 5.0 with a gift of 8.0 gives a remainder of -3.0, so the bet becomes 8.0 and the
        // remainder 0.0.
        if (remainAmount < 0) {
            binding?.betAmountbox?.setBetAmount(giftedAmount, betAmountList)
            binding?.redChipSlider?.setBetAmount(giftedAmount, betAmountList)
            roundViewModel.setBetAmountFromSlider(giftedAmount)
            sgConfirmDialogFragment.updateMessageText(giftedAmount)
            remainAmount = 0.0
        }
        sgConfirmDialogFragment.showGiftAppliedBox(
            giftItem = giftItem,
            creditValue = giftedAmount,
            userAmount = remainAmount,
            closeDialog = CloseGiftDialogLambda(this),
            onDeleteGift = ApplyGiftBetLambda(this, configInfo),
        )
        roundViewModel.setGiftAppliedDetail(
            RoundViewModel.GiftAppliedDetail(
                giftItem,
                giftedAmount,
                remainAmount,
            ),
        )
    }
}
