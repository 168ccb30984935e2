/*
 * Exposes a lazily created, single Preferences DataStore named for search history through a public
 * Context extension.
 */
package search.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(
    name = "search_history_preference"
)

fun Context.getSearchHistoryDataStore(): DataStore<Preferences> =
    this.dataStore
