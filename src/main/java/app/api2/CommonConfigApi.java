package app.api2;

import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.data.VersionData;
import com.elnetia.model.commonconfigs.CommonConfigsResponse;
import com.elnetia.model.commonconfigs.CommonConfigsResponseIntl;
import com.elnetia.plugin.elmelio.data.BroadcastConfig;

import io.reactivex.w_2;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import uu.d_2;

/**
 * Each config path is declared once per return style with an identical request body, so a change
 * to one path applies to all its variants.
 */
public interface CommonConfigApi {

    /**
     * requestBodyJson is sent as already-built JSON text.
     */
    @Headers("Content-Type: application/json")
    @POST("common/config/v2/query")
    w_2<BaseResponse<Object>> queryCommonConfigV2Rx(@Body String requestBodyJson);

    @Headers("Content-Type: application/json")
    @POST("common/config/v2/query")
    Call<BaseResponse<Object>> queryCommonConfigV2Raw(@Body String requestBodyJson);

    @Headers("Content-Type: application/json")
    @POST("common/config/v2/query")
    Object queryCommonConfigV2Any(@Body String requestBodyJson,
                                  d_2<? super BaseResponse<Object>> continuation);

    /**
     * This sends the same request as queryCommonConfigV2Any, but the data is decoded straight into
     * CommonConfigsResponseIntl.
     */
    @Headers("Content-Type: application/json")
    @POST("common/config/v2/query")
    Object queryCommonConfigV2Intl(@Body String requestBodyJson,
                                   d_2<? super BaseResponse<CommonConfigsResponseIntl>> continuation);

    @Headers("Content-Type: application/json")
    @POST("common/config/query")
    w_2<BaseResponse<Object>> queryCommonConfigRx(@Body String requestBodyJson);

    @Headers("Content-Type: application/json")
    @POST("common/config/query")
    Call<BaseResponse<Object>> queryCommonConfigRaw(@Body String requestBodyJson);

    @Headers("Content-Type: application/json")
    @POST("common/config/query")
    Object queryCommonConfigAny(@Body String requestBodyJson,
                                d_2<? super BaseResponse<Object>> continuation);

    /**
     * Only the v1 path has a list-typed variant.
     */
    @Headers("Content-Type: application/json")
    @POST("common/config/query")
    Object queryCommonConfigList(@Body String requestBodyJson,
                                 d_2<? super BaseResponse<List<CommonConfigsResponse>>> continuation);

    @GET("common/config/broadcast")
    w_2<BaseResponse<List<BroadcastConfig>>> getBroadcastConfig();

    /**
     * Either query value may be null; Retrofit then omits it from the URL.
     */
    @GET("common/config/versionInfo/android")
    Object getVersionInfoAndroid(@Query("appVersion") String appVersion,
                                 @Query("product") String product,
                                 d_2<? super BaseResponse<VersionData>> continuation);
}
