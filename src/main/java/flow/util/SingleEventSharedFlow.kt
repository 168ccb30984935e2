/*
 * Wraps a MutableSharedFlow whose replay buffer keeps every event sent before anyone collects. On
 * overflow it drops the oldest, so it never suspends.
 */
package flow.util

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow

// Clears the replay cache whenever a value is delivered, so a buffered event is handed out only once
internal class SingleEventSharedFlow<T> private constructor(
    private val delegate: MutableSharedFlow<T>
) : MutableSharedFlow<T> by delegate {

    /**
     * Because of DROP_OLDEST, tryEmit always succeeds and emit never waits for a collector.
     */
    constructor() : this(
        MutableSharedFlow(
            replay = Int.MAX_VALUE,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )
    )

    override fun tryEmit(value: T): Boolean {
        return delegate.tryEmit(value)
    }

    override val subscriptionCount: StateFlow<Int>
        get() = delegate.subscriptionCount

    override suspend fun emit(value: T) {
        return delegate.emit(value)
    }

    override fun resetReplayCache() {
        delegate.resetReplayCache()
    }

    /**
     * The cache is cleared before the collector runs, so a value stays out of replay even if the
     * collector throws or is cancelled while handling it.
     */
    override suspend fun collect(collector: FlowCollector<T>): Nothing {
        delegate.collect {
            resetReplayCache()
            collector.emit(it)
        }
    }
}
