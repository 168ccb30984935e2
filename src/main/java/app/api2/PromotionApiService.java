package app.api2;

import com.elnetia.android.data.AdsData;
import com.dorrimex.android.common.data.Gift;
import com.elnetia.android.data.BaseResponse;
import com.elnetia.model.SportBet;

import java.util.List;
import com.elnetia.plugin.share.data.ShareUrl;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The promotion service: ads, gifts and shares. JSON bodies are passed as ready-made text.
 */
public interface PromotionApiService {

    @Headers("Content-Type: application/json")
    @POST("promotion/v1/ads/query")
    Call<BaseResponse<AdsData>> getAds(@Body String body);

    /** The signed-in user's gifts usable on an order of the business type (1 sports). */
    @GET("promotion/v1/gifts")
    Call<BaseResponse<List<Gift>>> getUsableGifts(@Query("bizType") int bizType);

    /** How many gifts the user holds for a bet (totalNum of the answer). */
    @Headers("Content-Type: application/json")
    @POST("promotion/v1/gifts/count")
    Call<BaseResponse<SportBet>> queryGiftCount(@Body String body);
    /** The gift that sharing the order hands out (its id in ShareUrl.sth). */
    @GET("promotion/v1/gifts/share/url")
    Call<BaseResponse<ShareUrl>> getShareUrl(@Query("orderId") String orderId);

    /** Reports that the gift's link was shared. */
    @FormUrlEncoded
    @POST("promotion/v1/gifts/share")
    Call<ResponseBody> shareGift(@Field("giftId") String giftId);

    /** The ads of the spots the JSON body names (the gifts page's "giftsBottom"). */
    @Headers("Content-Type: application/json")
    @POST("promotion/v1/ads/query")
    Call<BaseResponse<com.elnetia.plugin.elmelio.data.AdsData>> getAdsList(@Body String body);

    /** A page of the user's gifts of a status (1 valid, 3 used or expired), in entityList. */
    @GET("promotion/v1/gifts/list")
    Call<BaseResponse<SportBet>> getGiftList(@Query("status") int status, @Query("keyword") String keyword,
            @Query("pageSize") int pageSize);

    /** The user's Lucky Wheel tickets of a status (LuckyWheelTicketStatus). */
    @GET("promotion/v1/luckyWheel/allTicketInfo")
    Call<BaseResponse<List<com.elnetia.model.luckywheel.TicketInfo>>> getLuckyWheelAllTicketInfo(@Query("status") int status);

    /** The wheel of a ticket type: its prizes and the user's tickets of that type. */
    @GET("promotion/v1/luckyWheel/info")
    Call<BaseResponse<com.elnetia.model.luckywheel.LuckyWheelResponse>> getLuckyWheelInfo(@Query("type") int type);

    /** Spends one ticket of the wheel and answers the prize won. */
    @POST("promotion/v1/luckyWheel/spin")
    Call<BaseResponse<com.elnetia.model.luckywheel.LuckyWheelSpinResponse>> getLuckyWheelSpinResult(@Query("id") int id);

    /** The user's tickets of a type after a spin. */
    @GET("promotion/v1/luckyWheel/ticketInfo")
    Call<BaseResponse<com.elnetia.model.luckywheel.TicketInfo>> getLuckyWheelTicketInfo(@Query("type") int type);

    /** Redeems the gift code of the JSON body ({"redeemCode": ...}); answers the gift it gave. */
    @Headers("Content-Type: application/json")
    @POST("promotion/v1/gifts/redeem")
    Call<BaseResponse<Gift>> redeemGift(@Body String body);

    /** One gift's detail. */
    @GET("promotion/v1/gifts/detail")
    Call<BaseResponse<SportBet>> getGiftDetail(@Query("entityId") int entityId, @Query("platform") String platform,
            @Query("productType") int productType);
}
