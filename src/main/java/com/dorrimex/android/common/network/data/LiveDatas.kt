/*
 * LiveData helpers: combineLatest merges two sources through a MediatorLiveData, getOrAwaitValue
 * blocks the calling thread until an accepted value arrives or the time runs out, and
 * oneShotResultsLiveData watches Results until something other than Loading comes.
 */
package com.dorrimex.android.common.network.data

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

fun <X, T, Z> combineLatest(first: LiveData<X>,
                            second: LiveData<T>,
                            combineFunction: (X, T) -> Z): LiveData<Z> {
    val finalLiveData: MediatorLiveData<Z> = MediatorLiveData()

    // Emitted flags, not null checks, record whether a source has delivered, so a null value still
    // counts; nothing is emitted until both sides have sent once, then each later value from
    // either side recomputes.
    var firstEmitted = false
    var firstValue: X? = null
    var secondEmitted = false
    var secondValue: T? = null

    finalLiveData.addSource(first) { x ->
        firstEmitted = true
        firstValue = x
        if (secondEmitted) {
            @Suppress("UNCHECKED_CAST")
            finalLiveData.value = combineFunction(firstValue as X, secondValue as T)
        }
    }

    finalLiveData.addSource(second) { y ->
        secondEmitted = true
        secondValue = y
        if (firstEmitted) {
            @Suppress("UNCHECKED_CAST")
            finalLiveData.value = combineFunction(firstValue as X, secondValue as T)
        }
    }

    return finalLiveData
}

@Throws(InterruptedException::class, TimeoutException::class)
fun <T> LiveData<T>.getOrAwaitValue(
        time: Long = 2,
        timeUnit: TimeUnit = TimeUnit.SECONDS,
        filterOut: ((T) -> Boolean)? = null
): T {
    var data: T? = null

    val latch = CountDownLatch(1)
    val observer = object : Observer<T> {
        override fun onChanged(value: T) {
            // Values the filter accepts are skipped and the wait goes on.
            if (filterOut?.invoke(value as T) == true) return
            data = value
            latch.countDown()
            // Detaches after the first kept value so later changes cannot overwrite data.
            removeObserver(this)
        }
    }

    observeForever(observer)

    // On timeout the observer is detached before throwing, so it is not left registered.
    if (!latch.await(time, timeUnit)) {
        removeObserver(observer)
        throw TimeoutException("LiveData value was never set.")
    }

    @Suppress("UNCHECKED_CAST")
    return data as T
}

fun <T> LiveData<Results<T>>.oneShotResultsLiveData(owner: LifecycleOwner, action: (Results<T>)-> Unit) {
    observe(owner, Observer {
        action(it)
        if (it !is Results.Loading) {
            // This drops every observer bound to this owner, not only the one added here.
            removeObservers(owner)
        }
    })
}
