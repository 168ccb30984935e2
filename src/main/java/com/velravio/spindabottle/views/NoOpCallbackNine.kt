/*
 * Empty callback: invoking it does nothing, for parameters needing a () -> Unit.
 */
package com.velravio.spindabottle.views

object NoOpCallbackNine : () -> Unit {
    override fun invoke() {}
}
