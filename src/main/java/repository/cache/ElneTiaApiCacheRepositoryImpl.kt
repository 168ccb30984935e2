/*
 * Caches API responses as JSON through a DAO keyed by endpoint and method, running every DAO call
 * on the injected IO dispatcher. insert serializes the data before storing it, and get reads the
 * stored JSON back and parses it into the requested class.
 */
package repository.cache

import cache.ResponseCacheDao
import com.google.gson.reflect.TypeToken
import app.json.JsonParser2
import response.ResponseCacheEntry
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

internal class ElneTiaApiCacheRepositoryImpl <T>(
    val dao: ResponseCacheDao,
    val jsonSerializeService: JsonParser2,
    private val ioDispatcher: CoroutineDispatcher,
): GiftRepository<T> {
    override suspend fun count(): Int = withContext(ioDispatcher) {
        return@withContext dao.countResponses()
    }

    override suspend fun insert(
        url: String,
        method: String,
        data: T
    ) = withContext(ioDispatcher) {
        val json = jsonSerializeService.toJson(data)
        dao.insertResponse(ResponseCacheEntry(
            endPoint = url,
            extraIdentifier = method,
            responseJsonString = json
        ))
    }

    override suspend fun delete() = withContext(ioDispatcher) {
        dao.clearResponses()
    }

    /**
     * This T shadows the class type parameter, so get can ask for any class, not only the type
     * that insert stores.
     */
    override suspend fun <T : Any> get(
        url: String,
        method: String,
        clazz: Class<T>
    ): T = withContext(ioDispatcher) {
        val response = dao.getResponseJson(url, method)
        // The type is built from clazz alone, e.g. passing the Gift class parses the JSON as a
        // Gift.
        return@withContext jsonSerializeService.fromJsonType(response,
            TypeToken.getParameterized(clazz).type
        )
    }
}
