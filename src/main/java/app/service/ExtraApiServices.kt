package app.service

import app.api2.CmsApi
import app.torsavik.retrofit.RetrofitProvider2
import app.network3.TokenAuthenticator
import app.network5.NetworkClientFactory
import cookie.CookieStore

object ExtraApiServices {
    /**
     * Builds its own Retrofit with a new TokenAuthenticator and CookieStore instead of calling
     * RetrofitProvider2.retrofit().
     */
    private val instanceLazy = lazy {
        NetworkClientFactory.createRetrofit(
            RetrofitProvider2.getUrl("/"),
            RetrofitProvider2.getInterceptors(),
            TokenAuthenticator(),
            CookieStore()
        ).create(CmsApi::class.java)
    }

    val instance: CmsApi by instanceLazy
}
