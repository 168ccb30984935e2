/*
 * Stores and reads typed key-value settings through the Preferences DataStore that
 * getCommonDataStore2(context) returns, and every method here calls it. Each put or get builds a
 * typed key from a plain string name. Writes run inside edit transactions. The suspend getters
 * take a single snapshot through getValue, while the ByFlow getters return the live stream of
 * snapshots.
 */
package app.datastore

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import timber.log.Timber
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

class PreferenceDataStoreImpl(private val context: Context) : PreferenceDataStore {

    /**
     * Deletes the entry in one edit transaction, so later reads of that name return the caller's
     * default.
     */
    override suspend fun <T> clearPreference(key: Preferences.Key<T>) {
        getCommonDataStore2(context).edit { pref ->
            pref.remove(key)
        }
    }

    // Falls back to the default when the stored value is missing
    private suspend fun <T> getValue(key: Preferences.Key<T>, defaultValue: T): T {
        // If reading fails, catch logs the error under the "SB_COMMON" tag and ends the flow
        // without emitting. firstOrNull then yields null, so the default comes back just as it
        // does for a missing key.
        return getCommonDataStore2(context).data.catch { Timber.tag("SB_COMMON").e(it) }
            .map { preferences ->
                preferences[key]
            }.firstOrNull() ?: defaultValue
    }

    override suspend fun getLong(key: String, defaultValue: Long): Long {
        val prefKey = longPreferencesKey(key)
        return getValue(prefKey, defaultValue)
    }

    override suspend fun putLong(key: String, value: Long) {
        val prefKey = longPreferencesKey(key)
        // edit suspends until the change has been written, so a get made after this returns sees
        // the new value.
        getCommonDataStore2(context).edit {
            it[prefKey] = value
        }
    }

    override suspend fun putInt(key: String, value: Int) {
        val prefKey = intPreferencesKey(key)
        getCommonDataStore2(context).edit { it[prefKey] = value }
    }

    override suspend fun putBoolean(key: String, value: Boolean) {
        val prefKey = booleanPreferencesKey(key)
        getCommonDataStore2(context).edit { it[prefKey] = value }
    }

    override suspend fun getString(key: String, defaultValue: String): String {
        val prefKey = stringPreferencesKey(key)
        return getValue(prefKey, defaultValue)
    }

    override suspend fun getInt(key: String, defaultValue: Int): Int {
        val prefKey = intPreferencesKey(key)
        return getValue(prefKey, defaultValue)
    }

    /**
     * Unlike getLong, this keeps emitting. After putLong(key, 5), collectors receive 5. A read
     * error is logged and then completes the flow.
     */
    override fun getLongByFlow(key: String, defaultValue: Long): Flow<Long> {
        return getCommonDataStore2(context).data.catch { Timber.tag("SB_COMMON").e(it) }
            .map { it[longPreferencesKey(key)] ?: defaultValue }
    }

    override fun getStringByFlow(key: String, defaultValue: String): Flow<String> {
        return getCommonDataStore2(context).data.catch { Timber.tag("SB_COMMON").e(it) }
            .map { it[stringPreferencesKey(key)] ?: defaultValue }
    }

    override suspend fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        val prefKey = booleanPreferencesKey(key)
        return getValue(prefKey, defaultValue)
    }

    override suspend fun putString(key: String, value: String) {
        val prefKey = stringPreferencesKey(key)
        getCommonDataStore2(context).edit { it[prefKey] = value }
    }

}
