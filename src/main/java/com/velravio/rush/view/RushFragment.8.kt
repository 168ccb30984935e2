package com.velravio.rush.view

import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.session.AccountEventListener
import com.velravio.cms.utils.CMSUpdate
import com.velravio.commons.remote.model.HTTPResponse
import com.velravio.commons.remote.model.LoadingState
import com.velravio.commons.remote.model.Status
import com.velravio.commons.utils.Analytics
import com.velravio.commons.utils.LaunchRateAlgo
import com.velravio.commons.views.GameMainActivity
import com.velravio.lobby.remote.models.GameDetails
import com.velravio.rush.model.response.RushPlaceBetResponse
import com.velravio.rush.model.response.WalletInfoResponse
import com.velravio.rush.util.AutoBetLiveData
import com.velravio.rush.util.RushErrorHandler
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.SgFragmentRushBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import rush.chat.coroutines.PayoutCoroutine

class RushFragment : Fragment(), GameMainActivity.GameFragment, AccountEventListener, LaunchRateAlgo.ReturnDeviceIdentifier {

    var gameDetails: GameDetails? = null
    var balance: Double? = null
    var amountInput = ""
    var amountTextWatcher: TextWatcher? = null
    var walletInfo: WalletInfoResponse? = null

    // Getter for binding
    var binding: SgFragmentRushBinding? = null

    var minBet = 0.0
    var minMultiplier = 0.0
    var maxPayout = 0.0

    var isInitialized = false
    var selectedIndex = 0
    var stepCount = 0
    var isLocked = false
    var isShowing = false

    // True while auto betting is running
    var autoBetActive = false

    // True while a bet request is in flight
    var betInProgress = false

    // Number of auto bet rounds played so far
    var roundsPlayed = 0


    private fun handlePlaceBetState(state: LoadingState<HTTPResponse<RushPlaceBetResponse>>) {
        when (state.status) {
            Status.SUCCESS -> {
                //stop the sounds
                soundViewModel.stopAllSounds()

                playSound(getString(R.string.sg_rush_car_pass_away))
                //car functionality
                binding?.carMotionLayout?.transitionToEnd()

                animateCoefficients(state.data?.data)
                // Runs the payout in its own coroutine
                lifecycleScope.launch(block = PayoutCoroutine(state.data?.data, this@RushFragment))

                betInProgress = false

                if (autoBetActive) {
                    // Pre-increment, so rounds 1 to 99 keep auto betting; the success that lifts
                    // roundsPlayed from 99 to 100 takes the else branch and ends auto betting.
                    if (++roundsPlayed <= 99){
                        val betAmount = rushViewModel.betAmount?.toDouble() ?: 0.0
                        // A null balance counts as 0.0, so auto betting stops whenever the balance
                        // is unknown and the bet amount is above zero.
                        if ((balance ?: 0.0) < betAmount) {
                            autoBetActive = false
                            resetRoundsPlayed()
                        }
                        else {
                            // The running count goes to the UI and to AutoBetLiveData only when
                            // another round will follow.
                            animateRoundsPlayed(roundsPlayed)
                            AutoBetLiveData.autoBetLiveData.setValue(state.data?.data)
                            AutoBetLiveData.autoBetCountLiveData.setValue(roundsPlayed.toString())
                            updateBetViews()
                        }

                    } else {
                        autoBetActive = false
                        // The reset waits at least 1200 ms, so lines below still publish the final
                        // count of 100 before it is cleared; the wait is dropped if lifecycleScope
                        // is cancelled first.
                        lifecycleScope.launch {
                            delay(1200)
                            resetRoundsPlayed()
                        }
                        animateRoundsPlayed(roundsPlayed)
                        AutoBetLiveData.autoBetLiveData.setValue(state.data?.data)
                        AutoBetLiveData.autoBetCountLiveData.setValue(roundsPlayed.toString())
                    }

                    // Sent on every auto-bet success, including the final round and the round
                    // stopped for low balance.
                    Analytics.sendEvents(
                        "BetPlaced",
                        gameDetails?.name,
                        "On",
                        "Auto",
                        roundsPlayed.toString()
                    )

                } else {
                    // Promotional gifts are refetched only after a manual bet that carried a gift
                    // amount above zero.
                    val giftAmount = state.data?.data?.giftAmount ?: 0.0
                    if (giftAmount > 0) {
                        rushViewModel.getPromotionalGifts()
                    }
                }
                // Gift values are cleared after every success, so a gift is never reused on the
                // next bet.
                rushViewModel.setGiftValues(null, null)
            }

            Status.FAILED -> {
                resetBetControls()
                hideFireAnimation()

                if (binding?.payoutError?.visibility == View.VISIBLE) {
                    showPayoutError()
                }

                rushViewModel.setGiftValues(null, null)

                // Shows the error dialog with exit, retry and dismiss actions
                this.activity?.let { activity ->
                    context?.let { ctx ->
                        RushErrorHandler.showErrorDialog(
                            activity,
                            soundViewModel,
                            "Rush", state.error,
                            exitCall =  {
                                onExitCall(true, "error_alert", "Exit")
                            },
                            openPlaystore =  {},
                            retryButtonFunctionality = {
                                val selectedCurrency = walletInfo?.currency
                                val betAmount = binding?.tvAmt?.text?.toString()
                                val betPayout = binding?.tvMulti?.text?.toString()?.let {
                                    // Drops the last character of the shown multiplier text, e.g.
                                    // a 5-character text keeps its first 4.
                                    it.substring(0,binding?.tvMulti?.text.toString().length - 1)
                                }
                                // Set the betAmount of this instance
                                rushViewModel.setBetAmountValue(betAmount)
                                if(!selectedCurrency.isNullOrEmpty() && !betAmount.isNullOrEmpty() && betPayout != null && !betPayout.isNullOrEmpty()) {
                                    toggleFireAnimation(true)
                                    rushViewModel.placeBet(selectedCurrency, rushViewModel.betAmount ?: "",
                                        betPayout ?: "", rushViewModel.giftId, rushViewModel.giftAmount)
                                }
                            },
                            color = ContextCompat.getColor(ctx,R.color.try_again_color),
                            dismissButtonFunctionality = {
                                if (binding?.autoBetRedBtn?.visibility == View.VISIBLE && !isRemoving) {
                                    autoBetActive = false
                                    hideAutoRedButton()
                                }
                                if (!isRemoving) {
                                    resetBetControls()
                                }
                            },
                            defaultButtonFunctionality = {
                                rushViewModel.updateWallet()
                                if (binding?.autoBetRedBtn?.visibility == View.VISIBLE && !isRemoving) {
                                    autoBetActive = false
                                    showErrorToast(CMSUpdate.findValue(getString(R.string.err_something_wrong_cms), getString(R.string.sg_rush_something_went_wrong)))
                                    hideAutoRedButton()
                                }
                                if (!isRemoving) {
                                    resetBetControls()
                                }

                            })
                    }
                }
            }

            Status.RUNNING -> {
                // Captured once so the loader choice below follows betInProgress as it stood when
                // RUNNING arrived.
                val loader = betInProgress

                // Both the children and the container are disabled so no control in the row takes
                // input while a bet is running.
                binding?.layoutMultiplier?.apply {
                    for (i in 0 until childCount) {
                        getChildAt(i)?.apply {
                            isEnabled = false
                        }
                    }
                    isEnabled = false
                }

                binding?.layoutAmount?.apply {
                    for (i in 0 until childCount) {
                        getChildAt(i)?.apply {
                            isEnabled = false
                        }
                    }
                    isEnabled = false
                }

                // The win-chance text is disabled and dimmed to 0.5 alpha along with the amount
                // and multiplier texts.
                binding?.tvWinChanceText?.isEnabled = false
                binding?.placeBetBtn?.isEnabled = false
                binding?.autoBetBtn?.isEnabled = false
                binding?.tvAmt?.alpha = 0.5f
                binding?.tvMulti?.alpha = 0.5f
                binding?.tvWinChanceText?.alpha = 0.5f

                if (loader) {
                    binding?.loaderPlaceBet?.visibility = View.VISIBLE
                } else {
                    binding?.loaderPlaceBet?.visibility = View.INVISIBLE
                }

                binding?.placeBetMotionLayout?.let { motionLayout ->
                    motionLayout.getConstraintSet(R.id.start)?.let { constraintSet ->
                        constraintSet.setAlpha(R.id.place_bet_btn, 0.5f)
                        constraintSet.applyTo(binding?.placeBetMotionLayout)
                    }
                }

                binding?.placeBetMotionLayout?.let { motionLayout ->
                    motionLayout.getConstraintSet(R.id.start)?.let { constraintSet ->
                        constraintSet.setAlpha(R.id.auto_bet_btn, 0.5f)
                        constraintSet.applyTo(binding?.placeBetMotionLayout)
                    }
                }

                if (autoBetActive) {
                    binding?.placeBetMotionLayout?.transitionToEnd()
                } else {
                    binding?.placeBetBtn?.text = ""
                }
            }

            else -> {}
        }
    }


}
