/*
 * Wraps a function as a LiveData Observer, forwarding each value to it and deriving equality and
 * hash from the wrapped function.
 */
package com.elnetia.android.brimetix.velrivio

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ObserverFunctionAdapter(
    private val function: (Any?) -> Unit,
) : Observer<Any?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: Any?) {
        function(value)
    }

    /**
     * Equal to any Observer that is also a FunctionAdapter with an equal delegate, so two wrappers
     * of one function act as the same key.
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*> &&
            other is FunctionAdapter &&
            getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
