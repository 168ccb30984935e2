/*
 * Declares the Retrofit calls for shared configuration, broadcast settings and Android version
 * info. The two config query paths, common/config/query and its v2 form, each come in four flavors
 * that send the same JSON string serialized by the caller. The flavors are an RxJava Single, a raw
 * Call, a suspend call with an untyped body, and a suspend call with a typed body. The caller
 * picks a flavor by how it runs its work, and the request is the same in every case.
 */
package app.api2;

import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.data.VersionData;
import com.elnetia.model.commonconfigs.CommonConfigsResponse;
import com.elnetia.model.commonconfigs.CommonConfigsResponseIntl;
import com.elnetia.plugin.elmelio.data.BroadcastConfig;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import kotlin.coroutines.Continuation;

public interface CommonConfigApi {

    @Headers("Content-Type: application/json")
    @POST("common/config/v2/query")
    Single<BaseResponse<Object>> queryCommonConfigV2Rx(@Body String requestBodyJson);

    @Headers("Content-Type: application/json")
    @POST("common/config/v2/query")
    Call<BaseResponse<Object>> queryCommonConfigV2Raw(@Body String requestBodyJson);

    @Headers("Content-Type: application/json")
    @POST("common/config/v2/query")
    Object queryCommonConfigV2Any(@Body String requestBodyJson,
                                  Continuation<? super BaseResponse<Object>> continuation);

    /**
     * The typed v2 reply is parsed into CommonConfigsResponseIntl, while the typed v1 variant
     * below expects a list of CommonConfigsResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("common/config/v2/query")
    Object queryCommonConfigV2Intl(@Body String requestBodyJson,
                                   Continuation<? super BaseResponse<CommonConfigsResponseIntl>> continuation);

    @Headers("Content-Type: application/json")
    @POST("common/config/query")
    Single<BaseResponse<Object>> queryCommonConfigRx(@Body String requestBodyJson);

    @Headers("Content-Type: application/json")
    @POST("common/config/query")
    Call<BaseResponse<Object>> queryCommonConfigRaw(@Body String requestBodyJson);

    @Headers("Content-Type: application/json")
    @POST("common/config/query")
    Object queryCommonConfigAny(@Body String requestBodyJson,
                                Continuation<? super BaseResponse<Object>> continuation);

    @Headers("Content-Type: application/json")
    @POST("common/config/query")
    Object queryCommonConfigList(@Body String requestBodyJson,
                                 Continuation<? super BaseResponse<List<CommonConfigsResponse>>> continuation);

    /**
     * Returned as an Observable, so callers subscribe to it rather than suspend.
     */
    @GET("common/config/broadcast")
    Observable<BaseResponse<List<BroadcastConfig>>> getBroadcastConfig();

    /**
     * The app version and product name go as query values, while the platform is fixed in the
     * path.
     */
    @GET("common/config/versionInfo/android")
    Object getVersionInfoAndroid(@Query("appVersion") String appVersion,
                                 @Query("product") String product,
                                 Continuation<? super BaseResponse<VersionData>> continuation);
}
