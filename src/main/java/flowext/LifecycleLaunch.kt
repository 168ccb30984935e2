package flowext

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/** Collects while the lifecycle is at least started. */
fun <T> Flow<T>.launchIn(lifecycle: Lifecycle): Job = launchInState(lifecycle, Lifecycle.State.STARTED)

/** Collects while the lifecycle is at least in state. */
fun <T> Flow<T>.launchInState(lifecycle: Lifecycle, state: Lifecycle.State): Job = lifecycle.coroutineScope.launch {
    lifecycle.repeatOnLifecycle(state) { collect {} }
}
