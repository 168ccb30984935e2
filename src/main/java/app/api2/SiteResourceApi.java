package app.api2;

import com.google.gson.JsonArray;

import io.reactivex.w_2;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;

import uu.d_2;

public interface SiteResourceApi {

    @GET("{country}/m/cms/languages/list")
    @Headers("Content-Type: application/json")
    w_2<JsonArray> getLanguageList(@Path(value = "country") String country);

    /**
     * The leading slash resolves against the host root, dropping any path in the base URL.
     */
    @GET("/global/main/logo/favicon.ico")
    Object getFavicon(d_2<Object> continuation);
}
