package util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/** Collects the flow while the lifecycle is at least started; collection ends when it is destroyed. */
fun <T> Flow<T>.collectWithLifecycle(lifecycle: Lifecycle) {
    lifecycle.coroutineScope.launch { flowWithLifecycle(lifecycle).collect() }
}
