/*
 * Builds one Retrofit service for the fantasy endpoints and hands it out through three equivalent
 * static getters. Each request passes an OkHttp interceptor that adds the current token as an
 * accessToken header. Gson turns the JSON bodies into objects, and callbacks are posted to the
 * main looper so UI code can run inside them.
 */
package network;

import android.content.Context;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The fantasy service's client: one Retrofit service on the fantasy host (the setting
 * elnetia.fantasy.base), sending the signed-in player's token.
 */
public class ApiClient {
    /**
     * Created lazily by getInstance. The given Context plays no part in building it.
     */
    private static ApiClient instance;
    private final FantasyService service;

    private ApiClient() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    // The token is read on every request, so a sign-in or sign-out takes effect
                    // without rebuilding the client. With no token, the request goes out
                    // unchanged.
                    String token = auth.AuthHelper.getToken();
                    okhttp3.Request.Builder request = chain.request().newBuilder();
                    if (token != null) {
                        request.header("accessToken", token);
                    }
                    return chain.proceed(request.build());
                })
                .build();
        service = new Retrofit.Builder()
                .baseUrl(System.getProperty("elnetia.fantasy.base", "https://fantasy-api.example") + "/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(command -> new android.os.Handler(android.os.Looper.getMainLooper()).post(command))
                .build()
                .create(FantasyService.class);
    }

    public static synchronized ApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    public static ApiClient from(Context context) {
        return getInstance(context);
    }

    public static ApiClient get(Context context) {
        return getInstance(context);
    }

    public FantasyService service() {
        return service;
    }
}
