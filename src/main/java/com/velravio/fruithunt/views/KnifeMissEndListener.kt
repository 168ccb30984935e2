/*
 * Animator listener for the end of a knife throw: with no collided fruit it shows the missed
 * label, plays the miss sound, hides the knife shade and launches KnifeMissJob in the view model
 * scope.
 */
package com.velravio.fruithunt.views

import android.animation.Animator

import androidx.lifecycle.viewModelScope

import com.velravio.fruithunt.utils.enlargeAppearPartial
import com.velravio.fruithunt.utils.playSound
import com.velravio.sglibrary.R

import jobs.KnifeMissJob

import kotlinx.coroutines.launch

internal class KnifeMissEndListener(
    private val fragment: FruitHuntFragment
) : Animator.AnimatorListener {
    override fun onAnimationEnd(animation: Animator) {
        // Nothing runs once the fragment has no context, since getString needs one.
        if (fragment.context != null) {
            if (fragment.fhViewModel.collidedFruitItem.value == null) {
                fragment.mBinding?.fhcResults?.tvErrorMissed?.enlargeAppearPartial(null, 500L)
                playSound(fragment.soundViewModel, fragment.getString(R.string.sg_fruit_hunt_knife_miss))
                fragment.hideKnifeShade()
                fragment.fhViewModel.viewModelScope.launch(block = KnifeMissJob(fragment, null))
            }
            // Set after every end while attached, hit or miss, so the knife can be thrown again.
            fragment.knifeIsReady = true
        }
    }
    override fun onAnimationCancel(animation: Animator) {
    }
    override fun onAnimationRepeat(animation: Animator) {
    }
    override fun onAnimationStart(animation: Animator) {
    }

}
