package vr

import androidx.lifecycle.Lifecycle
import flow.util.collectWhenStarted
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow

/** Collects the flow while the lifecycle is started, again after each restart. */
fun <T> Flow<T>.observeIn(lifecycle: Lifecycle): Job = collectWhenStarted(lifecycle)
