/*
 * Builds URLs of the form base + type prefix + country code + path, and holds one process-wide
 * Retrofit for the API. The base comes from the system property elnetia.api.base, with a built-in
 * default, and the country comes from CountryManager at call time. retrofit() creates the client
 * lazily, with a URL-rewriting interceptor ahead of the chain from getInterceptors, a
 * TokenAuthenticator and an AppCookieJar.
 */
package app.torsavik.retrofit;

import app.cookies.AppCookieJar;
import app.country.CountryManager;
import app.network3.ApiHeaderInterceptor;
import app.network3.ApiParamInterceptor;
import app.network3.ApiResponseInterceptor;
import app.network3.ApiStatusInterceptor;
import app.network3.BizCodeInterceptor;
import app.network3.JsonInterceptor;
import app.network3.RedirectInterceptor;
import app.network3.TokenAuthenticator;
import app.network5.NetworkClientFactory;
import app.referrer.RefererHeaderInterceptor;
import app.referrer.SourceRefererInterceptor;

import java.util.ArrayList;

import okhttp3.Interceptor;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

public abstract class RetrofitProvider2 {
    /**
     * volatile lets the double-checked lazy init publish the finished instance to other threads.
     */
    private static volatile Retrofit retrofit;

    private static String buildApiUrl(String countryCode, String path) {
        // With country "ab" and path "/", this gives the base followed by "/api/ab/".
        return buildUrl("/api/", countryCode, path);
    }

    public static String getApiUrl(String path) {
        return buildApiUrl(CountryManager.getCountryCode(), path);
    }

    /**
     * A new list of new interceptor instances is built on every call, in the fixed order below.
     */
    public static Interceptor[] getInterceptors() {
        ArrayList arrayList = new ArrayList();
        arrayList.add(new JsonInterceptor());
        arrayList.add(new BizCodeInterceptor());
        arrayList.add(new ApiHeaderInterceptor());
        arrayList.add(new ApiParamInterceptor());
        arrayList.add(new ApiResponseInterceptor());
        arrayList.add(new RefererHeaderInterceptor());
        arrayList.add(new SourceRefererInterceptor());
        arrayList.add(new ApiStatusInterceptor());
        // Added at Level.NONE, so it logs nothing.
        arrayList.add(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE));
        arrayList.add(new RedirectInterceptor());
        return (Interceptor[]) arrayList.toArray(new Interceptor[arrayList.size()]);
    }

    public static Retrofit retrofit() {
        // Built only on the first call. A region switch relaunches the app in the same process, so
        // the calls of this Retrofit (and of the services made from it) are sent to the API of the
        // country the app now runs on, as a new process's would be.
        if (retrofit == null) {
            synchronized (Retrofit.class) {
                // The second check stops a thread that waited on the lock from building a second
                // client.
                if (retrofit != null) return retrofit;
                // built is the API root fixed at creation time; the interceptor compares every
                // request against it.
                String built = getApiUrl("/");
                ArrayList<Interceptor> interceptors = new ArrayList<>();
                // If a request starts with built and the current root differs, the prefix is
                // replaced; e.g. built base/api/aa/ and now base/api/bb/ turn
                // base/api/aa/ticket/list into base/api/bb/ticket/list, and any other request
                // passes unchanged.
                interceptors.add(chain -> {
                    String url = chain.request().url().toString(), now = getApiUrl("/");
                    return chain.proceed(url.startsWith(built) && !built.equals(now)
                            ? chain.request().newBuilder().url(now + url.substring(built.length())).build() : chain.request());
                });
                // The rewrite comes first in the array passed on, ahead of the shared chain.
                java.util.Collections.addAll(interceptors, getInterceptors());
                retrofit = NetworkClientFactory.INSTANCE.createRetrofit(built, interceptors.toArray(new Interceptor[0]), new TokenAuthenticator(), new AppCookieJar());
            }
        }
        return retrofit;
    }

    private static String buildUrl(String apiType, String countryCode, String path) {
        // The property is read on every call, so the interceptor's fresh root reflects a changed
        // base as well as a changed country.
        return System.getProperty("elnetia.api.base", "https://www.app.example") + apiType + countryCode + path;
    }

    public static String getWebUrl(String path) {
        // Web URLs use "/" as the type prefix, e.g. base + "/ab" + path.
        return buildUrl("/", CountryManager.getCountryCode(), path);
    }
}
