package com.elnetia.extensions

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.dorrimex.android.common.util.Result

/**
 * Observes with a plain lambda for the owner's lifecycle.
 */
fun <T> LiveData<T>.observe2(owner: LifecycleOwner, onChanged: (T) -> Unit) {
    observe(owner, FunctionObserver(onChanged))
}

/**
 * Hands the first value to onChanged and stops observing. A Result.Loading is handed on but
 * does not count, so a request's outcome still arrives.
 */
fun <T> LiveData<T>.observeOnce(owner: LifecycleOwner, onChanged: (T) -> Unit) {
    observe(owner, object : Observer<T> {
        override fun onChanged(value: T) {
            onChanged(value)
            if (value !is Result.Loading) removeObserver(this)
        }
    })
}
