package app.api2;

import com.elnetia.android.data.BaseResponse;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The virtual games lobby service.
 */
public interface VirtualApiService {

    /** Players online per game, keyed by each lobby item's onlineNumKey. */
    @GET("lobby/v1/games/onlineCount")
    Call<BaseResponse<JsonObject>> getOnlineCounts();
}
