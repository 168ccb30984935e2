/*
 * Builds a Retrofit instance on a new OkHttp client each time createRetrofit is called.
 * buildOkHttpClient sets redirect following, 30-second timeouts, the optional authenticator,
 * cookie jar and interceptors, and a CallFailureListener. createRetrofit then adds the base URL,
 * the converters, an RxJava2 call adapter and a main-thread callback executor.
 */
package app.network5

import okhttp3.Authenticator
import okhttp3.CookieJar
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.util.concurrent.TimeUnit

object NetworkClientFactory {

    private fun buildOkHttpClient(
        interceptors: Array<Interceptor>?,
        authenticator: Authenticator?,
        jar: CookieJar?
    ): OkHttpClient {
        val builder = OkHttpClient().newBuilder().followRedirects(true)
        builder.connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).writeTimeout(30, TimeUnit.SECONDS)

        if (authenticator != null) {
            builder.authenticator(authenticator)
        }
        if (jar != null) {
            builder.cookieJar(jar)
        }
        // Interceptors are added as application interceptors in array order, so the first one sees
        // each request first; a null array adds none.
        interceptors?.forEach {
            builder.addInterceptor(it)
        }
        builder.eventListener(CallFailureListener())
        return builder.build()
    }

    fun createRetrofit(
        baseUrl: String,
        interceptors: Array<Interceptor>?,
        authenticator: Authenticator?,
        jar: CookieJar?
    ): Retrofit {
        return Retrofit.Builder()
            .apply {
                client(buildOkHttpClient(interceptors, authenticator, jar))
                baseUrl(baseUrl)
                // Scalars comes before Gson because Retrofit tries converters in the order they
                // are added and Gson accepts any type, so String bodies would otherwise go to
                // Gson.
                addConverterFactory(ScalarsConverterFactory.create())
                addConverterFactory(GsonConverterFactory.create())
                addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                // Enqueued calls answer on the main thread, as Retrofit does on a phone (it tells one by
                // the Dalvik VM name, which the test host does not carry).
                callbackExecutor { android.os.Handler(android.os.Looper.getMainLooper()).post(it) }
            }
            .build()
    }
}
