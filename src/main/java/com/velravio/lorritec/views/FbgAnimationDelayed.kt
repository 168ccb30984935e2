/*
 * Waits ten seconds, then starts the animation on fbg only if it is visible; a null binding skips
 * it.
 */
package com.velravio.lorritec.views

import android.view.View
import android.view.animation.Animation

import kotlinx.coroutines.delay

suspend fun LorriTecFragment.animateFbgAfterDelay(animation: Animation) {
    delay(10000L)
    binding?.multiplier?.binding?.fbg?.takeIf { it.visibility == View.VISIBLE }?.startAnimation(animation)
}
