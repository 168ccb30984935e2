/*
 * When invoked as a zero-argument callback, launches the withdraw fragment's status launcher with
 * a null input.
 */
package app.viewmodel

import kotlin.jvm.internal.Lambda

internal class NullResultResumer(private val fragment: WithdrawBankFragment) :
    Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        resumeWithNull()
    }

    fun resumeWithNull() {
        WithdrawBankFragment.getStatusLauncher(this@NullResultResumer.fragment)
            .launch(null)
    }
}
