/*
 * Models a call's state as success with data, failure with a throwable and display text, or
 * loading.
 */
package com.dorrimex.android.common.network.data

import com.dorrimex.android.common.uitext.UiText

import texts.defaultErrorText

sealed interface Results<out T> {
    /**
     * The timestamp defaults to the moment of construction.
     */
    data class Success<T : Any?>(
        val data: T,
        val timestamp: Long = System.currentTimeMillis(),
    ) : Results<T>

    /**
     * Failure and Loading are Results<Nothing>, so the out variance lets either stand for any
     * Results<T>.
     */
    data class Failure(
        val throwable: Throwable,
        val errorText: UiText = defaultErrorText()
    ) : Results<Nothing>

    object Loading : Results<Nothing>
    
}
