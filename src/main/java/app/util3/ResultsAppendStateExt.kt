/*
 * Links a flow of Result values, or a suspending block turned into one, to a MutableStateFlow
 * cache, choosing per MarkerType whether to return the cache or the upstream flow. NoneMarker
 * returns the cache once it holds a Success, otherwise the upstream flow; DefaultMarker returns
 * the cache unconditionally; EmptyMarker returns the upstream flow unconditionally. Every upstream
 * result passes through assignResultGuarded on its way to the collector.
 */
package app.util3

import com.dorrimex.android.common.util.Result
import com.dorrimex.android.common.util.asResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach

fun <T> Flow<Result<T>>.appendState(
    mutableStateFlowForCache: MutableStateFlow<Result<T>>,
    appendStateStrategy: MarkerType
): Flow<Result<T>> = when (appendStateStrategy) {
    MarkerType.NoneMarker -> {
        // The Success check happens when the function is called, not when the flow is collected,
        // so a later cache change does not switch branches.
        if (mutableStateFlowForCache.value is Result.Success<T>) {
            mutableStateFlowForCache
        } else {
            this.onEach { assignResultGuarded(mutableStateFlowForCache, it) }
        }
    }
    MarkerType.DefaultMarker -> {
        mutableStateFlowForCache
    }
    MarkerType.EmptyMarker -> {
        this.onEach { assignResultGuarded(mutableStateFlowForCache, it) }
    }
}

fun <T> appendStateFlow(
    mutableStateFlowForCache: MutableStateFlow<Result<T>>,
    appendStateStrategy: MarkerType,
    block: suspend () -> T
): Flow<Result<T>> = when (appendStateStrategy) {
    MarkerType.NoneMarker -> {
        if (mutableStateFlowForCache.value is Result.Success<T>) {
            mutableStateFlowForCache
        } else {
            // block runs only when the returned flow is collected, once per collection.
            flow { emit(block()) }.asResult()
                .onEach { assignResultGuarded(mutableStateFlowForCache, it) }
        }
    }
    MarkerType.DefaultMarker -> {
        mutableStateFlowForCache
    }
    MarkerType.EmptyMarker -> {
        flow { emit(block()) }.asResult().onEach { assignResultGuarded(mutableStateFlowForCache, it) }
    }
}

/** appendStateFlow on this cache. */
@JvmName("appendStateFlowOn")
fun <T> MutableStateFlow<Result<T>>.appendStateFlow(appendStateStrategy: MarkerType, block: suspend () -> T): Flow<Result<T>> =
    appendStateFlow(this, appendStateStrategy, block)

// A cached success is only replaced by another success.
private fun <T> assignResultGuarded(cache: MutableStateFlow<Result<T>>, result: Result<T>) {
    if (cache.value is Result.Success<T>) {
        if (result is Result.Success<T>) cache.value = result
    } else {
        cache.value = result
    }
}
