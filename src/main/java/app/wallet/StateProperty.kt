package app.wallet

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Defines a property observable from outside the class. Similar to `ObservableField`.
 *
 * It can be observed through [stateFlow].
 *
 */
class StateProperty<T>(initialValue: T) : ReadOnlyProperty<Any, T> {

    private val state = MutableStateFlow(initialValue)

    /**
     * The state flow used to observe the state
     */
    val stateFlow: StateFlow<T> = state.asStateFlow()

    /**
     * The current value
     */
    override fun getValue(thisRef: Any, property: KProperty<*>): T {
        // Returns the latest value without suspending.
        return state.value
    }

    /**
     * Notify an update on the property value
     */
    operator fun setValue(thisRef: Any, property: KProperty<*>, value: T) {

        var success = false
        // Retries against a fresh read until the write lands, so the new value always replaces the
        // current one.
        while (!success) {
            success = state.compareAndSet(state.value, value)
        }
    }
}
