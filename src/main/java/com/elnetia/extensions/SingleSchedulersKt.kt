/*
 * Subscribes on the given scheduler and delivers the success or error on the Android main thread.
 */
package com.elnetia.extensions

import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

fun <T> Single<T>.subscribeAndObserveOnMain(
    scheduler: Scheduler
): Single<T> = subscribeOn(scheduler)
    .observeOn(AndroidSchedulers.mainThread())
