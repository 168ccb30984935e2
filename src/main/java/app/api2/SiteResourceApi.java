/*
 * Declares Retrofit calls for per-country language lists and the site favicon.
 */
package app.api2;

import com.google.gson.JsonArray;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;

import kotlin.coroutines.Continuation;

public interface SiteResourceApi {

    @GET("{country}/m/cms/languages/list")
    @Headers("Content-Type: application/json")
    Observable<JsonArray> getLanguageList(@Path(value = "country") String country);

    /**
     * The leading slash resolves this path from the host root and ignores any path in the base
     * URL.
     */
    @GET("/global/main/logo/favicon.ico")
    Object getFavicon(Continuation<Object> continuation);
}
