/*
 * Runs upstream work on the given scheduler and delivers every emission to subscribers on the
 * Android main thread.
 */
package com.elnetia.extensions

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers

fun <T> Observable<T>.subscribeOnAndObserveOnMain(scheduler: Scheduler): Observable<T> {
    return this.subscribeOn(scheduler).observeOn(AndroidSchedulers.mainThread())
}
