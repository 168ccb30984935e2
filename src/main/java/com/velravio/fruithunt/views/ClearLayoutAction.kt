/*
 * Zero-argument callback that removes every child view from a constraint layout.
 */
package com.velravio.fruithunt.views

import androidx.constraintlayout.widget.ConstraintLayout

internal class ClearLayoutAction(private val layout: ConstraintLayout?): kotlin.jvm.functions.Function0<Unit> {
    override fun invoke() {
        // With a null layout, invoke does nothing.
        layout?.removeAllViews()
    }
}
