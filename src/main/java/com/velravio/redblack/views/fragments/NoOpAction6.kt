package com.velravio.redblack.views.fragments

/**
 * An action that does nothing, used where a non-null action is required.
 */
internal object NoOpAction6 : () -> Unit {
    /**
     * Empty body, so invoking it never has any effect or result.
     */
    override fun invoke() {}
}
