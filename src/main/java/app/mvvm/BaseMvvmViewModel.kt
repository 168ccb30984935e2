/*
 * Holds raw state in a lazily created StateFlow and exposes it as a mapped view state; subclasses
 * read currentState and replace it through setState. A separate buffered stream carries one-off
 * side effects.
 */
package app.mvvm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

open class BaseMvvmViewModel<VS, S>(
    initialStateProvider: () -> S,
    private val viewStateMapper: Mapper<S, VS>,
) : ViewModel() {
    private companion object

    private val stateHolder = lazy {
        MutableStateFlow(initialStateProvider.invoke())
    }
    private val state by stateHolder
    /**
     * With no replay and 16 buffer slots that drop the oldest, tryEmit never suspends or fails,
     * but effects sent while nothing collects are lost.
     */
    private val sideEffectChannel =
        MutableSharedFlow<SideEffect>(0, 16, BufferOverflow.DROP_OLDEST)

    val sideEffects: Flow<SideEffect> = sideEffectChannel
    /**
     * Started eagerly and seeded with the mapped initial state, so viewState has a value before
     * any collector attaches.
     */
    val viewState: StateFlow<VS> = state
        .map(viewStateMapper::map)
        .stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            viewStateMapper.map(state.value),
        )

    protected val currentState: S get() = state.value
    protected fun setState(s: S) {
        state.value = s
    }

    protected fun sendSideEffect(sideEffect: SideEffect): Boolean =
        sideEffectChannel.tryEmit(sideEffect)
}
