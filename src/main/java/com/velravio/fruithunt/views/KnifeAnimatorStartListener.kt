/*
 * Animator listener that calls the fragment's startTrailing when the knife animation begins;
 * cancel, end and repeat are ignored.
 */
package com.velravio.fruithunt.views

import android.animation.Animator

internal class KnifeAnimatorStartListener(
    private val fragment: FruitHuntFragment
): Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        fragment.startTrailing()
    }
    override fun onAnimationCancel(animation: Animator) {
    }
    override fun onAnimationEnd(animation: Animator) {
    }
    override fun onAnimationRepeat(animation: Animator) {
    }
}
