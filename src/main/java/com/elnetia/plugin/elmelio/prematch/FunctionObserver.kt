package com.elnetia.plugin.elmelio.prematch

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Adapts a function to an Observer; equal to any such adapter wrapping the same function.
internal class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: T) {
        function(value)
    }

    /**
     * Any Observer that also implements FunctionAdapter can match, not only this class. Objects
     * that are not adapters never compare equal.
     */
    override fun equals(other: Any?): Boolean =
        if (other is Observer<*> && other is FunctionAdapter) getFunctionDelegate() == other.getFunctionDelegate() else false

    /**
     * Uses only the delegate, so it stays consistent with equals.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
