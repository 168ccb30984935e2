/*
 * Stateless singleton action whose invoke has no effect and returns Unit.
 */
package com.velravio.redblack.views.fragments

internal object OneTapMenuIconAction : () -> Unit {
    override fun invoke() = Unit
}
