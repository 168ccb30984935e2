package auth;

import com.elnetia.android.data.AdsData;
import com.elnetia.android.data.BaseResponse;
import com.elnetia.model.SportBet;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/** The promotion calls of the BingoWin screens: the ad spots and the count of usable gifts. JSON bodies as text. */
public interface AuthSession {

    @Headers("Content-Type: application/json")
    @POST("promotion/v1/ads/query")
    Call<BaseResponse<AdsData>> getAds(@Body String body);

    /** How many gifts the user holds for an order of the body's biz type (totalNum of the answer). */
    @Headers("Content-Type: application/json")
    @POST("promotion/v1/gifts/count")
    Call<BaseResponse<SportBet>> getSportBet(@Body String body);
}
