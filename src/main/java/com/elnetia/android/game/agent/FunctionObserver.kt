/*
 * Wraps a Kotlin lambda as a LiveData Observer that passes each value to the lambda. Equality and
 * hashCode follow the wrapped function, so two wrappers around the same lambda count as the same
 * observer.
 */
package com.elnetia.android.game.agent

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver(
    private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        // Equal only when the other object is both an Observer and a FunctionAdapter with an equal
        // delegate. A plain Observer is never equal to this wrapper.
        return if (other is Observer<*> && other is FunctionAdapter) {
            getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun onChanged(value: Any?) {
        function(value)
    }
}
