package com.elnetia.android.basepay.data

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * Top-level so only one DataStore exists for this file; a second instance fails at runtime.
 */
private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(
    name = "new_feature_alert_preference"
)
