/*
 * Records which new-feature alerts the user dismissed in a preferences DataStore, keyed by the
 * alert's string. closeForever sets a key's flag to true, and needShow watches that flag as a
 * flow.
 */
package com.elnetia.android.basepay.data

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import data.source.PopupDismissStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * A top-level delegate gives one shared DataStore for this file name, since DataStore allows only
 * one active instance per file.
 */
private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(
    name = "new_feature_alert_preference"
)

/** Which new-feature alerts the user closed for good (a key set true in this file's DataStore). */
class NewFeatureAlertDataStoreImpl(private val context: Context) : PopupDismissStore {

    // A missing key and a false key both mean the alert should show. The flow emits again after
    // each edit.
    override fun needShow(str: String): Flow<Boolean> = context.dataStore.data.map { it[booleanPreferencesKey(str)] != true }

    override suspend fun closeForever(str: String) {
        context.dataStore.edit { it[booleanPreferencesKey(str)] = true }
    }
}
