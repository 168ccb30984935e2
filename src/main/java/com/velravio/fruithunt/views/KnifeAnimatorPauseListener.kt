/*
 * Pause listener that cancels the fragment's trailing animator, if any, when the knife animator
 * pauses; resume does nothing.
 */
package com.velravio.fruithunt.views

import android.animation.Animator

internal class KnifeAnimatorPauseListener(
    private val fragment: FruitHuntFragment
) : Animator.AnimatorPauseListener {
    override fun onAnimationPause(animation: Animator) {
        fragment.trailingAnimator?.cancel()
    }
    override fun onAnimationResume(animation: Animator) {
    }
}
