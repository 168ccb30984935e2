/*
 * Suspends a coroutine until an RxJava Single emits, resuming it with the value or throwing the
 * Single's error.
 */
package com.elnetia.extensions

import io.reactivex.Single
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun <T> Single<T>.awaitSingle(): T {
    return suspendCancellableCoroutine { continuation ->
        @Suppress("USELESS_CAST")
        val d = subscribe({
            // With a null cancellation handler, a value that arrives after cancellation is simply
            // dropped.
            continuation.resume(it as T, null)
        }, { error ->
            continuation.resumeWithException(error)
        })

        // Disposing stops the Single from delivering into a cancelled coroutine.
        continuation.invokeOnCancellation { d.dispose() }
    }
}
