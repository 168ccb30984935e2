/*
 * Declares one Retrofit call that looks up an account id by code, answered as a raw Gson
 * JsonObject.
 */
package app.api2;

import com.google.gson.JsonObject;
import com.elnetia.android.data.BaseResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface PartnerAccountService {
    @GET("partner/account/id/byCode")
    Call<BaseResponse<JsonObject>> getAccountIdByCode(
            @Query("code") String code);
}
