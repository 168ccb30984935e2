package api

import com.dorrimex.android.common.network.BuildConfig
import com.google.gson.JsonObject
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST

/** The analytics server, which receives the stored log events in batches. */
object ApiServiceProvider {

    interface AnalyticsApiService {
        @POST("events")
        fun postEventPack(@Body events: List<JsonObject>): Call<Void>
    }

    private val service: AnalyticsApiService by lazy {
        // A client of its own, so the uploads do not pass the main API's interceptors.
        val client = OkHttpClient.Builder()
            .addInterceptor { chain ->
                chain.proceed(
                    chain.request().newBuilder()
                        .header("Authorization", BuildConfig.SPORTY_ANALYTICS_AUTHORIZATION)
                        .build()
                )
            }
            .build()
        Retrofit.Builder()
            .baseUrl(System.getProperty("elnetia.analytics.base", BuildConfig.SPORTY_ANALYTICS_BASE_URL) + "/")
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(AnalyticsApiService::class.java)
    }

    @JvmStatic
    fun getApiService(): AnalyticsApiService = service
}
