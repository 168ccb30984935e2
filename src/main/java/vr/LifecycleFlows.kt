package vr

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/** Collects the flow while the lifecycle is at least STARTED, again after each restart. */
fun <T> Flow<T>.collectLifecycleFlow(lifecycle: Lifecycle) {
    lifecycle.coroutineScope.launch {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) { collect {} }
    }
}
