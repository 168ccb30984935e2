package com.velravio.redblack.views.fragments

import android.animation.Animator
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import kotlin.jvm.internal.Ref

/**
 * This listener is attached to the animation which moves a card image from the right to the
 * center
 *
 * @param state an integer used to hold an indicator for certain values to know the state outside of
 * the animation
 * @property index the index passed by the caller; only index 0 updates the user history
 */
internal class MoveToCenterAnimatorListener(
    private val state: Ref.IntRef,
    private val fragment: RedBlackFragment,
    private val index: Int,
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        // No-op
    }

    /**
     * state is shared with the caller; once it is set to 1, later calls skip this branch and fall
     * through to the reset below.
     */
    override fun onAnimationEnd(animation: Animator) {
        // Check if a completed history exists, only do this once
        if (state.element == 0 && fragment.placeBetResponse != null) {
            // If user history is not complete in response from server
            val completeHistoryExists =
                (fragment.placeBetResponse?.userHistory != null &&
                    fragment.placeBetResponse?.userHistory?.size == 5)

            // Only index 0 with a history that is null or not exactly five entries updates the
            // adapter and shows New round.
            if (!completeHistoryExists && index == 0) {
                state.element = 1
                fragment.userHistoryAdapter?.updateData(
                    fragment.placeBetResponse?.userHistory?.toList(),
                    fragment.placeBetResponse?.winStatus ?: false,
                )

                // Show "New round" if response is not null
                fragment.binding?.newRound?.visibility = View.VISIBLE
                fragment.binding?.betAmountbox?.gravity = Gravity.END

                // Adjust the layout params of the new round button
                val betAmountBoxLayoutParams = LinearLayoutCompat.LayoutParams(
                    0,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                ).apply {
                    weight = 1f
                    setMargins(0, 8, 20, 0)
                }
                val newRoundButtonLayoutParams = LinearLayoutCompat.LayoutParams(
                    0,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                ).apply {
                    weight = 1f
                }
                fragment.binding?.newRound?.layoutParams = newRoundButtonLayoutParams
                // Returning here skips the reset below, so the New round layout stays in place.
                return
            }
        }

        // Reset the UI if necessary
        fragment.binding?.betAmountbox?.gravity = Gravity.CENTER_HORIZONTAL
        val betAmountBoxLayoutParams = LinearLayoutCompat.LayoutParams(
            0,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        ).apply {
            weight = 1f
            setMargins(0, 8, 0, 0)
        }
        val newRoundButtonLayoutParams = LinearLayoutCompat.LayoutParams(
            0,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        ).apply {
            // Zero width with zero weight gives the new round button no space in the row.
            weight = 0f
            setMargins(0, 0, 0, 0)
        }
        fragment.binding?.newRound?.layoutParams = newRoundButtonLayoutParams
    }

    override fun onAnimationCancel(animation: Animator) {
        // No-op
    }

    override fun onAnimationRepeat(animation: Animator) {
        // No-op
    }
}
