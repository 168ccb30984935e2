/*
 * Declares Retrofit calls for config queries, wallet assets, withdrawal info and a cipher lookup,
 * each returning a Call that the caller must execute or enqueue.
 */
package app.api2;

import com.google.gson.JsonObject;
import com.elnetia.android.data.AssetData;
import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.data.ChannelAsset;
import com.elnetia.android.data.WithDrawInfo;
import com.elnetia.android.brimetix.data.PhoneNumberStatusData;
import com.elnetia.android.service.AssetsInfo;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

@Deprecated
public interface WalletApi2 {

    /**
     * Uses the same path and JSON string body as the config queries in CommonConfigApi, offered
     * here only as a raw Call.
     */
    @POST("common/config/v2/query")
    @Headers("Content-Type: application/json")
    Call<BaseResponse<Object>> queryCommonConfigV2(@Body String requestBodyJson);

    @POST("common/config/query")
    @Headers("Content-Type: application/json")
    Call<BaseResponse<Object>> queryCommonConfig(@Body String requestBodyJson);

    /** Body: [{"operId": ...}]; answers the country, currency and language for a new user. */
    @POST("common/config/defaultUserConfigs")
    @Headers("Content-Type: application/json")
    Call<BaseResponse<Object>> getDefaultUserConfigs(@Body String requestBodyJson);

    @GET("pocket/v1/wallet/bankAssets")
    Call<BaseResponse<AssetData>> getBankAssets(@Query("type") int type, @Query("action") int action);

    @GET("pocket/v1/wallet/supportChannels")
    Call<BaseResponse<ChannelAsset>> getSupportChannels(@Query("action") int action);

    /**
     * Shares its path with getWithdrawInfoByCurrency, which adds a currency query value.
     */
    @GET("pocket/v1/bankTrades/bankTrade/withdrawInfo")
    Call<BaseResponse<WithDrawInfo>> getWithdrawInfo();

    /**
     * The Java names differ from the names sent: type goes out as chId and action as payAction.
     */
    @GET("pocket/v1/bankAssets/user/search")
    @Headers("Content-Type: application/json")
    Call<BaseResponse<PhoneNumberStatusData>> searchPhoneNumberStatus(@Query("chId") int type, @Query("payAction") int action);

    @GET("pocket/v1/wallet/assetsInfo")
    Call<BaseResponse<AssetsInfo>> getAssetsInfo();

    @GET("pocket/v1/bankTrades/bankTrade/withdrawInfo")
    Call<BaseResponse<WithDrawInfo>> getWithdrawInfoByCurrency(@Query("currency") String currency);

    /**
     * Posts the device id and the pay password as form fields, the password under the field name
     * password, and returns the reply as a loose JSON object.
     */
    @FormUrlEncoded
    @POST("base/cipher")
    Call<BaseResponse<JsonObject>> fetchCipher(@Field("deviceId") String deviceId, @Field("password") String payPassword);

}
