/*
 * Shared singleton no-op function: each call does nothing and returns Unit.
 */
package com.velravio.fruithunt.views

object UnitReturner : () -> Unit {
    override fun invoke() = Unit
}
