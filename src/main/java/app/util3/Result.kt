package app.util3

/**
 * The state of a load that screens and repositories observe: idle, loading, done (with its data,
 * when it has one), or failed with its error.
 */
sealed class Result {
    object ImageStateIdle : Result()

    object ImageStateLoading : Result()

    object ImageStateSuccess : Result()

    data class Success(val data: Any?) : Result()

    data class Failure(val error: Throwable) : Result()
}
