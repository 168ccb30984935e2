/*
 * Click handler that runs the dismiss callback first, then calls removeFBG on the given
 * OverUnderComponent.
 */
package com.velravio.lorritec.components

import android.view.View

class DismissClickListener(
    private val onDismiss: () -> Unit,
    private val component: OverUnderComponent
) : (View) -> Unit {
    override fun invoke(view: View) {
        onDismiss()
        component.removeFBG()
    }
}
