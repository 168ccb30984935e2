/*
 * Builds one Retrofit service for the game API, running requests through an OkHttp client with two
 * application interceptors. A shared instance is created when the class loads, and getInstance and
 * getAPI hand out that instance and its service.
 */
package com.velravio.sportysoccer.api;

import com.velravio.sglibrary.BuildConfig;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SportySoccerApiManager {
    /**
     * Created eagerly, so the client and service exist before any caller asks for them.
     */
    public static final SportySoccerApiManager instance = new SportySoccerApiManager();

    public final SportySoccerApiService api;

    public SportySoccerApiManager() {
        // The interceptor stays at OkHttp's default level, which logs nothing, unless the logs
        // flag is set; then it logs full request and response bodies.
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        if (BuildConfig.LOGS_ENABLED) {
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        }
        // Application interceptors run in the order they are added, so MsgRepo sees each request
        // before the logging interceptor does.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new MsgRepo())
                .addInterceptor(interceptor)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://game-api.example/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        api = retrofit.create(SportySoccerApiService.class);
    }

    public static SportySoccerApiManager getInstance() {
        return instance;
    }

    public SportySoccerApiService getAPI() {
        return api;
    }
}
