package com.velravio.spindabottle.views

import android.view.View
import android.view.animation.RotateAnimation
import androidx.core.content.ContextCompat
import com.velravio.commons.components.SGConfirmDialogFragment
import com.velravio.commons.remote.model.HTTPResponse
import com.velravio.commons.remote.model.LoadingState
import com.velravio.commons.remote.model.Status
import com.velravio.commons.utils.LaunchRateAlgo
import com.velravio.commons.viewmodels.SoundViewModel
import com.velravio.commons.views.BaseFragment
import com.velravio.commons.views.GameMainActivity
import com.velravio.lobby.remote.models.GameDetails
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.SpindabottleGameFragmentBinding
import com.velravio.spindabottle.remote.models.DetailResponse
import com.velravio.spindabottle.utils.BottleErrorHandler
import com.velravio.spindabottle.viewmodels.AvailableViewModel
import com.velravio.spindabottle.viewmodels.PromotionalGiftViewModel
import app.session.AccountEventListener

class SpinFragment : BaseFragment<AvailableViewModel, SpindabottleGameFragmentBinding>(), LaunchRateAlgo.ReturnDeviceIdentifier, GameMainActivity.GameFragment, AccountEventListener {

    private var gameDetails: GameDetails? = null

    lateinit var promotionalGiftViewModel: Lazy<PromotionalGiftViewModel>

    private var maxBetAmount: Double? = null
    private var balanceLimit: Double = 0.0
    private var minAmount: Double = 0.0
    private var currentBetAmount = 0.0
    private var bottleSpinCount = 0
    private var pendingBetAmount = 0.0
    private var betAmount = 0.0
    private var spinAnimation: RotateAnimation? = null
    private var confirmDialog: SGConfirmDialogFragment? = null
    private lateinit var soundViewModel : SoundViewModel

    var amountHistory: ArrayList<Double>? = null

    private var currency: String = ""
    private var gameId: String = ""

    companion object {
        /**
         * Applies the loaded game details: bet limits, chip and slider configuration
         * and the add-money / error indicators.
         */
        @JvmStatic
        fun handleLoadingState(fragment: SpinFragment, state: LoadingState<HTTPResponse<DetailResponse>>) {
            // Loading and any other status leave the UI untouched.
            when (state.status) {
                Status.SUCCESS -> {
                    // Further game-detail emissions no longer reach this view lifecycle, so the
                    // chat room, exit list and gift requests below are not re-issued by them.
                    fragment.viewModel?.observeGameDetailData()?.removeObservers(fragment.viewLifecycleOwner)
                    fragment.gameDetails?.name?.let { fragment.viewModel?.getChatRoom(it) }
                    fragment.observeChatRoom()

                    fragment.gameDetails?.name?.let { fragment.viewModel?.getExitGameList(it) }
                    fragment.subscribeExitGames()
                    // Throws UninitializedPropertyAccessException if promotionalGiftViewModel was
                    // not assigned before a successful load.
                    fragment.promotionalGiftViewModel.value.getPromotionalGifts()
                    fragment.observePromotionalGift4()

                    fragment.amountHistory = state.data?.data?.betChipList
                    fragment.binding?.betchipContainer?.setMinMaxChip(state.data?.data?.minAmount, state.data?.data?.maxAmount)
                    fragment.binding?.betchipContainer?.setChipList(state.data?.data?.betChipList)
                    fragment.observeBetAmount()
                    // A missing minAmount or maxAmount becomes 0.0, and the comparisons below
                    // treat it as such.
                    fragment.minAmount = state.data?.data?.minAmount ?: 0.0
                    fragment.balanceLimit = state.data?.data?.maxAmount ?: 0.0
                    // Add-money stays hidden if maxBetAmount is unset, exceeds balanceLimit, or is
                    // above minAmount, or if minAmount is not positive. Example: minAmount 10,
                    // maxBetAmount 5, balanceLimit 1000 shows add-money and the bet error.
                    if (fragment.maxBetAmount == null || (state.data?.data?.minAmount ?: 0.0) < (fragment.maxBetAmount ?: 0.0) || (fragment.maxBetAmount
                            ?: 0.0) > fragment.balanceLimit || (state.data?.data?.minAmount ?: 0.0) <= 0
                    ) {
                        fragment.binding?.addMoney?.visibility = View.INVISIBLE
                        fragment.binding?.gameHeader?.redMark?.visibility = View.GONE
                        fragment.binding?.hamburgerMenu?.updateAddButton(R.drawable.hamberger_add_more_bg)
                    } else {
                        fragment.binding?.addMoney?.visibility = View.VISIBLE
                        fragment.binding?.hamburgerMenu?.updateAddButton(R.drawable.hamberger_add_more_red)
                        fragment.binding?.gameHeader?.redMark?.visibility = View.VISIBLE
                        fragment.binding?.errorText?.visibility=View.VISIBLE
                        fragment.binding?.betAmountbox?.setErrorBetAmount()
                    }
                    // Only a positive currentBetAmount overrides the visibility set above. With a
                    // zero bet, the earlier decision stands.
                    if (fragment.currentBetAmount > 0 && fragment.maxBetAmount != null && (fragment.currentBetAmount >= (fragment.maxBetAmount
                            ?: 0.0)) && (fragment.maxBetAmount ?: 0.0 <= fragment.balanceLimit) && (state.data?.data?.minAmount
                            ?: 0.0) > 0
                    ) {
                        fragment.binding?.addMoney?.visibility = View.VISIBLE
                    } else if (fragment.currentBetAmount > 0) {
                        fragment.binding?.addMoney?.visibility = View.INVISIBLE
                    }
                    // The slider spans the full min..max range only when maxBetAmount covers
                    // maxAmount. Otherwise its upper bound is maxBetAmount.
                    if ((fragment.maxBetAmount ?: 0.0) >= (state.data?.data?.maxAmount ?: 0.0)) {
                        fragment.binding?.chipSlider?.setConfiguration(state.data?.data?.minAmount, state.data?.data?.maxAmount, state.data?.data?.defaultAmount)
                        fragment.binding?.betAmountbox?.setBetAmount(state.data?.data?.defaultAmount, state.data?.data?.betChipList)
                    } else {
                        fragment.binding?.chipSlider?.setConfiguration(state.data?.data?.minAmount, fragment.maxBetAmount, state.data?.data?.defaultAmount)
                        if ((fragment.maxBetAmount ?: 0.0) < (state.data?.data?.defaultAmount ?: 0.0)) {
                            // If maxBetAmount is below minAmount, the slider keeps the full range
                            // and the bet is pinned to minAmount.
                            if ((fragment.maxBetAmount ?: 0.0) < (state.data?.data?.minAmount ?: 0.0)) {
                                fragment.binding?.chipSlider?.setConfiguration(state.data?.data?.minAmount, state.data?.data?.maxAmount, state.data?.data?.minAmount)
                                fragment.binding?.betAmountbox?.setBetAmount(state.data?.data?.minAmount, state.data?.data?.betChipList)
                                fragment.binding?.chipSlider?.setBetAmount(state.data?.data?.minAmount
                                        ?: 0.0, state.data?.data?.betChipList)
                            } else {
                                fragment.binding?.chipSlider?.setSeekMax()
                                fragment.binding?.betAmountbox?.setBetAmount(fragment.maxBetAmount, state.data?.data?.betChipList)
                            }
                        } else {
                            fragment.binding?.betAmountbox?.setBetAmount(state.data?.data?.defaultAmount, state.data?.data?.betChipList)
                        }
                    }
                    // Initial bet setup runs only while no spin has happened, so a reload after a
                    // spin keeps the player's chosen bet.
                    if (fragment.bottleSpinCount == 0) {
                        // pendingBetAmount becomes the slider's upper bound. Example: maxBetAmount
                        // 50, minAmount 10, maxAmount 100 gives 50, and the bet starts at min(50,
                        // default 20) = 20.
                        if ((fragment.maxBetAmount ?: 0.0) <= (state.data?.data?.minAmount ?: 0.0)) {
                            fragment.pendingBetAmount = state.data?.data?.maxAmount ?: 0.0
                        } else {
                            fragment.pendingBetAmount = (fragment.maxBetAmount ?: 0.0).coerceAtMost(state.data?.data?.maxAmount ?: 0.0)
                        }
                        if ((fragment.maxBetAmount ?: 0.0) > (state.data?.data?.minAmount ?: 0.0)) {
                            val tempBetAmount = (fragment.maxBetAmount ?: 0.0).coerceAtMost(state.data?.data?.defaultAmount ?: 0.0)
                            fragment.binding?.chipSlider?.setConfiguration(state.data?.data?.minAmount, fragment.pendingBetAmount, tempBetAmount)
                            fragment.binding?.betAmountbox?.setBetAmount(tempBetAmount, state.data?.data?.betChipList)
                            fragment.binding?.chipSlider?.setBetAmount(tempBetAmount, state.data?.data?.betChipList)
                            fragment.betAmount = tempBetAmount
                        } else if ((fragment.maxBetAmount ?: 0.0) < (state.data?.data?.defaultAmount ?: 0.0)) {
                            fragment.binding?.chipSlider?.setConfiguration(state.data?.data?.minAmount, fragment.pendingBetAmount, state.data?.data?.minAmount)
                            fragment.binding?.betAmountbox?.setBetAmount(state.data?.data?.minAmount, state.data?.data?.betChipList)
                            fragment.binding?.chipSlider?.setBetAmount(state.data?.data?.minAmount
                                    ?: 0.0, state.data?.data?.betChipList)
                            fragment.betAmount = state.data?.data?.minAmount ?: 0.0
                        } else {
                            fragment.binding?.chipSlider?.setConfiguration(state.data?.data?.minAmount, fragment.pendingBetAmount, state.data?.data?.defaultAmount)
                            fragment.binding?.betAmountbox?.setBetAmount(state.data?.data?.defaultAmount, state.data?.data?.betChipList)
                            fragment.binding?.chipSlider?.setBetAmount(state.data?.data?.defaultAmount
                                    ?: 0.0, state.data?.data?.betChipList)
                            fragment.betAmount = state.data?.data?.defaultAmount ?: 0.0
                        }

                        // A bet above maxBetAmount shows the red mark, the red add button and the
                        // error text. Otherwise the error layout is cleared.
                        if (fragment.betAmount > (fragment.maxBetAmount ?: 0.0)) {
                            fragment.binding?.gameHeader?.redMark?.visibility = View.VISIBLE
                            fragment.binding?.hamburgerMenu?.updateAddButton(R.drawable.hamberger_add_more_red)
                            fragment.binding?.errorText?.visibility=View.VISIBLE
                            fragment.binding?.betAmountbox?.setErrorBetAmount()
                        } else {
                            // Inside this branch betAmount is at most maxBetAmount, so this holds
                            // only when they are equal.
                            if (fragment.betAmount >= (fragment.maxBetAmount ?: 0.0) && ((fragment.maxBetAmount
                                    ?: 0.0) <= fragment.balanceLimit)) {
                                fragment.binding?.addMoney?.visibility = View.VISIBLE
                            }
                            fragment.binding?.gameHeader?.redMark?.visibility = View.GONE
                            fragment.binding?.hamburgerMenu?.updateAddButton(R.drawable.hamberger_add_more_bg)
                            fragment.binding?.errorText?.visibility=View.INVISIBLE
                            fragment.binding?.betAmountbox?.setErrorBetAmountLayout()
                        }
                    }
                    // Runs after all bet and slider values are set, on every successful load.
                    fragment.resetButtons()
                }
                Status.FAILED -> {
                    // With no attached activity, the failure is dropped and no dialog appears.
                    fragment.activity?.let {
                        // exitGame is handed to the dialog as its callback, so it runs from the
                        // dialog rather than immediately.
                        BottleErrorHandler.showErrorDialog(it,
                            fragment.soundViewModel,
                            "Spin da' Bottle",
                            state.error,
                            { fragment.exitGame() },
                            color = ContextCompat.getColor(it, R.color.try_again_color)
                        )
                    }
                }
                else -> {
                }
            }
        }
    }
}
