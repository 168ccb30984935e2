/*
 * Declares the Retrofit call that fetches the ranked featured games as a list of FeaturedResponse.
 */
package com.velravio.featuredGames.remote

import com.velravio.commons.remote.model.HTTPResponse
import com.velravio.featuredGames.model.FeaturedResponse
import retrofit2.http.GET

interface FeaturedInterface {
    @GET("lobby/v1/games/getByRanking")
    suspend fun getRanking(): HTTPResponse<List<FeaturedResponse>>
}
