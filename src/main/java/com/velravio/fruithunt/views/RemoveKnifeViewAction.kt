/*
 * Cleanup callback for one thrown knife: it detaches the image view from the knife area and drops
 * its path animator from the fragment's movers.
 */
package com.velravio.fruithunt.views

import android.animation.ObjectAnimator
import android.widget.ImageView

internal class RemoveKnifeViewAction(
    private val view: ImageView,
    private val fragment: FruitHuntFragment,
    private val animator: ObjectAnimator
) : Function0<Unit> {
    override fun invoke() {
        try {
            view.clearAnimation()
            fragment.knifeBinding()?.lyKnifeArea?.removeView(view)
            fragment.pathMovers.remove(animator)
            // Listeners are removed before cancel, so cancelling fires no listener callbacks.
            animator.removeAllListeners()
            animator.cancel()
        } catch (e: Exception) {
        }
    }

}
