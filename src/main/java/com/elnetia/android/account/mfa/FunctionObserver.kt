/*
 * Wraps a Kotlin lambda as a LiveData Observer. Equality and hash code go through the wrapped
 * function, so two wrappers around the same lambda compare equal.
 */
package com.elnetia.android.account.mfa

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>,
    FunctionAdapter {
    override fun getFunctionDelegate(): kotlin.Function<*> {
        return function
    }

    override fun onChanged(value: T) {
        function.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter &&
                functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
