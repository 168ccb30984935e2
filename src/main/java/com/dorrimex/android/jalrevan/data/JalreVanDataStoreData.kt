/*
 * Wraps one value of any type T in an immutable holder.
 */
package com.dorrimex.android.jalrevan.data

data class JalreVanDataStoreData<T>(
    val isTrue: T
)
