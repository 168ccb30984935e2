/*
 * Merges two LiveData sources into one whose value is recomputed from the latest value of each,
 * emitting only once both sources have delivered at least one value.
 */
@file:JvmName("LiveDataCombineKt")

package com.elnetia.extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

fun <X, T, Z> combineLatest(
        first: LiveData<X>,
        second: LiveData<T>,
        combineFunction: ((X, T) -> Z)
): LiveData<Z> {

    val mediatorLiveData = MediatorLiveData<Z>()
    // The seen flags, not null checks, record arrival, so a source that emits null still counts as
    // having delivered a value.
    var inFirstSeen = false
    var inFirstValue: X? = null
    var inSecondSeen = false
    var inSecondValue: T? = null

    mediatorLiveData.addSource(first, { inFirstValue2 ->
        inFirstSeen = true
        inFirstValue = inFirstValue2
        if (inSecondSeen)
            mediatorLiveData.value = combineFunction(inFirstValue2 as X, inSecondValue as T)
    })

    mediatorLiveData.addSource(second, { inSecondValue2 ->
        inSecondSeen = true
        inSecondValue = inSecondValue2
        if (inFirstSeen)
            mediatorLiveData.value = combineFunction(inFirstValue as X, inSecondValue2 as T)
    })

    return mediatorLiveData
}
