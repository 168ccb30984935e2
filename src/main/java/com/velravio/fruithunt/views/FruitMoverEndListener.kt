/*
 * When the path animation it listens to ends, builds a RemoveKnifeViewAction from the image view,
 * fragment and animator and runs it through safeCall.
 */
package com.velravio.fruithunt.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.widget.ImageView

import com.velravio.fruithunt.utils.safeCall

class FruitMoverEndListener(val imageView: ImageView, val fragment: FruitHuntFragment, val pathAnimator: ObjectAnimator) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        safeCall(RemoveKnifeViewAction(imageView, fragment, pathAnimator))
    }
}
