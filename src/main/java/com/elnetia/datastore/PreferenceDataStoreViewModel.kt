/*
 * Deletes stored preference values from a PreferenceDataStore by key. The key string and its
 * DataType are turned into the matching typed DataStore key. The removal then runs as a coroutine
 * in viewModelScope, so it is cancelled if the ViewModel is cleared first, and callers get no
 * completion signal.
 */
package com.elnetia.datastore

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.settings2.DataType
import app.settings2.PrefKey
import app.datastore.PreferenceDataStore

class PreferenceDataStoreViewModel(
    private val dataStore: PreferenceDataStore
) : ViewModel() {

    fun removeSimulateDialogFlag() {
        removeDataStoreByKey(
            key = PrefKey.SHOW_SIMULATE_DIALOG.value,
            type = DataType.BOOLEAN
        )
    }

    fun removeDataStoreByKey(key: String, type: DataType) {
        // This when is an expression with no else branch, so it must list every DataType, and
        // adding a new DataType requires a branch here.
        val preferenceKey = when (type) {
            DataType.INT -> intPreferencesKey(key)
            DataType.BOOLEAN -> booleanPreferencesKey(key)
            DataType.DOUBLE -> doublePreferencesKey(key)
            DataType.FLOAT -> floatPreferencesKey(key)
            DataType.STRING -> stringPreferencesKey(key)
            DataType.LONG -> longPreferencesKey(key)
        }
        // launch returns at once and the clear finishes later, so a read made straight after this
        // call may still see the old value.
        viewModelScope.launch {
            dataStore.clearPreference(preferenceKey)
        }
    }
}
