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
}
