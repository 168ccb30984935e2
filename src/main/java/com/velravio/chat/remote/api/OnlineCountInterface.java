/*
 * Declares Retrofit suspend calls whose results come wrapped in HTTPResponse: one reads online
 * counts for the named games, the other changes the account nickname.
 */
package com.velravio.chat.remote.api;

import com.velravio.chat.remote.models.NickNameResponse;
import com.velravio.chat.remote.models.OnlineCountResponse;
import com.velravio.commons.remote.model.HTTPResponse;

import java.util.List;

import kotlin.coroutines.Continuation;

import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface OnlineCountInterface {

    @GET("lobby/v1/games/onlineCount")
    Object getOnlineCount(
        @Query("gameNames") String gameName,
        Continuation<? super HTTPResponse<List<OnlineCountResponse>>> continuation
    );

    /**
     * The new nickname goes in the value query parameter of the PUT, not in a request body.
     */
    @PUT("patron/account/info/nickname")
    Object setNickName(
        @Query("value") String value,
        Continuation<? super HTTPResponse<NickNameResponse>> continuation
    );
}
