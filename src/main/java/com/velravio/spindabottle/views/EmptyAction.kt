/*
 * Callable that takes no arguments and does nothing when invoked.
 */
package com.velravio.spindabottle.views

object EmptyAction : () -> Unit {
    override fun invoke() {
        // do nothing
    }
}
