package com.velravio.redblack.views.fragments

import android.view.View
import androidx.core.content.ContextCompat
import app.session.AccountEventListener
import com.velravio.commons.components.SGConfirmDialogFragment
import com.velravio.commons.remote.model.HTTPResponse
import com.velravio.commons.remote.model.LoadingState
import com.velravio.commons.remote.model.Status
import com.velravio.commons.utils.LaunchRateAlgo
import com.velravio.commons.viewmodels.SoundViewModel
import com.velravio.commons.views.BaseFragment
import com.velravio.commons.views.GameMainActivity
import com.velravio.redblack.remote.models.BetAmountVO
import com.velravio.redblack.remote.models.FetchBetAmountResponse
import com.velravio.redblack.utils.RedBlackErrorHandler
import com.velravio.redblack.viewmodels.GameViewModel
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.RedblackMainGameFragmentBinding

/**
 * Fragment for the Red-Black game; it applies fetched bet limits to the chip slider, chip
 * container and bet box.
 */
class RedBlackFragment: BaseFragment<GameViewModel, RedblackMainGameFragmentBinding>(), GameMainActivity.GameFragment, AccountEventListener, LaunchRateAlgo.ReturnDeviceIdentifier {
    var betAmount: BetAmountVO? = null
    private var clampedBetAmount = 0.0
    private var balanceLimit = 0.0
    private var lastSliderValue = 0.0
    private var betAdjustFlagA = 0
    private var betAdjustFlagB = 0
    private var confirmDialog: SGConfirmDialogFragment? = null
    private lateinit var soundViewModel: SoundViewModel
    private var height = 0
    private var currencyCode = ""
    private var gameName = ""
    private var roundId = ""

    companion object {
        // Applies the fetched bet limits to the chips, slider and bet box and updates the balance warnings.
        @JvmStatic
        fun handleGameState(fragment: RedBlackFragment, state: LoadingState<HTTPResponse<FetchBetAmountResponse>>) {
            // with(fragment) lets this static handler read and write the fragment's private fields
            // directly.
            with(fragment) {
                when (state.status) {
                    Status.SUCCESS -> {
                        // get promotional gifts and reset the applied gift
                        getPromotionalGiftViewModel().getPromotionalGifts()
                        getRoundViewModel().setGiftAppliedDetail(null)

                        binding?.redblackCardView?.setCardUnDraw()

                        binding?.redblackLevelIndicator?.setCurrentTurn(
                            state.data?.data?.turnId
                        )
                        // A missing maxAmount gives 0.0, so the later "<= balanceLimit" checks
                        // hold only when currentBetAmount is zero or negative.
                        balanceLimit = state.data?.data?.betAmountVO?.maxAmount ?: 0.0
                        binding?.betchipContainer?.setMinMaxChip(state.data?.data?.betAmountVO?.minAmount, state.data?.data?.betAmountVO?.maxAmount)
                        // Elvis binds tighter than comparison, so this reads (minAmount ?: 0.0) >=
                        // (currentBetAmount ?: 0.0). The warnings show when currentBetAmount is at
                        // or below the minimum and within balanceLimit. Example: min 10, current
                        // 5, max 500 shows them.
                        if (currentBetAmount != null && state.data?.data?.betAmountVO?.minAmount ?: 0.0 >= (currentBetAmount ?: 0.0) && (currentBetAmount ?: 0.0) <= balanceLimit) {
                            binding?.addMoney?.visibility = View.VISIBLE
                            binding?.gameHeader?.getRedMark()?.visibility = View.VISIBLE
                            binding?.hamburgerMenu?.updateAddButton(R.drawable.hamberger_add_more_red)
                            binding?.errorText?.visibility = View.VISIBLE
                            binding?.betAmountbox?.setErrorBetAmount()
                        } else {
                            binding?.addMoney?.visibility = View.GONE
                            binding?.gameHeader?.getRedMark()?.visibility = View.GONE
                            binding?.hamburgerMenu?.updateAddButton(R.drawable.hamberger_add_more_bg)
                        }
                        // This block sets the slider and bet box first. When betMode is 0, the
                        // block below runs afterwards and its values replace these.
                        if ((currentBetAmount ?: 0.0) < state.data?.data?.betAmountVO?.maxAmount ?: 0.0) {
                            binding?.redChipSlider?.setConfiguration(state.data?.data?.betAmountVO?.minAmount, currentBetAmount, betAmount?.defaultAmount)
                            binding?.betchipContainer?.setBetAmount(state.data?.data?.betAmountVO?.minAmount, state.data?.data?.betAmountVO?.maxAmount)
                            if ((currentBetAmount ?: 0.0) < state.data?.data?.betAmountVO?.defaultAmount ?: 0.0) {
                                if ((currentBetAmount ?: 0.0) < state.data?.data?.betAmountVO?.minAmount ?: 0.0) {
                                    binding?.redChipSlider?.setConfiguration(state.data?.data?.betAmountVO?.minAmount, state.data?.data?.betAmountVO?.maxAmount, state.data?.data?.betAmountVO?.minAmount)
                                    binding?.betAmountbox?.setBetAmount(state.data?.data?.betAmountVO?.minAmount, betAmountList)
                                    binding?.redChipSlider?.setBetAmount(state.data?.data?.betAmountVO?.minAmount ?: 0.0, betAmountList)
                                } else {
                                    binding?.redChipSlider?.setSeekMax()
                                    binding?.betAmountbox?.setBetAmount(currentBetAmount, betAmountList)
                                }
                            } else {
                                binding?.betAmountbox?.setBetAmount(state.data?.data?.betAmountVO?.defaultAmount, betAmountList)
                            }
                        } else {
                            binding?.redChipSlider?.setConfiguration(state.data?.data?.betAmountVO?.minAmount, state.data?.data?.betAmountVO?.maxAmount, betAmount?.defaultAmount)
                            binding?.betchipContainer?.setBetAmount(state.data?.data?.betAmountVO?.minAmount, state.data?.data?.betAmountVO?.maxAmount)
                            binding?.betAmountbox?.setBetAmount(state.data?.data?.betAmountVO?.defaultAmount, betAmountList)
                        }

                        if (betMode == 0) {
                            // At or below the minimum, the slider ceiling becomes maxAmount.
                            // Example: min 10, max 500, current 5 gives 500. Above the minimum,
                            // the ceiling comes from currentBetAmount.coerceAtMost(maxAmount).
                            clampedBetAmount = if (currentBetAmount ?: 0.0 <= state.data?.data?.betAmountVO?.minAmount ?: 0.0)
                                state.data?.data?.betAmountVO?.maxAmount ?: 0.0
                            else
                                (currentBetAmount ?: 0.0).coerceAtMost(state.data?.data?.betAmountVO?.maxAmount ?: 0.0)

                            if ((currentBetAmount ?: 0.0) > state.data?.data?.betAmountVO?.minAmount ?: 0.0) {
                                // In this branch defaultAmount must be present; the !! throws if
                                // it is null.
                                val defaultAmount = (currentBetAmount ?: 0.0).coerceAtMost(state.data?.data?.betAmountVO?.defaultAmount!!)
                                // state.data.data must also be non-null here, or the !! throws.
                                binding?.redChipSlider?.setConfiguration(state.data.data!!.betAmountVO.minAmount, clampedBetAmount, defaultAmount)
                                binding?.betAmountbox?.setBetAmount(defaultAmount, betAmountList)
                                binding?.redChipSlider?.setBetAmount(defaultAmount, betAmountList)
                            } else {
                                if ((currentBetAmount ?: 0.0) < state.data?.data?.betAmountVO?.defaultAmount ?: 0.0) {
                                    binding?.redChipSlider?.setConfiguration(state.data?.data?.betAmountVO?.minAmount, clampedBetAmount, state.data?.data?.betAmountVO?.minAmount)
                                    binding?.betAmountbox?.setBetAmount(state.data?.data?.betAmountVO?.minAmount, betAmountList)
                                    binding?.redChipSlider?.setBetAmount(state.data?.data?.betAmountVO?.minAmount ?: 0.0, betAmountList)
                                } else {
                                    binding?.redChipSlider?.setConfiguration(state.data?.data?.betAmountVO?.minAmount, clampedBetAmount, state.data?.data?.betAmountVO?.defaultAmount)
                                    binding?.betAmountbox?.setBetAmount(state.data?.data?.betAmountVO?.defaultAmount, betAmountList)
                                    binding?.redChipSlider?.setBetAmount(state.data?.data?.betAmountVO?.defaultAmount ?: 0.0, betAmountList)
                                }
                            }

                            // This compares the amount just written into the bet box, so it must
                            // run after the branches above have set it.
                            if (binding?.betAmountbox?.getBetAmount() ?: 0.0 > currentBetAmount ?: 0.0) {
                                binding?.gameHeader?.getRedMark()?.visibility = View.VISIBLE
                                binding?.hamburgerMenu?.updateAddButton(R.drawable.hamberger_add_more_red)
                                binding?.errorText?.visibility = View.VISIBLE
                                binding?.betAmountbox?.setErrorBetAmount()
                            } else {
                                // currentBetAmount!! throws if currentBetAmount is null. Add money
                                // shows when the box amount is at least 80% of currentBetAmount.
                                // Example: current 100 needs a box amount of 80 or more.
                                if (binding?.betAmountbox?.getBetAmount() ?: 0.0 >= currentBetAmount!! * 0.8 && (currentBetAmount ?: 0.0) <= balanceLimit) {
                                    binding?.addMoney?.visibility = View.VISIBLE
                                }
                                binding?.gameHeader?.getRedMark()?.visibility = View.GONE
                                binding?.hamburgerMenu?.updateAddButton(R.drawable.hamberger_add_more_bg)
                                binding?.errorText?.visibility = View.INVISIBLE
                                binding?.betAmountbox?.setErrorBetAmountLayout()
                            }
                            // A saved slider value is restored only when one of the adjust flags
                            // is set and the value is positive and no larger than
                            // currentBetAmount.
                            if ((betAdjustFlagA == 1 || betAdjustFlagB == 1) && lastSliderValue > 0.0 && lastSliderValue <= currentBetAmount ?: 0.0) {
                                // Between the minimum and the default, the bet snaps to
                                // clampedBetAmount. Above the default, the saved slider value is
                                // kept. Exactly at the default, neither branch applies.
                                if (currentBetAmount ?: 0.0 > betAmount?.minAmount ?: 0.0 && (currentBetAmount ?: 0.0) < state.data?.data?.betAmountVO?.defaultAmount ?: 0.0) {
                                    binding?.redChipSlider?.setConfiguration(betAmount?.minAmount, clampedBetAmount, clampedBetAmount)
                                    binding?.betAmountbox?.setBetAmount(clampedBetAmount, betAmountList)
                                    binding?.redChipSlider?.setBetAmount(clampedBetAmount, betAmountList)
                                    getRoundViewModel().betAmountDefault = clampedBetAmount
                                } else {
                                    if (currentBetAmount ?: 0.0 > state.data?.data?.betAmountVO?.defaultAmount ?: 0.0) {
                                        binding?.redChipSlider?.setConfiguration(betAmount?.minAmount, clampedBetAmount, lastSliderValue)
                                        binding?.betAmountbox?.setBetAmount(lastSliderValue, betAmountList)
                                        binding?.redChipSlider?.setBetAmount(lastSliderValue, betAmountList)
                                        getRoundViewModel().betAmountDefault = lastSliderValue
                                    }
                                }
                                // Both flags are cleared so the restore happens once per set, even
                                // when neither inner branch applied.
                                betAdjustFlagA = 0
                                betAdjustFlagB = 0
                            }

                        }
                        // Controls are re-enabled on success and on failure. Other states leave
                        // them unchanged.
                        enableBetControls()
                    }
                    Status.FAILED -> {
                        activity?.let {
                            // The deck frame is shown before the error dialog opens over it.
                            binding?.deckFrame?.visibility = View.VISIBLE
                            RedBlackErrorHandler.showErrorDialog(
                                it, soundViewModel, "Red-Black", state.error,
                                onExit = {
                                    exitGame()
                                },
                                onTryAgain = {
                                    restartGame()
                                },
                                tryAgainColor = ContextCompat.getColor(it, R.color.try_again_color)
                            )
                            enableBetControls()
                        }
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Only value 0 enables the clamping and warning block in handleGameState.
     */
    protected var betMode = 0

    private var betAmountList: ArrayList<Double>? = null
    private var currentBetAmount: Double? = null

}
