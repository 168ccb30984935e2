/*
 * Supplies a () -> Unit callback whose invocation does nothing at all.
 */
package com.velravio.lorritec.views

object NoOpAction13 : () -> Unit {
    override fun invoke() = Unit
}
