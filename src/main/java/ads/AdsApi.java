package ads;

import com.elnetia.android.data.AdsData;
import com.elnetia.android.data.BaseResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * The promotion ads query on the main API host (AdsApiServices holds the instance).
 */
public interface AdsApi {
    /**
     * The body is ready-made JSON text, {"adSpots":[{"spotId":...}]}; the answer holds one entry per
     * requested spot.
     */
    @Headers({"Content-Type: application/json"})
    @POST("promotion/v1/ads/query")
    Call<BaseResponse<AdsData>> fetchAds(@Body String body);
}
