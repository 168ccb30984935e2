package datastore

/**
 * Names of preference data store entries, read as a property. FIRST_TIME_LAUNCH_KEY is the same
 * entry as DataStoreKey.FIRST_TIME_LAUNCH_KEY, so the splash and the gate share one flag.
 */
enum class PreferenceKeys(val key: String) {
    FIRST_TIME_LAUNCH_KEY(DataStoreKey.FIRST_TIME_LAUNCH_KEY.key()),
    /** When the system notices were last loaded; the unread count counts the notices after it. */
    SYSTEM_LAST_REQUEST_TIME_KEY("system_last_request_time"),
}
