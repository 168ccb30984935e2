/*
 * Declares a key-value store's suspend reads and writes of Long, Int, Boolean and String values
 * under String names, each read given a default value, along with Flow reads for Long and String.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow

/**
 * The app's key-value store, read and written by plain String names.
 */
interface PreferenceDataStore {

    /**
     * Unlike every other member, clearing takes a typed Preferences.Key rather than a String name.
     */
    suspend fun <T> clearPreference(key: Preferences.Key<T>)

    suspend fun getLong(key: String, defaultValue: Long): Long

    suspend fun putLong(key: String, value: Long)

    suspend fun putInt(key: String, value: Int)

    suspend fun putBoolean(key: String, value: Boolean)

    suspend fun getString(key: String, defaultValue: String): String

    suspend fun getInt(key: String, defaultValue: Int): Int

    fun getLongByFlow(key: String, defaultValue: Long): Flow<Long>

    fun getStringByFlow(key: String, defaultValue: String): Flow<String>

    suspend fun getBoolean(key: String, defaultVal: Boolean): Boolean

    suspend fun putString(key: String, value: String)
}
