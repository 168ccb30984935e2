package net.ellazo;

import app.network3.BizCodeInterceptor;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    /**
     * Built eagerly when the class loads, so every caller shares one OkHttpClient and Retrofit
     * service.
     */
    private static final ApiClient INSTANCE = new ApiClient();

    public static ApiClient getInstance() {
        return INSTANCE;
    }

    private final ApiService2 api;

    private ApiClient() {
        // Application interceptors run in the order added, so EventActionListener sees each
        // request first. Logging is set to NONE and records nothing.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new EventActionListener())
                .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE))
                .addInterceptor(new BizCodeInterceptor())
                .build();

        api = new Retrofit.Builder()
                .baseUrl(System.getProperty("elnetia.soccer.base", "https://game-api.example") + "/")
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                // Enqueued calls answer on the main thread, as Retrofit does on a phone (it tells one by
                // the Dalvik VM name, which the test host does not carry).
                .callbackExecutor(command -> new android.os.Handler(android.os.Looper.getMainLooper()).post(command))
                .build()
                .create(ApiService2.class);
    }

    public ApiService2 getApi() {
        return api;
    }
}
