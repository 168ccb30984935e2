/*
 * Suspending handler for a hit flag: a hit applies the fragment's knife direction, resets the
 * knife mode and restarts the knife animations, and a miss sets moved index -1 and angle 2.
 */
package com.velravio.fruithunt.views

import com.velravio.fruithunt.utils.objects.KNIFE

internal class KnifeAngleHandler(
    private val fragment: FruitHuntFragment
): suspend (Boolean) -> Unit {
    override suspend fun invoke(
        isHit: Boolean
    ) {
        fragment.run {
            if (isHit) {
                fhViewModel.uiChangeKnifeAngle(knifeDirection)
                // The idle-mode setup runs only when the view model already reports IDLE.
                if (fhViewModel.uiKnifeMode.value == KNIFE.IDLE) {
                    knifeModeIdle()
                }
                resetKnifeMode()
                observeKnifeAnimator()
                // Animations start last, after the knife animator is observed.
                doInBackground(InitiateAnimationsAction(fragment))
            } else {
                fhViewModel.uiOnKnifeMoved(-1)
                fhViewModel.uiChangeKnifeAngle(2)
            }
        }
    }
}
