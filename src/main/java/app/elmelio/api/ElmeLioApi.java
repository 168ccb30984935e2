/*
 * A Retrofit interface, marked deprecated, for ads, order sharing and deletion, player preference
 * updates and open bet counts. Each method except one returns a retrofit Call, which does nothing
 * until the caller executes or enqueues it. getSharedBookingObservable hits the same path as
 * getSharedBooking but returns an RxJava Observable, so the Retrofit instance needs an RxJava call
 * adapter for it. The preference methods all use PUT under patron/preferences and set the JSON
 * content type by hand; their typed bodies are serialized by the instance's converter.
 */
package app.elmelio.api;

import com.elnetia.android.data.BaseResponse;
import com.elnetia.model.mivorio.CashOutPageResponse;
import com.elnetia.plugin.elmelio.data.AdsData;
import com.elnetia.plugin.elmelio.data.BookingData;
import com.elnetia.plugin.elmelio.data.MyFavoriteOddRange;
import com.elnetia.plugin.elmelio.data.MyFavoriteStake;
import com.elnetia.plugin.elmelio.data.MySelectedMarket;
import com.elnetia.plugin.elmelio.data.MySelectedTeam;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

@Deprecated
public interface ElmeLioApi {

    /**
     * The body is a String rather than a typed object, so the caller builds its content.
     */
    @Headers({
            "Content-Type: application/json"
    })
    @POST("promotion/v1/ads/query")
    Call<BaseResponse<AdsData>> queryAds(@Body String body);

    /**
     * The raw BaseResponse has no type argument, so its data is not decoded into a known type.
     */
    @GET("orders/share/getSharePics")
    Call<BaseResponse> getSharePics(@Query("orderId") String orderId);

    /**
     * A POST with the id in the path and no body.
     */
    @POST("orders/order/deleteOrder/{orderId}")
    Call<BaseResponse> deleteOrder(@Path("orderId") String orderId);

    @GET("orders/share/{shareCode}")
    Call<BaseResponse<BookingData>> getSharedBooking(
            @Path("shareCode") String shareId
    );

    @Headers({
            "Content-Type: application/json"
    })
    @PUT("patron/preferences/selectedMarkets")
    Call<BaseResponse> updateSelectedMarkets(@Body List<MySelectedMarket> body);

    @Headers({
            "Content-Type: application/json"
    })
    @PUT("patron/preferences/oddsRange")
    Call<BaseResponse> updateOddsRange(@Body MyFavoriteOddRange body);

    @Headers({
            "Content-Type: application/json"
    })
    @PUT("elmeLioGame/recommender/preference")
    Call<BaseResponse> updateRecommenderPreference(@Body String body);

    @Headers({
            "Content-Type: application/json"
    })
    @PUT("patron/preferences/selectedTeams")
    Call<BaseResponse> updateSelectedTeams(@Body List<MySelectedTeam> body);

    @Headers({
            "Content-Type: application/json"
    })
    @PUT("patron/preferences/selectedLeagues")
    Call<BaseResponse> updateSelectedLeagues(@Body List<String> body);

    @Headers({
            "Content-Type: application/json"
    })
    @PUT("patron/preferences/defaultStake")
    Call<BaseResponse> updateDefaultStake(@Body MyFavoriteStake body);

    @Headers({
            "Content-Type: application/json"
    })
    @PUT("patron/preferences/selectedSports")
    Call<BaseResponse> updateSelectedSports(@Body List<String> body);

    /**
     * The query key sent is eventId, whatever the Java parameter is called.
     */
    @GET("elmeLioGame/openbets/count")
    Call<BaseResponse<CashOutPageResponse>> getOpenBetsCount(@Query("eventId") String outRightEventId);

    @GET("orders/share/{shareCode}")
    Observable<BaseResponse<BookingData>> getSharedBookingObservable(@Path("shareCode") String shareId);
}
