package datastore

/**
 * Names of the entries in the app's preference data store.
 */
enum class DataStoreKey(private val value: String) {
    FIRST_TIME_LAUNCH_KEY("first_time_launch");

    fun key(): String = value
}
