package com.elnetia.extensions

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/**
 * Observes with a plain lambda for the owner's lifecycle.
 */
fun <T> LiveData<T>.observe2(owner: LifecycleOwner, onChanged: (T) -> Unit) {
    observe(owner, FunctionObserver(onChanged))
}
