package state

/** The state of a screen's load: loading, its data, nothing to show, or the error that ended it. */
sealed class Result<out T> {
    object Loading : Result<Nothing>()

    data class Success<out T>(val data: T) : Result<T>()

    object Empty : Result<Nothing>()

    data class Failure(val error: Throwable) : Result<Nothing>()
}
