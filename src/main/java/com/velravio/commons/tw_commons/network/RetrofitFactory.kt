package com.velravio.commons.tw_commons.network

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/** Builds a games Retrofit on [baseUrl] whose client runs [interceptors] in order. */
object RetrofitFactory {
    fun retrofit(baseUrl: String, interceptors: Array<Interceptor>): Retrofit {
        val client = OkHttpClient.Builder()
        interceptors.forEach { client.addInterceptor(it) }
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client.build())
            // Callbacks on the main thread, as Retrofit gives them on a phone.
            .callbackExecutor { android.os.Handler(android.os.Looper.getMainLooper()).post(it) }
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }
}
