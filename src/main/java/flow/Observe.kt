package flow

import androidx.lifecycle.Lifecycle
import flow.util.collectWhenStarted
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow

/** Collects a state flow while the lifecycle is started, again after each restart. */
fun <T> Flow<T>.observeIn(lifecycle: Lifecycle): Job = collectWhenStarted(lifecycle)

/** Collects a flow of one-off events while the lifecycle is started. */
fun <T> Flow<T>.observeEventsIn(lifecycle: Lifecycle): Job = collectWhenStarted(lifecycle)
