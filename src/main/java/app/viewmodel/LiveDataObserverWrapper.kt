/*
 * Bridges a plain Kotlin function to the LiveData Observer interface so the function receives
 * every emitted value.
 */
package app.viewmodel

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Adapts a Kotlin function to a LiveData observer; equality follows the wrapped function.
internal class LiveDataObserverWrapper<T>(
    private val function: (T) -> Unit
) : Observer<T>, FunctionAdapter {
    override fun onChanged(value: T) {
        function(value)
    }

    /**
     * Exposes the wrapped function so equality can be checked against other function adapters.
     */
    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Anything that is not both an Observer and a FunctionAdapter is unequal, so a second wrapper
     * around the same function matches in equality-based lookups.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) {
            getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            false
        }
    }

    /**
     * Hashes the delegate to stay consistent with equals.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
