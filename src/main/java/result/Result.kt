package result

/**
 * The state of a screen's request: loading, its data, or the error that ended it.
 */
sealed class Result<out T> {
    data class Success<out T>(val data: T) : Result<T>()

    data class Failure(val error: Throwable) : Result<Nothing>()

    object ImageStateLoading : Result<Nothing>()
}
