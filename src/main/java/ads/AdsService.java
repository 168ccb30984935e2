package ads;

import com.dorrimex.android.common.network.data.BaseResponse;
import com.elnetia.plugin.elmelio.data.AdsData;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * The promotion ads query: the body names the spots ({"adSpots":[{"spotId":...}]}).
 */
public interface AdsService {
    @Headers({"Content-Type: application/json"})
    @POST("promotion/v1/ads/query")
    Call<BaseResponse<AdsData>> getAds(@Body String body);
}
