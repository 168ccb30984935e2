/*
 * Builds a CmsApi client on its own Retrofit from NetworkClientFactory, not from
 * RetrofitProvider2.retrofit(). It passes the root API URL, the provider's interceptors, a
 * TokenAuthenticator and a new AppCookieJar, and builds this only once, lazily.
 */
package app.service

import app.api2.CmsApi
import app.cookies.AppCookieJar
import app.torsavik.retrofit.RetrofitProvider2
import app.network3.TokenAuthenticator
import app.network5.NetworkClientFactory

object ExtraApiServices {
    private val instanceLazy = lazy {
        NetworkClientFactory.createRetrofit(
            RetrofitProvider2.getApiUrl("/"),
            RetrofitProvider2.getInterceptors(),
            TokenAuthenticator(),
            AppCookieJar()
        ).create(CmsApi::class.java)
    }

    val instance: CmsApi by instanceLazy
}
