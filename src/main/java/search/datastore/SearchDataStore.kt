package search.datastore

import kotlinx.coroutines.flow.Flow

/**
 * Keeps the search history as one stored text (the JSON of the history preference).
 */
interface SearchDataStore {
    fun getSearchHistory(): Flow<String>

    suspend fun updateSearchHistory(label: String)
}
