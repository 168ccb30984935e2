/*
 * Declares a key-value preference store whose operations all suspend, except the Flow accessor.
 * Typed put and get pairs are keyed by plain strings, and there are calls to clear one key or the
 * whole store.
 */
package com.elnetia.android.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow

interface PreferenceDataStore {

    /**
     * Unlike the other members, this takes a typed DataStore Preferences key rather than a string
     * name.
     */
    suspend fun <T> clearPreference(key: Preferences.Key<T>)

    suspend fun clearDataStore()

    suspend fun putInt(key: String, value: Int)

    /**
     * Each getter returns a nullable value and takes an optional fallback that defaults to null.
     */
    suspend fun getInt(key: String, defaultValue: Int? = null): Int?

    suspend fun putDouble(key: String, value: Double)

    suspend fun getDouble(key: String, defaultValue: Double? = null): Double?

    suspend fun putLong(key: String, value: Long)

    suspend fun getLong(key: String, defaultValue: Long? = null): Long?

    suspend fun putFloat(key: String, value: Float)

    suspend fun getFloat(key: String, defaultValue: Float? = null): Float?

    suspend fun putBoolean(key: String, value: Boolean)

    suspend fun getBoolean(key: String, defaultValue: Boolean? = null): Boolean?

    suspend fun putString(key: String, value: String)

    suspend fun getString(key: String, defaultValue: String? = null): String?

    fun getStringByFlow(key: String, defaultValue: String? = null): Flow<String>
}
