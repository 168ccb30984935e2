/*
 * Declares Retrofit endpoints for the lobby's wallet, favourites, notifications, banners,
 * categories, game lists and search. Each method is a Kotlin suspend function seen from Java: the
 * trailing Continuation receives the HTTPResponse, and the Object return carries either the result
 * or the coroutine suspension marker. Paths are relative, so they resolve against the Retrofit
 * base URL.
 */
package com.velravio.lobby.remote.api;

import com.velravio.commons.remote.model.HTTPResponse;
import com.velravio.lobby.remote.models.AddFavouriteRequest;
import com.velravio.lobby.remote.models.AddFavouriteResponse;
import com.velravio.lobby.remote.models.BannerDetailResponse;
import com.velravio.lobby.remote.models.CategoriesResponse;
import com.velravio.lobby.remote.models.GameDetails;
import com.velravio.lobby.remote.models.NotificationResponse;
import com.velravio.lobby.remote.models.SearchResultResponse;
import com.velravio.lobby.remote.models.UpdateFavouriteRequest;
import com.velravio.lobby.remote.models.WalletInfo;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

import kotlin.coroutines.Continuation;

public interface WalletApi {
    @GET("lobby/v1/games/wallet_info")
    Object getWalletData(Continuation<? super HTTPResponse<WalletInfo>> continuation);

    @POST("lobby/v1/user/favourites/add")
    Object addFavourite(
        @Body AddFavouriteRequest req,
        Continuation<? super HTTPResponse<AddFavouriteResponse>> continuation
    );

    @HTTP(method = "DELETE", path = "lobby/v1/user/favourites/remove", hasBody = true)
    Object deleteFavourite(
        @Body AddFavouriteRequest req,
        Continuation<? super HTTPResponse<List<GameDetails>>> continuation
    );

    @GET("lobby/v1/notification/get")
    Object getNotification(Continuation<? super HTTPResponse<List<NotificationResponse>>> continuation);

    /**
     * Each boolean is sent as the text true or false.
     */
    @GET("lobby/v1/banner-config")
    Object getBannerInfo(
        @Query("showGifBanner") boolean showGifBanner,
        @Query("showVideoBanner") boolean showVideoBanner,
        Continuation<? super HTTPResponse<List<BannerDetailResponse>>> continuation
    );

    @GET("lobby/v1/categories")
    Object getCategories(Continuation<? super HTTPResponse<List<CategoriesResponse>>> continuation);

    /**
     * showOnlineCount is fixed in the path, and Retrofit appends the other parameters after it. A
     * null categoryId or limit is left out of the URL, while the primitive offset is always sent.
     */
    @GET("lobby/v1/games?showOnlineCount=true")
    Object getLobbyData(
        @Query("categoryId") Integer categoryId,
        @Query("offset") int offset,
        @Query("limit") Integer limit,
        Continuation<? super HTTPResponse<List<GameDetails>>> continuation
    );

    /**
     * As with the game list, a null limit is omitted and offset is always sent.
     */
    @GET("lobby/v1/user/favourites")
    Object getFavouriteData(
        @Query("offset") int offset,
        @Query("limit") Integer limit,
        Continuation<? super HTTPResponse<List<GameDetails>>> continuation
    );

    @PUT("lobby/v1/user/favourites/swap")
    Object updateFavPosition(
        @Body UpdateFavouriteRequest req,
        Continuation<? super HTTPResponse<List<GameDetails>>> continuation
    );

    /**
     * This uses the same gameName parameter as the search below but expects one GameDetails
     * instead of a SearchResultResponse.
     */
    @GET("lobby/v1/games/searchByName")
    Object searchGameByName(
        @Query("gameName") String search,
        Continuation<? super HTTPResponse<GameDetails>> continuation
    );

    @GET("lobby/v1/search")
    Object getSearchResult(
        @Query("gameName") String search,
        Continuation<? super HTTPResponse<SearchResultResponse>> continuation
    );
}
