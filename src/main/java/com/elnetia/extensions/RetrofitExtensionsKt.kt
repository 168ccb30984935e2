/*
 * Wraps a Retrofit Call in an RxJava Single. Every HTTP response, including error codes, arrives
 * as success; only transport failures become errors. Disposing cancels the call. Subscribe once,
 * since Retrofit rejects enqueuing a Call twice.
 */
@file:JvmName("RetrofitExtensionsKt")

package com.elnetia.extensions

import io.reactivex.Single
import io.reactivex.SingleEmitter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

fun <T> Call<T>.toSingle(): Single<Response<T>> {
    return Single.create<Response<T>> {
        enqueueCall(this, it)
    }.doOnDispose {
        // Cancelling the call stops the request once nobody is listening.
        cancelCall(this)
    }
}

private fun <T> enqueueCall(call: Call<T>, emitter: SingleEmitter<Response<T>>) {
    call.enqueue(object : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) {
            // The disposal check keeps a late callback from emitting after the subscriber has
            // left.
            if (!emitter.isDisposed) emitter.onSuccess(response)
        }

        override fun onFailure(call: Call<T>, t: Throwable) {
            if (!emitter.isDisposed) emitter.onError(t)
        }
    })
}

private fun <T> cancelCall(call: Call<T>) {
    call.cancel()
}
