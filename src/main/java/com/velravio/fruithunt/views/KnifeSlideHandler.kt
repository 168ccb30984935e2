/*
 * Suspending handler for a knife slide: it resets the slider state, then, while enabled, moves the
 * knife view and logs the tap.
 */
package com.velravio.fruithunt.views

internal class KnifeSlideHandler(
    private val fragment: FruitHuntFragment
): suspend (Int) -> Unit {
    override suspend fun invoke(
        knifeIndex: Int
    ) =
        fragment.run {
            // The reset runs even when the view model is disabled.
            fhViewModel.uiChangeSliderState(0)
            if (fhViewModel.isEnabled.value) {
                // Index -1, 0 and 1 pick left, centre and right; 2 moves nothing and is not
                // logged.
                when (knifeIndex) {
                    -1 -> viewKnifeLeft()
                    0 -> viewKnifeCenter()
                    1 -> viewKnifeRight()
                }
                if (knifeIndex != 2) {
                    doInBackground(KnifeTapAction(fragment, knifeIndex))
                }
            }
        }

}
