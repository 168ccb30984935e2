/*
 * Models an operation as loading, as success with data, or as failure with a throwable and
 * optional text.
 */
package com.dorrimex.android.common.util

sealed interface Result<out T> {
    data class Failure(val throwable: Throwable, val errorText: Text = Text.constant("")) : Result<Nothing>

    data class Success<out T>(val data: T) : Result<T>

    object Loading : Result<Nothing>
}
