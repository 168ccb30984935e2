package app.util3

import result.Result

/**
 * A screen (activity or fragment) that shows the results it collects: loading, then the data or
 * the error, and messages for the user.
 */
interface Collectable {
    fun showMessage(message: String) {}

    fun showLoading() {}

    fun hideLoading() {}

    /**
     * Hands one state of a request to the matching callback; a finished request (data or error)
     * first runs doOnFinally.
     */
    fun <T> observeResult(
        collectable: Result<T>,
        doOnLoading: () -> Unit = {},
        doOnFinally: () -> Unit = {},
        doOnSuccess: (T) -> Unit = {},
        doOnFailure: (Throwable) -> Unit = {},
    ) {
        when (collectable) {
            is Result.ImageStateLoading -> doOnLoading()
            is Result.Success -> {
                doOnFinally()
                doOnSuccess(collectable.data)
            }
            is Result.Failure -> {
                doOnFinally()
                doOnFailure(collectable.error)
            }
        }
    }
}
