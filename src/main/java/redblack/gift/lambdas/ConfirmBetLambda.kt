/*
 * Handles the answer from the bet confirmation dialog for one card decision. In both cases it
 * first unlocks the controls and plays the close sounds. On confirm it builds a place-bet request
 * from the round view model's round, user bet amount and any applied gift, then pops the dialog.
 * On cancel it turns the loader off, pops the dialog and re-enables the bet controls.
 */
package redblack.gift.lambdas

import com.velravio.redblack.remote.models.PlaceBetRequest
import com.velravio.redblack.remote.models.enums.BetCardDecision
import com.velravio.redblack.views.fragments.RedBlackFragment
import com.velravio.sglibrary.R

internal class ConfirmBetLambda(
    private val fragment: RedBlackFragment,
    private val decision: BetCardDecision,
) : (Boolean) -> Unit {
    override fun invoke(confirmed: Boolean): Unit = with(fragment) {
        enableButtons()
        lockControls(false)
        soundViewModel.play(requireContext().getString(R.string.popup_small_close))
        soundViewModel.play(requireContext().getString(R.string.click_close))
        if (confirmed) {
            soundViewModel.play(requireContext().getString(R.string.click_primary))
            // The next turn follows the current round's turn; 0 when no round is known yet
            val turnID = roundViewModel.roundDetail.value?.turnId?.plus(1)
            // Gift id and gift amount stay null when no gift has been applied, and round id stays
            // null when no round detail is known.
            userActionViewModel.placeBet(
                PlaceBetRequest(
                    turnId = turnID ?: 0,
                    betAmount = roundViewModel.userBetAmount.value,
                    decision = decision,
                    roundId = roundViewModel.roundDetail.value?.roundId,
                    giftId = roundViewModel.giftAppliedDetail.value?.giftItem?.giftId,
                    giftBetAmount = roundViewModel.giftAppliedDetail.value?.amount,
                ),
            )
            parentFragmentManager.popBackStackImmediate()
        } else {
            setLoader = false
            soundViewModel.play(getString(R.string.click_secondary))
            parentFragmentManager.popBackStackImmediate()
            // Runs after the pop, so the controls are re-enabled once the dialog has left the back
            // stack.
            enableBetControls()
        }
    }
}
