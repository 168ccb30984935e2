/*
 * Wraps a Unit callback as a function object that runs it when invoked.
 */
package com.velravio.fruithunt.views

internal class UnitCallbackWrapperAlt(val callback: Function0<Unit>) : () -> Unit {
    override fun invoke() = callback()
}
