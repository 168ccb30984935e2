package com.velravio.redblack.views.fragments

/**
 * An action that does nothing, passed as the second action of the max payout error dialog.
 */
internal object DismissNoOpAction : () -> Unit {
    /**
     * Empty body, so the dialog's second action never changes state.
     */
    override fun invoke() {}
}
