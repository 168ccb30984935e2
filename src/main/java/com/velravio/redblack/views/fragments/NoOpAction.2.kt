package com.velravio.redblack.views.fragments

/**
 * Shared action whose invocation always returns Unit with no side effect.
 */
internal object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
