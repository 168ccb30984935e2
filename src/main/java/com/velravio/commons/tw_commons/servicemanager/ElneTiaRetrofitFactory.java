/*
 * Builds and caches a Retrofit client whose base URL includes the current country from
 * VelraVioManager. On each call, retrofit() compares the cached client's base URL with
 * getUrl("/"). When they differ, it builds a new client through RetrofitFactory with fresh
 * interceptors, so a change of country leads to a new client. The host part of API URLs can be
 * replaced through the elnetia.api.base system property.
 */
package com.velravio.commons.tw_commons.servicemanager;

import com.velravio.commons.VelraVioManager;
import com.velravio.commons.tw_commons.cookies.HeaderSpinRouletteCookieInterceptor;
import com.velravio.commons.tw_commons.cookies.MockInterceptor;
import com.velravio.commons.tw_commons.cookies.SportyNetworkInterceptor;
import com.velravio.commons.tw_commons.network.RetrofitFactory;

import okhttp3.Interceptor;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

public abstract class ElneTiaRetrofitFactory {
    public static volatile Retrofit retrofitInstance;

    public static Interceptor[] getCommonInterceptors() {
        // A new array of new instances is built on each call, so clients never share interceptor
        // objects.
        return new Interceptor[]{
                new MockInterceptor(),
                new HttpLoggingInterceptor(),
                new HeaderSpinRouletteCookieInterceptor(),
                new SportyNetworkInterceptor()
        };
    }

    public static String getUrl(String path) {
        // If getCountry() returns "ng" and the path is "/x", the result is the base followed by
        // "/api/ng/x".
        return System.getProperty("elnetia.api.base", "https://www.host.example") + "/api/" + VelraVioManager.getInstance().getCountry() + path;
    }

    public static String getShareUrl(String path) {
        // Share links leave out the "/api" segment and ignore the system property.
        return "https://www.host.example/" + VelraVioManager.getInstance().getCountry() + path;
    }

    /**
     * The cached client is kept only while its base URL equals the current getUrl("/"); after a
     * change of country, the next call replaces it.
     */
    public static Retrofit retrofit() {
        if ((retrofitInstance == null) ||
                (!retrofitInstance.baseUrl().toString().
                        equals(getUrl("/")))) {
            synchronized (Retrofit.class) {
                retrofitInstance = RetrofitFactory.INSTANCE.retrofit(getUrl("/"), getCommonInterceptors());
            }
        }
        return retrofitInstance;
    }
}
