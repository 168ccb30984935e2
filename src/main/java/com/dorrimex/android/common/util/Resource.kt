package com.dorrimex.android.common.util

/** A loaded value, the load running, or the error that ended it. */
sealed class Resource<out T> {
    object Loading : Resource<Nothing>()
    data class Success<out T>(val data: T) : Resource<T>()
    data class Error(val throwable: Throwable) : Resource<Nothing>()
    data class Failure(val throwable: Throwable) : Resource<Nothing>()
}
