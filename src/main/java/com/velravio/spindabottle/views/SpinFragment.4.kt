package com.velravio.spindabottle.views

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import com.velravio.commons.components.SGConfirmDialogFragment
import com.velravio.commons.utils.CubicBezierInterpolator
import com.velravio.commons.utils.LaunchRateAlgo
import com.velravio.commons.viewmodels.SoundViewModel
import com.velravio.commons.views.BaseFragment
import com.velravio.commons.views.GameMainActivity
import com.velravio.lobby.remote.models.GameDetails
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.SpindabottleGameFragmentBinding
import com.velravio.spindabottle.remote.models.PlaceBetResponse
import com.velravio.spindabottle.viewmodels.AvailableViewModel
import java.security.SecureRandom
import kotlin.math.floor
import app.session.AccountEventListener

class SpinFragment :
    BaseFragment<AvailableViewModel, SpindabottleGameFragmentBinding>(),
    LaunchRateAlgo.ReturnDeviceIdentifier,
    GameMainActivity.GameFragment,
    AccountEventListener {

    var betAmount2 = 0.0

    var autoPlay = false
    var spinAnimation: RotateAnimation? = null
    var gameDetails: GameDetails? = null
    var confirmDialog3: SGConfirmDialogFragment? = null
    var placeBetResponse: PlaceBetResponse? = null
    var confirmDialog2: SGConfirmDialogFragment? = null
    var currentBetAmount = 0.0

    lateinit var soundViewModel: SoundViewModel
    var chatRoomId = ""
    var description = ""

    var pendingCount = 0

    fun observeGameAvailable() {
        viewModel?.observeGameAvailableData()?.observe(viewLifecycleOwner) {
            handleGameAvailability(it)
        }
    }
    fun startSpin() {
        binding?.apply {
            uplay.visibility = View.GONE
            errorText.visibility = View.INVISIBLE
            chipSlider.visibility = View.GONE
            betchipContainer.visibility = View.GONE
            betAmountbox.visibility = View.GONE
            gameHeader.spinkitLoader(View.VISIBLE)
        }
        val houseDraw = placeBetResponse?.houseDraw.orEmpty()

        try {
            binding?.gameHeader?.spinkitLoader(View.GONE)
            // Old observers are removed before observeWallet re-attaches them, so wallet updates
            // are not handled twice.
            viewModel?.observeWalletInfo()?.removeObservers(viewLifecycleOwner)
            viewModel?.walletInfo()
            autoPlay = true
            observeWallet(false)

            // RotateAnimation does not change the view's rotation property, so this is reset to 0
            // to keep the animated angle from adding to a leftover rotation.
            binding?.dice2?.rotation = 0f

            val rotationAmount = when {
                houseDraw.equals("UP", ignoreCase = true) -> {

                    // nextDouble() is in [0, 1), so this floors to 15..345 minus the top; here
                    // 195..345 whole degrees, giving a total of 1635..1785 (four full turns plus
                    // the offset).
                    betAmount2 = floor(195 + (SecureRandom().nextDouble() * 151))

                    1440f + betAmount2.toFloat()
                }
                houseDraw.equals("MIDDLE", ignoreCase = true) -> {

                    betAmount2 = 0.0

                    // Four full turns end at 0 degrees, and 1620 ends at 180; either way the
                    // bottle lands level.
                    if (SecureRandom().nextBoolean()) {
                        1440f
                    } else {
                        1620f // 1440 + 180 (180 degrees more)
                    }
                }
                houseDraw.equals("Down", ignoreCase = true) -> {

                    // Same pattern, giving 15..75 degrees, so the total is 1455..1515.
                    betAmount2 = floor(15 + (SecureRandom().nextDouble() * 61))

                    1440f + betAmount2.toFloat()
                }
                else -> 0f
            }

            // The pivot is the horizontal centre and 45% of the view's height.
            spinAnimation = RotateAnimation(
                0f, rotationAmount,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.45f,
            ).apply {
                // Keeps the final angle on screen after the 3200 ms animation ends, instead of
                // snapping back to 0.
                fillAfter = true
            }

            binding?.walletTextView?.alpha = 1f
            spinAnimation?.interpolator = CubicBezierInterpolator.DEFAULT
            spinAnimation?.duration = 3200
            binding?.dice2?.startAnimation(spinAnimation)
            soundViewModel.play(getString(R.string.bottle))

            binding?.gameHeader?.setBackImageVisible(View.GONE)
            spinAnimation?.setAnimationListener(SetNumbersListener(this))
        } catch (e: Exception) {
        }

        placeBetResponse?.let { binding?.eoRoundResult?.showMessage(it) }
        val houseDraw2 = placeBetResponse?.houseDraw
        val userPick = placeBetResponse?.userPick

        // 1 when the pick matches the draw, 3 for a missed "middle" draw, else 2
        pendingCount =
            if (houseDraw2.equals(userPick, ignoreCase = false)) {
                1
            } else {
                var houseDraw3 = ""
                placeBetResponse?.let {
                    houseDraw3 = it.houseDraw.orEmpty()
                }
                if (houseDraw3.equals("middle", ignoreCase = true)) 3 else 2
            }
    }


    fun observePlaceBet4() {
        getPlaceBetViewModel().observePlaceBet().observe(viewLifecycleOwner) {
            handlePlaceBetState(it)
        }
    }

    fun hideResultAfterDelay() {
        binding?.apply {
            evenoddnew.visibility = View.GONE
            errorText.visibility = View.INVISIBLE
            eoRoundResult.visibility = View.GONE
        }
        // The refresh runs one second later on the main thread, after the result views are hidden.
        Handler(Looper.getMainLooper()).postDelayed({
            refreshAfterRetry()
        }, 1000)
    }

    fun resetButtons() {
        binding?.apply{
            selectDownBtn.alpha = 1.0f
            selectDownBtn.isEnabled = true
            selectUpBtn.alpha = 1.0f
            selectUpBtn.isEnabled = true
            selectUpBtn.isClickable = true
            selectDownBtn.isClickable = true
            rebetBtn.alpha = 1.0f
            rebetBtn.isEnabled = true
            rebetBtn.isClickable = true
            newRoundBtn.alpha = 1.0f
            newRoundBtn.isEnabled = true
            newRoundBtn.isClickable = true

            betAmountbox.alpha = 1.0f
            betAmountbox.isEnabled = true
            betchipContainer.alpha = 1.0f
            betchipContainer.isEnabled = true
            chipSlider.alpha =1.0f
            chipSlider.isEnabled =true
            walletTextView.alpha =1f
            chipSlider.isEnabled=true
            gameHeader.spinkitLoader(View.GONE)

        }


    }

}
