/*
 * Collects the flow only while the lifecycle is at least in the given state, launching in the
 * lifecycle's coroutine scope and returning the Job, so values must be handled by upstream
 * operators.
 */
package flow.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn

fun <T> Flow<T>.collectInLifecycle(
    lifecycle: Lifecycle,
    lifecycleState: Lifecycle.State,
) = flowWithLifecycle(
    lifecycle = lifecycle, minActiveState = lifecycleState
).launchIn(lifecycle.coroutineScope)

fun <T> Flow<T>.collectWhenStarted(lifecycle: Lifecycle) =
    collectInLifecycle(lifecycle, Lifecycle.State.STARTED)
