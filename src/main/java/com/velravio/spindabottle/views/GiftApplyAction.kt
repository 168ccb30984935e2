package com.velravio.spindabottle.views

import com.velravio.commons.models.GiftItem
import com.velravio.spindabottle.viewmodels.AvailableViewModel

/**
 * Applies the selected gift.
 *
 * If the gift amount is higher than the current bet amount, the bet amount
 * is raised to the gift amount and the residual becomes zero.
 * Then the gift applied box is shown and the applied gift is stored.
 * */
class GiftApplyAction(
    private val info: AvailableViewModel.AmountConfigInfo?,
    private val fragment: SpinFragment
) : (GiftItem, Double) -> Unit {
    override fun invoke(giftItem: GiftItem, calculatedAmount: Double) {
        // Residual is the bet minus the gift amount. For example, a bet of 10.0 with a gift of
        // 15.0 gives -5.0, so the bet is raised to 15.0 and the residual becomes 0.0.
        var residual = (info?.betAmount ?: 0.0) - calculatedAmount
        if (residual < 0){
            fragment.binding?.betAmountbox?.setBetAmount(calculatedAmount, fragment.amountHistory)
            fragment.binding?.chipSlider?.setBetAmount(calculatedAmount, fragment.amountHistory)
            fragment.viewModel?.setBetAmountFromSlider(calculatedAmount)
            fragment.confirmDialog?.updateMessageText(calculatedAmount)
            residual = 0.0
        }

        // The reset action restores the bet from info, which is the amount before any raise above.
        fragment.confirmDialog?.showGiftAppliedBox(
            giftItem, calculatedAmount, residual,
            CloseGiftDialogAction(fragment),
            ResetBetAmountAction(fragment, info)
        )
        // The stored residual is never negative because of the clamp above.
        fragment.viewModel?.setGiftAppliedDetail(
            AvailableViewModel.GiftAppliedDetail(
                giftItem,
                calculatedAmount,
                residual
            )
        )
    }
}
