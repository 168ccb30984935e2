/*
 * Zero-argument callback that reports a knife position tap to the fragment's analytics helper,
 * when it is not null.
 */
package com.velravio.fruithunt.views

internal class KnifeTapAction(
    private val fragment: FruitHuntFragment,
    private val knifeIndex: Int
) : Function0<Unit> {
    override fun invoke() {
        fragment.bAnalyticsHelper?.knifePositionTap(knifeIndex)
    }
}
