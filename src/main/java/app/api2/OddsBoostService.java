/*
 * Declares three Retrofit Call endpoints under marketing/v1/activities/oddsBoost, returning the
 * boost info, the qualification data and the boost ratio.
 */
package app.api2;

import com.google.gson.JsonArray;
import com.elnetia.android.data.BaseResponse;
import com.elnetia.plugin.elmelio.data.BoostInfo;
import com.elnetia.plugin.elmelio.data.BoostRatio;

import retrofit2.Call;
import retrofit2.http.GET;

public interface OddsBoostService {
    @GET("marketing/v1/activities/oddsBoost")
    Call<BaseResponse<BoostInfo>> getOddsBoost();

    /**
     * The qualification data comes back as a raw Gson JsonArray for the caller to read.
     */
    @GET("marketing/v1/activities/oddsBoost/getQualify")
    Call<BaseResponse<JsonArray>> getOddsBoostQualify();

    @GET("marketing/v1/activities/oddsBoost/getOddsBoostRatio")
    Call<BaseResponse<BoostRatio>> getOddsBoostRatio();
}
