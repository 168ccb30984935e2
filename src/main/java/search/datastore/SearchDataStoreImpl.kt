/*
 * Reads and overwrites one search-history string in the Preferences DataStore taken from the
 * context.
 */
package search.datastore

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class SearchDataStoreImpl(private val context: Context) : SearchDataStore {
    override fun getSearchHistory(): Flow<String> =
        context.getSearchHistoryDataStore().data.map {
            // Emits an empty string until something is stored, then re-emits on every change.
            it[searchHistoryKey] ?: ""
        }

    override suspend fun updateSearchHistory(label: String) {
        context.getSearchHistoryDataStore().edit {
            // Replaces the previous value instead of appending to it.
            it[searchHistoryKey] = label
        }
    }

    companion object {
        private val searchHistoryKey = stringPreferencesKey("search_history")
    }
}
