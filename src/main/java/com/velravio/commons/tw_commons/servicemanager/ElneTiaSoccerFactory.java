/*
 * Keeps its own cached Retrofit client, separate from ElneTiaRetrofitFactory's, built the same way
 * but with the soccer cookie interceptor. API URLs here always use the fixed host, with no system
 * property override. retrofit() rebuilds the client whenever the country-based base URL differs
 * from the cached client's URL.
 */
package com.velravio.commons.tw_commons.servicemanager;

import com.velravio.commons.VelraVioManager;
import com.velravio.commons.tw_commons.cookies.HeaderSportySoccerCookieInterceptor;
import com.velravio.commons.tw_commons.cookies.MockInterceptor;
import com.velravio.commons.tw_commons.cookies.SportyNetworkInterceptor;
import com.velravio.commons.tw_commons.network.RetrofitFactory;

import okhttp3.Interceptor;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

public class ElneTiaSoccerFactory {
    public static volatile Retrofit retrofitInstance;

    /**
     * Same order as the general factory except for the third interceptor; new instances are built
     * on each call.
     */
    public static Interceptor[] getCommonInterceptors() {
        return new Interceptor[]{
                new MockInterceptor(),
                new HttpLoggingInterceptor(),
                new HeaderSportySoccerCookieInterceptor(),
                new SportyNetworkInterceptor()
        };
    }

    public static String getUrl(String path) {
        // If getCountry() returns "ke" and the path is "/y", the result is the host followed by
        // "/api/ke/y".
        return "https://www.host.example/api/" + VelraVioManager.getInstance().getCountry() + path;
    }

    public static String getShareUrl(String path) {
        return "https://www.host.example/" + VelraVioManager.getInstance().getCountry() + path;
    }

    public static Retrofit retrofit() {
        if ((retrofitInstance == null) ||
                (!retrofitInstance.baseUrl().toString().equals(getUrl("/")))) {
            // This monitor is shared with ElneTiaRetrofitFactory.
            synchronized (Retrofit.class) {
                retrofitInstance = RetrofitFactory.INSTANCE.retrofit(getUrl("/"), getCommonInterceptors());
            }
        }
        return retrofitInstance;
    }
}
