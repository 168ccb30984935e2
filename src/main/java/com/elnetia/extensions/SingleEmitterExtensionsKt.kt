package com.elnetia.extensions

import io.reactivex.SingleEmitter

/**
 * The value is dropped once the subscriber has disposed.
 */
fun <T : Any> SingleEmitter<T>.onSuccessIfActive(data: T) {
    if (!isDisposed) {
        onSuccess(data)
    }
}

/**
 * The error is dropped once the subscriber has disposed, instead of reaching the global error handler.
 */
fun SingleEmitter<*>.onErrorSafely(throwable: Throwable) {
    tryOnError(throwable)
}
