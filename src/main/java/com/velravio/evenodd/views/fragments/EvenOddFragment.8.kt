package com.velravio.evenodd.views.fragments

import android.content.DialogInterface
import android.opengl.GLSurfaceView
import android.view.View
import app.session.AccountEventListener
import com.velravio.commons.remote.model.HTTPResponse
import com.velravio.commons.remote.model.LoadingState
import com.velravio.commons.remote.model.Status
import com.velravio.commons.utils.LaunchRateAlgo
import com.velravio.commons.utils.ObservableNotify
import com.velravio.commons.views.BaseFragment
import com.velravio.commons.views.GameMainActivity
import com.velravio.evenodd.remote.models.DetailResponse
import com.velravio.evenodd.remote.models.WalletInfo
import com.velravio.evenodd.utils.EvenOddAnimListener
import com.velravio.evenodd.viewmodels.AvailableViewModel
import com.velravio.evenodd.views.SoundResume
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.EvenoddGameFragmentBinding
import java.util.ArrayList

class EvenOddFragment : BaseFragment<AvailableViewModel, EvenoddGameFragmentBinding>(),
    LaunchRateAlgo.ReturnDeviceIdentifier, GameMainActivity.GameFragment, EvenOddAnimListener,
    AccountEventListener, SoundResume {

    var detailResponse: DetailResponse? = null
    var lastBetAmount: Double = 0.0
    var addMoneyThreshold: Double = 0.0
    var balanceDelta: Double = 0.0
    var addButtonIcon: Int = 0
    var streakCount: Int = 0
    var isGameStarted: Boolean = false
    var balance: Double? = null
    var retryCount: Int = 0
    var balance2: Double = 0.0
    var isReplay: Boolean = false
    var betSelection: String = ""
    var roundId: String = ""
    var currency: String = ""
    var amountHistory: ArrayList<Double>? = null
    var exiting: Boolean = false

    // UI Control Functions
    fun setControlsLoading(isInitialLoad: Boolean) {
        // Every control is dimmed to half opacity and disabled; the wallet text is dimmed but
        // stays enabled.
        binding?.apply {
            rebetBtn.alpha = 0.5f
            rebetBtn.isEnabled = false

            newRoundBtn.alpha = 0.5f
            newRoundBtn.isEnabled = false
            newRoundBtn.isClickable = false

            selectEvenBtn.isClickable = false
            selectEvenBtn.alpha = 0.5f
            selectEvenBtn.isEnabled = false

            selectOddBtn.isClickable = false
            selectOddBtn.alpha = 0.5f
            selectOddBtn.isEnabled = false

            betchipContainer.alpha = 0.5f
            betchipContainer.isEnabled = false

            chipSlider.alpha = 0.5f
            chipSlider.isEnabled = false
            walletTextView.alpha = 0.5f

            chipSlider.isEnabled = false
        }
        // The header loader appears only on the first load, not on later reloads.
        if (isInitialLoad) {
            binding?.gameHeader?.spinkitLoader(View.VISIBLE)
        }
    }

    fun logError(throwable: Throwable) {
        throwable.printStackTrace()
    }

    companion object {
        fun playCloseSound(fragment: EvenOddFragment, dialog: DialogInterface) {
            fragment.soundViewModel.play(fragment.getString(R.string.click_close))
        }

        // Handles wallet info updates; a blank currency is retried up to three times before the screen closes
        fun handleWalletState(
            fragment: EvenOddFragment,
            isInitialLoad: Boolean,
            it: LoadingState<HTTPResponse<WalletInfo>>
        ) {
            // This runs for every emission, including loading and error states, which otherwise
            // change nothing.
            fragment.exiting = false
            fragment.binding?.gameHeader?.alpha = 1f
            when (it.status) {
                Status.SUCCESS -> {
                    if (it.data?.data?.currency.isNullOrBlank()) {
                        if (fragment.streakCount < 3) {
                            // The early return keeps a blank-currency response from being stored;
                            // the fresh walletInfo() request delivers the next try through this
                            // same handler.
                            fragment.viewModel?.walletInfo(); fragment.streakCount++; return
                        }
                        else fragment.activity?.finish()
                    } else fragment.streakCount = 0
                    // The delta is only computed when a balance was already known, so the first
                    // load leaves it at 0. For example, a previous balance of 100 and a new one of
                    // 80 give a delta of 20.
                    fragment.balance?.let { currentBalance ->
                        fragment.balanceDelta = currentBalance - it.data?.data?.balance!!
                    }
                    // On replay, only currency and balance are stored; the header, add icon and
                    // wallet text are left untouched.
                    if (!fragment.isReplay) {
                        // Game details are requested only on the first load, seeded with
                        // lastBetAmount.
                        if (isInitialLoad) {
                            fragment.viewModel?.gameDetails(fragment.lastBetAmount)
                            fragment.subscribeGameDetails()
                        }
                        fragment.balance = it.data?.data?.balance
                        // A null balance counts as 0, so any positive balance2 then shows the red
                        // add icon. For example, a balance of 3 against a balance2 of 5 turns the
                        // icon red.
                        if ((fragment.balance ?: 0.0) < fragment.balance2) {
                            fragment.addButtonIcon =
                                R.drawable.hamberger_add_more_red
                            val addIconDrawable = fragment.addButtonIcon
                            fragment.binding?.gameHeader?.redMark?.visibility = View.VISIBLE
                            fragment.binding?.hamburgerMenu?.updateAddButton(addIconDrawable)
                        }
                        fragment.currency = it.data?.data?.currency ?: ""
                        fragment.binding?.walletTextView?.setBalance(
                            it.data?.data?.currency,
                            it.data?.data?.balance
                        )
                    } else {
                        fragment.currency = it.data?.data?.currency ?: ""
                        fragment.balance = it.data?.data?.balance
                    }
                }
                else -> {}
            }
        }

        // Stops continuous rendering of the dice surfaces
        fun pauseCubeRendering(fragment: EvenOddFragment) {
            fragment.binding?.cubeLayout?.apply {
                renderMode = GLSurfaceView.RENDERMODE_WHEN_DIRTY
            }
            fragment.binding?.cubeLayout3?.apply {
                renderMode = GLSurfaceView.RENDERMODE_WHEN_DIRTY
            }
            fragment.binding?.cubeLayout2?.apply {
                renderMode = GLSurfaceView.RENDERMODE_WHEN_DIRTY
            }
        }

        fun extractNotifyVal(it: ObservableNotify): Boolean? {
            return it.notifyVal
        }

        fun updateBetAmounts(fragment: EvenOddFragment, bet: Double?) {
            // A null bet leaves the add-money visibility as it was. Otherwise the button shows
            // only when a positive bet covers the whole balance and that balance is at or below
            // the threshold. For example, a balance of 5, a threshold of 10 and a bet of 5 show
            // it.
            bet?.let {
                if (fragment.balance != null && it >= (fragment.balance
                        ?: 0.0) && it > 0.0 && (fragment.balance
                        ?: 0.0) <= fragment.addMoneyThreshold
                ) {
                    fragment.binding?.addMoney?.visibility = View.VISIBLE
                } else {
                    fragment.binding?.addMoney?.visibility = View.GONE
                }
            }
            fragment.binding?.betchipContainer?.setBetAmount(
                bet,
                fragment.viewModel?.roundDetail?.value?.maxAmount
            )
            if (fragment.retryCount != 0) {
                if ((fragment.balance
                        ?: 0.0) < (fragment.viewModel?.roundDetail?.value?.defaultAmount
                        ?: 0.0) && fragment.retryCount == 0
                ) {
                    if ((fragment.balance
                            ?: 0.0) < (fragment.viewModel?.roundDetail?.value?.minAmount
                            ?: 0.0)
                    ) {
                        fragment.binding?.chipSlider?.setConfiguration(
                            fragment.detailResponse?.minAmount,
                            fragment.viewModel?.roundDetail?.value?.maxAmount,
                            fragment.detailResponse?.defaultAmount
                        )
                        fragment.binding?.betAmountbox?.setBetAmount(
                            fragment.viewModel?.roundDetail?.value?.minAmount,
                            fragment.amountHistory
                        )
                        fragment.binding?.chipSlider?.setBetAmount(
                            fragment.viewModel?.roundDetail?.value?.minAmount ?: 0.0,
                            fragment.amountHistory
                        )
                    } else {
                        fragment.binding?.chipSlider?.setSeekMax()
                        fragment.binding?.betAmountbox?.setBetAmount(
                            fragment.balance,
                            fragment.amountHistory
                        )
                        fragment.balance?.let { fragment.binding?.chipSlider?.setBetAmount(it, fragment.amountHistory) }
                    }
                } else {
                    fragment.binding?.betAmountbox?.setBetAmount(bet, fragment.amountHistory)
                    bet?.let { fragment.binding?.chipSlider?.setBetAmount(it, fragment.amountHistory) }
                }

                // Offer to add money once the bet reaches 80% of a low balance
                if ((bet
                        ?: 0.0) >= ((fragment.balance ?: 0.0) * 0.8) && ((fragment.balance
                        ?: 0.0) <= fragment.addMoneyThreshold)
                ) {
                    // This only ever turns the button on; hiding it is left to the check at the
                    // top of this method.
                    fragment.binding?.addMoney?.visibility = View.VISIBLE
                }
            }
        }
    }
}
