package resource

/** The state of a request: loading, its data, an error message from the server, or a failure. */
sealed class Resource<out T> {
    object Loading : Resource<Nothing>()
    data class Success<out T>(val data: T) : Resource<T>()
    data class Error<out T>(val message: String?) : Resource<T>()
    data class Failure<out T>(val error: Throwable) : Resource<T>()
}
