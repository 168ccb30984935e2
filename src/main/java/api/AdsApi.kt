package api

import ads.AdsService
import app.torsavik.retrofit.RetrofitProvider2

/**
 * Holds the ads service on the main API host.
 */
class AdsApi {
    companion object {
        val adsService: AdsService by lazy { RetrofitProvider2.retrofit().create(AdsService::class.java) }
    }
}
