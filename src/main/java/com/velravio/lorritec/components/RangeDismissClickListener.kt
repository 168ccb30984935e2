/*
 * Click handler that calls the dismiss callback, then removeFBG on the given RangeComponent.
 */
package com.velravio.lorritec.components

import android.view.View

class RangeDismissClickListener(
    private val onDismiss: () -> Unit,
    private val component: RangeComponent
) : (View) -> Unit {
    override fun invoke(view: View) {
        onDismiss()
        component.removeFBG()
    }
}
