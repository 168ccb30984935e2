package app.api2;

import com.elnetia.android.data.AdsData;
import com.elnetia.android.data.BaseResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * The promotion service: ads, gifts and shares. JSON bodies are passed as ready-made text.
 */
public interface PromotionApiService {

    @Headers("Content-Type: application/json")
    @POST("promotion/v1/ads/query")
    Call<BaseResponse<AdsData>> getAds(@Body String body);
}
