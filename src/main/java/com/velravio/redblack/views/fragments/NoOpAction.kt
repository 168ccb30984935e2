package com.velravio.redblack.views.fragments

/**
 * An action that does nothing, used where a non-null action is required.
 * Shared action whose invocation always returns Unit with no side effect.
 */
internal object NoOpAction : () -> Unit {
    /**
     * Empty body, so invoking it never has any effect or result.
     */
    override fun invoke() {}
}
