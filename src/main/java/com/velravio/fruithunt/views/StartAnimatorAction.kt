/*
 * Zero-argument callback that starts the given AnimatorSet when invoked.
 */
package com.velravio.fruithunt.views

import android.animation.AnimatorSet

internal class StartAnimatorAction(private val animatorSet: AnimatorSet): kotlin.jvm.functions.Function0<Unit> {
    override fun invoke() {
        animatorSet.start()
    }

}
