/*
 * Builds Retrofit API interfaces and keeps them for reuse. countryApiService is created lazily,
 * once, against a fixed host. getServicesFor returns a cached ElmeLioApi per country code, or
 * creates one whose base URL is the elnetia.api.base system property, or its default, followed by
 * /api/<code>/. Each Retrofit gets the shared interceptors, a TokenAuthenticator and its own new
 * AppCookieJar.
 */
package app.torsavik.retrofit

import app.api2.SiteResourceApi
import app.cookies.AppCookieJar
import app.country.CountryManager
import app.torsavik.retrofit.RetrofitProvider2
import app.network3.TokenAuthenticator
import app.network5.NetworkClientFactory
import app.elmelio.api.ElmeLioApi
import retrofit2.Retrofit

object RetrofitProvider {
    private val services: MutableMap<String, ElmeLioApi> = mutableMapOf()
    val countryApiService: SiteResourceApi by lazy {
        createRetrofit("https://s.site.example").create(SiteResourceApi::class.java)
    }

    private fun createRetrofit(baseUrl: String): Retrofit {
        return NetworkClientFactory.createRetrofit(
            baseUrl,
            RetrofitProvider2.getInterceptors(),
            TokenAuthenticator(),
            AppCookieJar(),
        )
    }

    private fun getApiUrl(
        countryCode: String,
    ) = System.getProperty("elnetia.api.base", "https://www.site.example") + "/api/$countryCode/"

    /**
     * A blank code never matches a key, since createServices stores under the resolved code, so
     * each blank call builds a new service.
     */
    fun getServicesFor(countryCode: String) =
        services[countryCode] ?: createServices(countryCode)

    private fun createServices(
        countryCode: String,
    ): ElmeLioApi {
        // Falls back to the current country code when none is given
        val cc = countryCode.ifBlank {
            CountryManager.getCountryCode()
        }
        val service = createRetrofit(
            getApiUrl(cc)
        ).create(ElmeLioApi::class.java)
        services[cc] = service
        return service
    }
}
