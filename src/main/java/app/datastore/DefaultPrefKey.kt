package app.datastore

import datastore.DataStoreKey

/**
 * Keys of the default SharedPreferences file that moved into the preference data store; their
 * stored values are migrated on the store's first read.
 */
enum class DefaultPrefKey(val key: String) {
    FIRST_TIME_LAUNCH(DataStoreKey.FIRST_TIME_LAUNCH_KEY.key()),
}
