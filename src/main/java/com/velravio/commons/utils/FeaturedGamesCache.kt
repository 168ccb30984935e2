package com.velravio.commons.utils

import com.velravio.commons.remote.model.HTTPResponse
import com.velravio.featuredGames.model.FeaturedResponse

/** The games' ranking once fetched, kept so the featured games show again without another call. */
class FeaturedGamesCache {
    @Volatile
    private var response: HTTPResponse<List<FeaturedResponse>>? = null

    fun cacheGet(): HTTPResponse<List<FeaturedResponse>>? = response

    fun cachePut(value: HTTPResponse<List<FeaturedResponse>>) {
        response = value
    }

    companion object {
        @JvmField
        val INSTANCE = FeaturedGamesCache()
    }
}
