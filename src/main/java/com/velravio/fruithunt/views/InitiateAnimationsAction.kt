/*
 * Zero-argument callback that calls the fragment's initiateAnimations, for example when run
 * through doInBackground.
 */
package com.velravio.fruithunt.views

internal class InitiateAnimationsAction(
    private val fragment: FruitHuntFragment
) : Function0<Unit> {
    override fun invoke() {
        fragment.initiateAnimations()
    }
}
