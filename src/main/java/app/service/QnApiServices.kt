package app.service

import app.elmelio.api.ElmeLioApi
import app.torsavik.retrofit.RetrofitProvider2

/**
 * The sportsbook plugin's API (ElmeLioApi) on the main API host, created on the first call.
 */
object QnApiServices {
    private val instanceLazy = lazy {
        RetrofitProvider2.retrofit().create(ElmeLioApi::class.java)
    }

    fun getInstance(): ElmeLioApi = instanceLazy.value
}
