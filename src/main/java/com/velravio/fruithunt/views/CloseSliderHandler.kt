/*
 * Suspending handler that disables the fragment's slider for a knife index, but only while the
 * view model reports enabled.
 */
package com.velravio.fruithunt.views

import com.velravio.fruithunt.utils.nil

internal class CloseSliderHandler(
    private val fragment: FruitHuntFragment
): suspend (Int) -> Unit {
    override suspend fun invoke(
        knifeIndex: Int
    ) {
        if (fragment.fhViewModel.isEnabled.value) {
            // Index 0 passes false and index 1 passes true; any other index falls to nil().
            when (knifeIndex) {
                0 -> fragment.disableSlider(false)
                1 -> fragment.disableSlider(true)
                else -> nil()
            }
        }
    }

}
