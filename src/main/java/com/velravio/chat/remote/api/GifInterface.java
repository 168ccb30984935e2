/*
 * Declares two Retrofit suspend calls that return a GifListResponse: a trending list, and a text
 * search with a rating filter. Both send limit, API key and pingback id as query strings.
 */
package com.velravio.chat.remote.api;

import com.velravio.chat.remote.models.GifListResponse;

import kotlin.coroutines.Continuation;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface GifInterface {

    @GET("trending")
    Object getTrending(
        @Query("limit") String limit,
        @Query("api_key") String apiKey,
        @Query("pingback_id") String clientPingbackId,
        Continuation<? super GifListResponse> continuation
    );

    /**
     * The feedbackId argument is sent under the sort query name.
     */
    @GET("search")
    Object searchGif(
        @Query("sort") String feedbackId,
        @Query("limit") String limit,
        @Query("api_key") String apiKey,
        @Query("pingback_id") String clientPingbackId,
        @Query("q") String query,
        @Query("rating") String rating,
        Continuation<? super GifListResponse> continuation
    );

}
