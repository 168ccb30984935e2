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
 * Unlike onSuccessIfActive, this forwards without checking isDisposed.
 */
fun SingleEmitter<*>.onErrorSafely(throwable: Throwable) {
    onError(throwable)
}
