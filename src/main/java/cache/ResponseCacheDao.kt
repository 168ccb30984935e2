/*
 * Suspending store of cached response JSON, keyed by endpoint plus an extra identifier, with count
 * and clear.
 */
package cache

import response.ResponseCacheEntry

interface ResponseCacheDao {
    suspend fun insertResponse(entry: ResponseCacheEntry)

    suspend fun getResponseJson(endPoint: String, extraIdentifier: String): String?

    suspend fun countResponses(): Int

    suspend fun clearResponses()
}
