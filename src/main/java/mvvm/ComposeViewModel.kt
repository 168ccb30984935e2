package mvvm

import app.mvvm.SideEffect
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * A view model whose screen is drawn by Compose (com.elnetia.base.mvvm.MvvmBaseFragment): the state
 * it draws from and the one-off side effects it hands the fragment.
 */
interface ComposeViewModel<S> {
    val state: StateFlow<S>

    val sideEffects: Flow<SideEffect>
}
