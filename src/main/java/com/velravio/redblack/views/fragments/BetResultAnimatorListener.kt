/*
 * Handles the end of the bet-result animation by updating the fragment's screen to show the round
 * outcome. It reads and changes the fragment's shared state: binding, primaryAnimatorSet,
 * roundDelay, balanceChange and errorDialog. On a win the device vibrates for 200 ms. The layout
 * then hides the betting widgets and shows the result. Finally it either opens a max-payout dialog
 * that offers a new round, or re-enables betting and slides the wallet text.
 */
package com.velravio.redblack.views.fragments

import android.animation.Animator
import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.view.View
import androidx.core.content.ContextCompat
import com.velravio.redblack.remote.models.PlaceBetResponse
import com.velravio.sglibrary.R
import kotlin.math.abs

/**
 * This listener shows the result of the round once the animation is complete
 *
 * @property fragment the [RedBlackFragment] necessary for wallet balance, vibrations, etc.
 * @property response the [PlaceBetResponse] representing the result of the bet (shown on screen)
 **/
internal class BetResultAnimatorListener(
    private val fragment: RedBlackFragment,
    private val response: PlaceBetResponse,
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        // No-op
    }

    /**
     * Detaching every listener from the fragment's primary animator set comes first, so later runs
     * of that set do not call these listeners again.
     */
    override fun onAnimationEnd(animation: Animator) {
        // Remove the listeners of the primary animator when it ends
        fragment.primaryAnimatorSet?.removeAllListeners()

        // Vibrate briefly on a win
        if (response.winStatus) {
            // Any exception while fetching or using the vibrator is swallowed, so a missing
            // service or permission does not stop the result UI below from being shown.
            try {
                // On API 31 and above the default vibrator comes from VibratorManager; older
                // releases look up VIBRATOR_SERVICE directly.
                val v = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    (
                        fragment.requireContext()
                            .getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as
                            VibratorManager
                        )
                        .defaultVibrator
                } else {
                    fragment.requireContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                }
                // VibrationEffect exists only from API 26; below that the plain duration overload
                // is used, and both paths vibrate for 200 ms.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    v.vibrate(
                        VibrationEffect.createOneShot(
                            200L,
                            VibrationEffect.DEFAULT_AMPLITUDE,
                        ),
                    )
                } else {
                    v.vibrate(200L)
                }
            } catch (e: Exception) {
                // Ignore
            }
        }

        // The result view is shown and the betting widgets are removed; errorText uses INVISIBLE
        // so it keeps its space, while the others use GONE.
        fragment.binding?.roundResult?.visibility = View.VISIBLE
        fragment.binding?.errorText?.visibility = View.INVISIBLE
        fragment.binding?.chipboxlay?.visibility = View.GONE
        fragment.binding?.redChipSlider?.visibility = View.GONE
        fragment.binding?.betchipContainer?.visibility = View.GONE
        fragment.binding?.selectBlackBtn?.visibility = View.GONE
        fragment.binding?.selectRedBtn?.visibility = View.GONE
        // A roundDelay other than 5 shows nextHandBtn, and exactly 5 shows anotherBtn instead, so
        // only one of the two is ever visible.
        if (fragment.roundDelay != 5) {
            fragment.binding?.nextHandBtn?.visibility = View.VISIBLE
            fragment.binding?.anotherBtn?.visibility = View.GONE
        } else {
            fragment.binding?.anotherBtn?.visibility = View.VISIBLE
            fragment.binding?.nextHandBtn?.visibility = View.GONE
        }
        fragment.binding?.gameHeader?.spinkitLoader(View.VISIBLE)

        // A non-null maxPayoutMessage takes the dialog path, which skips enableBetControls and the
        // wallet slide; NewRoundAction is the main action and DismissNoOpAction the second.
        val exceedPayoutMessage = response.maxPayoutMessage

        if (exceedPayoutMessage != null) {
            val context = fragment.context
            // fragment.context is null when the fragment is detached, and in that case no dialog
            // is shown.
            if (context != null) {
                fragment.errorDialog
                    .setError(
                        exceedPayoutMessage,
                        fragment.getString(R.string.new_round),
                        NewRoundAction(fragment),
                        DismissNoOpAction,
                        ContextCompat.getColor(context, R.color.try_again_color),
                    )
                    .fullDialog()
            }
        } else {
            fragment.enableBetControls()
            // The wallet text slides up on a win and down on a loss by the magnitude of
            // balanceChange, so for example -50.0 is passed as 50.0.
            if (response.winStatus) {
                fragment.binding?.walletTextView?.slideToAbove(abs(fragment.balanceChange))
            } else {
                fragment.binding?.walletTextView?.slideToDown(abs(fragment.balanceChange))
            }
        }
    }

    override fun onAnimationCancel(animation: Animator) {
        // No-op
    }

    override fun onAnimationRepeat(animation: Animator) {
        // No-op
    }
}
