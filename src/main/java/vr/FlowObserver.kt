package vr

import androidx.lifecycle.Lifecycle
import flow.util.collectWhenStarted
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow

/** Collects a flow while the lifecycle is started. */
object FlowObserver {
    fun <T> observe(flow: Flow<T>, lifecycle: Lifecycle): Job = flow.collectWhenStarted(lifecycle)
}
