/*
 * Animator listener that resets the fragment's knife mode only when the animation ends; start,
 * cancel and repeat are ignored.
 */
package com.velravio.fruithunt.views

import android.animation.Animator

internal class HideFruitCutFallEndListener(
    private val fragment: FruitHuntFragment
) : Animator.AnimatorListener {
    override fun onAnimationEnd(animation: Animator) {
        fragment.resetKnifeMode()
    }
    override fun onAnimationCancel(animation: Animator) {
    }
    override fun onAnimationRepeat(animation: Animator) {
    }
    override fun onAnimationStart(animation: Animator) {
    }
}
