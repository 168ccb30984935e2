/*
 * Returns the featured-games ranking, cache first. A cache hit is wrapped in Success with no
 * network call. On a miss, the API call runs through safeApiCall on the IO dispatcher, and only a
 * Success result is written to the cache; failures are returned uncached.
 */
package com.velravio.featuredGames.data

import com.velravio.commons.remote.ApiFactory
import com.velravio.commons.remote.model.HTTPResponse
import com.velravio.commons.remote.model.ResultWrapper
import com.velravio.commons.repositories.BaseRepository
import com.velravio.commons.utils.FeaturedGamesCache
import com.velravio.featuredGames.model.FeaturedResponse
import kotlinx.coroutines.Dispatchers

object FeaturedRepository {

    suspend fun getRanking(): ResultWrapper<HTTPResponse<List<FeaturedResponse>>> {
        val fetchedResponse = FeaturedGamesCache.INSTANCE.cacheGet()
        if (fetchedResponse != null) return ResultWrapper.Success(fetchedResponse)

        val response = BaseRepository.safeApiCall(Dispatchers.IO) { ApiFactory.featuredInterface.getRanking() }
        // A failed cache write is printed and dropped, so the network result is still returned.
        try {
            if (response is ResultWrapper.Success)
                FeaturedGamesCache.INSTANCE.cachePut(response.value)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return response
    }
}
