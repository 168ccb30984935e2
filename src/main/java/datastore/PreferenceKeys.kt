package datastore

/**
 * Names of preference data store entries, read as a property. FIRST_TIME_LAUNCH_KEY is the same
 * entry as DataStoreKey.FIRST_TIME_LAUNCH_KEY, so the splash and the gate share one flag.
 */
enum class PreferenceKeys(val key: String) {
    FIRST_TIME_LAUNCH_KEY(DataStoreKey.FIRST_TIME_LAUNCH_KEY.key()),
}
