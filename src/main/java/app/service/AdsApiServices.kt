/*
 * Lazily creates one shared AdsApi Retrofit client the first time instance is read.
 */
package app.service

import ads.AdsApi
import app.torsavik.retrofit.RetrofitProvider2

object AdsApiServices {
    private val instanceLazy = lazy {
        RetrofitProvider2.retrofit().create(AdsApi::class.java)
    }

    val instance: AdsApi by instanceLazy
}
