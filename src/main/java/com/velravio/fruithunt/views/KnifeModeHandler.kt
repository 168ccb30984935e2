/*
 * Suspending handler that sends a KNIFE mode to the matching fragment setup method, but only while
 * the view model is enabled.
 */
package com.velravio.fruithunt.views

import com.velravio.fruithunt.utils.nil
import com.velravio.fruithunt.utils.objects.KNIFE

internal class KnifeModeHandler(
    private val fragment: FruitHuntFragment
): suspend (KNIFE) -> Unit {
    override suspend fun invoke(
        mode: KNIFE
    ) =
        fragment.run {
            // While disabled, every mode is ignored.
            if (fhViewModel.isEnabled.value) {
                when (mode) {
                    KNIFE.IDLE -> knifeModeIdle()
                    KNIFE.FBG_BALANCE -> knifeModeFbgBalance()
                    KNIFE.LOW_BALANCE -> knifeModeLowBalance()
                    KNIFE.FIRED -> knifeModeFire()
                    else -> nil()
                }
            }

        }

}
