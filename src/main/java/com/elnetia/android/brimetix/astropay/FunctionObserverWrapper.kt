/*
 * Wraps a Kotlin function as a LiveData Observer whose equality and hash follow the wrapped
 * function. Two wrappers of the same function therefore count as one observer.
 */
package com.elnetia.android.brimetix.astropay

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserverWrapper(private val function: Function1<Any?, Unit>) : Observer<Any?>,
    FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        // This equality lets removeObserver with a freshly built wrapper find the registered one.
        // hashCode must stay consistent with it.
        return other is Observer<*> && other is FunctionAdapter && this.getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return this.getFunctionDelegate().hashCode()
    }
}
