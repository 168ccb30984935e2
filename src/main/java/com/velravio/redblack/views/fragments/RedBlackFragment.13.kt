package com.velravio.redblack.views.fragments

import android.animation.Animator
import android.content.DialogInterface
import android.view.View
import android.widget.FrameLayout
import app.session.AccountEventListener
import com.velravio.commons.utils.LaunchRateAlgo
import com.velravio.commons.viewmodels.SoundViewModel
import com.velravio.commons.views.BaseFragment
import com.velravio.commons.views.GameMainActivity
import com.velravio.lobby.remote.models.GameDetails
import com.velravio.redblack.remote.models.BetAmountVO
import com.velravio.redblack.viewmodels.GameViewModel
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.RedblackMainGameFragmentBinding

/**
 * Red-black game screen. It also handles account events and supplies a device identifier for
 * launch-rate checks.
 */
class RedBlackFragment : BaseFragment<GameViewModel, RedblackMainGameFragmentBinding>(),
    GameMainActivity.GameFragment,
    AccountEventListener,
    LaunchRateAlgo.ReturnDeviceIdentifier {


    private var currentBetAmount: Double? = null
    private var betAmount: BetAmountVO? = null
    private var betMode = 0
    private var balanceLimit: Double = 0.0
    private var balanceChange: Double = 0.0
    private lateinit var soundViewModel: SoundViewModel
    private var gameDetails: GameDetails? = null
    private var height: Int = 0

    private var currencyCode = ""
    private var gameName = ""
    private var betAmountList: ArrayList<Double>? = null



    companion object{
        /**
         * Takes the fragment explicitly because companion functions have no instance. A null
         * amount leaves add-money visibility as it is.
         */
        fun onBetAmountChanged(fragment: RedBlackFragment, betAmountBalance: Double?) {
            // Show add money when the entered amount reaches the current bet amount within the balance limit.
            betAmountBalance?.let {
                // Shown only when all hold: a current bet exists, the amount is positive, it is at
                // least the current bet, and the current bet fits the balance limit. For example,
                // with a current bet of 50 and a limit of 100, entering 50 shows add money.
                if (fragment.currentBetAmount != null && (it >= (fragment.currentBetAmount ?: 0.0)) && (it > 0.0) && ((fragment.currentBetAmount
                        ?: 0.0) <= fragment.balanceLimit)
                ) {
                    fragment.binding?.addMoney?.visibility = View.VISIBLE
                } else {
                    fragment.binding?.addMoney?.visibility = View.GONE
                }
            }

            // Runs even for a null amount, with the cap taken from the round detail.
            fragment.binding?.betchipContainer?.setBetAmount(
                betAmountBalance,
                fragment.roundViewModel.roundDetail.value?.betAmountVO?.maxAmount
            )

            if (fragment.betMode != 0) {
                if (((fragment.currentBetAmount ?: 0.0) < (fragment.roundViewModel.roundDetail.value?.betAmountVO?.defaultAmount
                        ?: 0.0)) && fragment.betMode == 0
                ) {
                    if ((fragment.currentBetAmount ?: 0.0) < (fragment.roundViewModel.roundDetail.value?.betAmountVO?.minAmount
                            ?: 0.0)
                    ) {
                        fragment.binding?.redChipSlider?.setConfiguration(
                            fragment.betAmount?.minAmount,
                            fragment.roundViewModel.roundDetail.value?.betAmountVO?.maxAmount,
                            fragment.betAmount?.defaultAmount,
                        )
                        fragment.binding?.betAmountbox?.setBetAmount(
                            fragment.roundViewModel.roundDetail.value?.betAmountVO?.minAmount,
                            fragment.betAmountList
                        )
                        fragment.binding?.redChipSlider?.setBetAmount(
                            fragment.roundViewModel.roundDetail.value?.betAmountVO?.minAmount
                                ?: 0.0, fragment.betAmountList
                        )
                    } else {
                        fragment.binding?.redChipSlider?.setSeekMax()
                        fragment.binding?.betAmountbox?.setBetAmount(
                            fragment.currentBetAmount,
                            fragment.betAmountList
                        )
                        (fragment.currentBetAmount)?.toDouble()?.let {
                            fragment.binding?.redChipSlider?.setBetAmount(it, fragment.betAmountList)
                        }

                    }
                } else {
                    fragment.binding?.betAmountbox?.setBetAmount(betAmountBalance, fragment.betAmountList)
                    betAmountBalance?.let { fragment.binding?.redChipSlider?.setBetAmount(it, fragment.betAmountList) }
                }
                // Can only show add money, never hide it. The threshold is 80% of the current bet:
                // a bet of 100 shows it once the amount reaches 80, provided 100 is within the
                // balance limit.
                if ((betAmountBalance ?: 0.0) >= ((fragment.currentBetAmount?.toDouble() ?: 0.0) * 0.8)
                    && ((fragment.currentBetAmount ?: 0.0) <= fragment.balanceLimit)
                )
                    fragment.binding?.addMoney?.visibility = View.VISIBLE
            }
        }
        fun playPopupCloseSound(fragment:RedBlackFragment, dialogInterface: DialogInterface){
            fragment.soundViewModel.play(fragment.getString(R.string.popup_close))
            fragment.soundViewModel.play(fragment.getString(R.string.click_close))
        }

        /**
         * Game details are kept in a field on this instance, not in the fragment arguments.
         */
        fun newInstance(gameDetails: GameDetails): RedBlackFragment {
            val fragment = RedBlackFragment()
            fragment.gameDetails = gameDetails
            return fragment
        }
    }
    fun slideCardOut(image: FrameLayout, fromX: Int, toX: Int) {
        // Each call gets its own flag, captured by that call's listener.
        var animationFinished = false
        val duration = 500L

        // Resets the offset so every slide starts from the same origin.
        image.translationX = 0f

        // The target is -fromX + 300. For example, fromX = 800 slides the view to -500.
        image.animate()
            .translationX(-fromX.toFloat() + 300)
            .setDuration(duration)
            .setStartDelay(0L)
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    // After the fragment detaches the context is null, so the sound is skipped.
                    context?.let {
                        soundViewModel.play(it.getString(R.string.card_deal))
                    }
                }

                override fun onAnimationEnd(animation: Animator) {
                    // The end callback may fire more than once; handle it only the first time.
                    if (!animationFinished) {
                        animationFinished = true
                        binding?.redblackImageView?.setCardUnDraw()
                        // The second leg starts only after the card is reset to undrawn.
                        moveImageToRightToCenter(image, toX)
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
    }

    override fun onActivityPause() {}

}
