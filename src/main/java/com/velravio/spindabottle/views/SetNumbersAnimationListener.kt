/*
 * Animation listener that marks the fragment's result ready at start and, at end, reports
 * completion unless the fragment resumed after the spin.
 */
package com.velravio.spindabottle.views

import android.os.Build
import android.view.animation.Animation

internal class SetNumbersAnimationListener(
    private val fragment: SpinFragment
) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {
        fragment.resultReady = true
    }

    override fun onAnimationEnd(animation: Animation?) {
        // Below API level M the end does nothing, leaving resultReady true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!fragment.resumedAfterSpin) {
                fragment.spinAnimCompleteListener(false)
                // Cleared only after the listener receives false.
                fragment.resultReady = false
            }
        }
    }

    override fun onAnimationRepeat(animation: Animation?) {

    }
}
