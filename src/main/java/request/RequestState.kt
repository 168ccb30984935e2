package request

/** The state of one request a screen made: running, answered, or failed. */
sealed class RequestState<out T> {
    object Loading : RequestState<Nothing>()
    data class Success<out T>(val data: T) : RequestState<T>()
    data class Failure(val throwable: Throwable) : RequestState<Nothing>()
}
