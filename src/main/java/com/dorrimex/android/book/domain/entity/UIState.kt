package com.dorrimex.android.book.domain.entity

/** The state of a screen's data: not asked yet, loading, loaded, or failed with a message. */
sealed class UIState<out T>(open val data: T? = null) {
    object Idle : UIState<Nothing>()

    class Loading<T>(override val data: T? = null) : UIState<T>(data)

    data class Success<T>(override val data: T) : UIState<T>(data)

    data class Error<T>(val error: String, override val data: T? = null) : UIState<T>(data)
}
