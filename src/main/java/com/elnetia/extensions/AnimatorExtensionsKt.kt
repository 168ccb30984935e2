package com.elnetia.extensions

import android.animation.Animator

/**
 * The function that would run when the animation is finished.
 */
fun Animator.doOnAnimationEnd(action: (animator: Animator?) -> Unit) {
    addListener(object : Animator.AnimatorListener {
        // Android also calls onAnimationEnd after a cancel, so the action runs whether the
        // animation finishes or is cancelled.
        override fun onAnimationEnd(animator: Animator) {
            action(animator)
        }
        override fun onAnimationStart(animator: Animator) { /* no-op */ }
        override fun onAnimationCancel(animator: Animator) { /* no-op */ }
        override fun onAnimationRepeat(animator: Animator) { /* no-op */ }
    })
}
