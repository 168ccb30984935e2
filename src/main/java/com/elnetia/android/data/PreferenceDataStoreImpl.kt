/*
 * Stores and reads typed settings in the app's Preferences DataStore, which it gets from the
 * context. Each plain string name is turned into a typed key on every call. Each write runs as its
 * own edit transaction. One-shot reads go through getValue, which takes a single snapshot, while
 * getStringByFlow keeps emitting as the store changes. When a one-shot read fails, the error is
 * logged and the caller gets its default instead of an exception.
 */
package com.elnetia.android.data

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import timber.log.Timber

class PreferenceDataStoreImpl(private val context: Context) : PreferenceDataStore {

    // Reads the first stored value for the key, falling back to the default when it is absent.
    private suspend fun <T> getValue(key: Preferences.Key<T>, default: T? = null): T? {
        // Because catch comes before map, it only handles failures of the store's data flow. It
        // logs the error and ends the flow without emitting, so firstOrNull returns null and the
        // default applies.
        return context.getElneTiaDataStore().data.catch {
            Timber.tag("SB_COMMON").e(it)
        }.map {
            // An absent key maps to null, so the elvis returns the default. For example,
            // getInt("n", 0) on an empty store gives 0.
            it[key]
        }.firstOrNull() ?: default
    }

    override fun getStringByFlow(key: String, defaultValue: String?): Flow<String?> {
        // Emits again each time the store changes. After a logged read error the flow completes,
        // so collectors stop receiving values and get no default.
        return context.getElneTiaDataStore().data.catch {
            Timber.tag("SB_COMMON").e(it)
        }.map {
            it[stringPreferencesKey(key)] ?: defaultValue
        }
    }

    override suspend fun putBoolean(key: String, value: Boolean) {
        // Each put is a separate edit transaction, so writing several keys one after another is
        // not atomic as a group.
        context.getElneTiaDataStore().edit { settings ->
            settings[booleanPreferencesKey(key)] = value
        }
    }

    override suspend fun putDouble(key: String, value: Double) {
        context.getElneTiaDataStore().edit { settings ->
            settings[doublePreferencesKey(key)] = value
        }
    }

    override suspend fun putFloat(key: String, value: Float) {
        context.getElneTiaDataStore().edit { settings ->
            settings[floatPreferencesKey(key)] = value
        }
    }

    override suspend fun putInt(key: String, value: Int) {
        context.getElneTiaDataStore().edit { settings ->
            settings[intPreferencesKey(key)] = value
        }
    }

    override suspend fun putLong(key: String, value: Long) {
        context.getElneTiaDataStore().edit { settings ->
            settings[longPreferencesKey(key)] = value
        }
    }

    override suspend fun putString(key: String, value: String) {
        context.getElneTiaDataStore().edit { settings ->
            settings[stringPreferencesKey(key)] = value
        }
    }

    override suspend fun clearDataStore() {
        // Removes every key in one transaction, whatever type it was written with.
        context.getElneTiaDataStore().edit {
            it.clear()
        }
    }

    override suspend fun <T> clearPreference(key: Preferences.Key<T>) {
        // Removing a key that is not present leaves the store unchanged.
        context.getElneTiaDataStore().edit { settings ->
            settings.remove(key)
        }
    }

    override suspend fun getBoolean(key: String, default: Boolean?): Boolean? {
        // Each typed getter builds its key from the name and delegates to getValue, so the default
        // is returned both for a missing key and for a failed read.
        return getValue(booleanPreferencesKey(key), default)
    }

    override suspend fun getDouble(key: String, default: Double?): Double? {
        return getValue(doublePreferencesKey(key), default)
    }

    override suspend fun getFloat(key: String, default: Float?): Float? {
        return getValue(floatPreferencesKey(key), default)
    }

    override suspend fun getInt(key: String, default: Int?): Int? {
        return getValue(intPreferencesKey(key), default)
    }

    override suspend fun getLong(key: String, default: Long?): Long? {
        return getValue(longPreferencesKey(key), default)
    }

    override suspend fun getString(key: String, default: String?): String? {
        return getValue(stringPreferencesKey(key), default)
    }
}
