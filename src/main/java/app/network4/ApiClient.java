/*
 * Holds one Retrofit service, built when the class loads and shared through getInstance and
 * getService. Requests go through an OkHttp client with 30-second connect, read and write
 * timeouts, a logging interceptor set to log nothing, then BizCodeInterceptor. Bodies are
 * converted with Gson.
 */
package app.network4;

import app.network3.BizCodeInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    private final ApiService2 service;

    /**
     * Created eagerly during class initialization, so the client and service are built once,
     * before the first getInstance call returns.
     */
    private static final ApiClient INSTANCE = new ApiClient();

    private ApiClient() {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE))
                .addInterceptor(new BizCodeInterceptor())
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://wab.performfeeds.com")
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        service = retrofit.create(ApiService2.class);
    }

    public static ApiClient getInstance() {
        return INSTANCE;
    }

    public ApiService2 getService() {
        return service;
    }
}
