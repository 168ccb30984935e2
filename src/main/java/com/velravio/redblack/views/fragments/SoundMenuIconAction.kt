/*
 * Stateless singleton action; invoking it does nothing and returns Unit.
 */
package com.velravio.redblack.views.fragments

internal object SoundMenuIconAction : () -> Unit {
    override fun invoke() = Unit
}
