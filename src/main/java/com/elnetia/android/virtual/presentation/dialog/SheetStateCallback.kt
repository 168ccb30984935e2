/*
 * Forces a bottom sheet back to expanded whenever the user starts dragging it.
 */
package com.elnetia.android.virtual.presentation.dialog

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

class SheetStateCallback(
    val behavior: BottomSheetBehavior<out View>,
) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(view: View, newState: Int) {
        // Setting STATE_EXPANDED as soon as dragging starts keeps the sheet open, so it cannot be
        // dragged down.
        if (newState == BottomSheetBehavior.STATE_DRAGGING) {
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onSlide(view: View, v: Float) {
    }

}
