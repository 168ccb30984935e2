/*
 * Adapts the four-callback AnimatorListener to single lambdas: each helper adds a new listener
 * that forwards only start or only end and ignores the rest. Nothing here removes these listeners,
 * so each call adds one more and repeated calls run their actions repeatedly.
 */
package com.elnetia.extensions

import android.animation.Animator
import com.airbnb.lottie.LottieAnimationView

fun LottieAnimationView.addOnAnimationEndListener(action: (Animator) -> Unit) {
    addAnimatorListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}
        override fun onAnimationEnd(animation: Animator) {
            action.invoke(animation)
        }
        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
    })
}

fun LottieAnimationView.addOnAnimationStartListener(action: (Animator) -> Unit) {
    addAnimatorListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
            action.invoke(animation)
        }
        override fun onAnimationEnd(animation: Animator) {}
        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
    })
}
