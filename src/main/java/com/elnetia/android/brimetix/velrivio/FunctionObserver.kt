/*
 * Lets a Kotlin function act as a LiveData observer, passing each emitted value to it unchanged.
 */
package com.elnetia.android.brimetix.velrivio

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Wraps a Kotlin function as a LiveData observer; equality follows the wrapped function.
internal class FunctionObserver(
    private val function: Function1<Any?, Unit>,
) : Observer<Any?>, FunctionAdapter {
    
    override fun getFunctionDelegate(): Function<*> = function
    
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }
    
    /**
     * Two wrappers of equal functions compare equal, as does any FunctionAdapter observer over
     * such a function, and hashCode agrees.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && 
               other is FunctionAdapter && 
               getFunctionDelegate() == other.getFunctionDelegate()
    }
    
    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
