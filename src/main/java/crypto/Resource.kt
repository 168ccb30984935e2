package crypto

/**
 * This wraps a data type T; [Data.isRefreshing] tells if the
 * data is being refreshed.
 */
sealed class Resource<out T> {

    class Loading<out T> : Resource<T>()

    data class Error<out T>(val description: Throwable) : Resource<T>()

    data class Data<out T>(val data: T, val isRefreshing: Boolean = false) : Resource<T>()

    /**
     * Returns null for Loading and Error, and also for Data whose payload is null.
     */
    fun getDataOrNull(): T? = (this as? Data<T>)?.data
}
