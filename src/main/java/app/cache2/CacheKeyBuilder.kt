/*
 * Derives the cache key string for an image request's data.
 */
package app.cache2

import coil.request.ImageRequest

interface CacheKeyBuilder<T : Any> {
    fun buildCacheKey(data: T, request: ImageRequest): String
}
