/*
 * Builds the news API client and its repository. createApiService gives the base URL,
 * interceptors, authenticator and cookie jar to NetworkClientFactory, then creates NewsApi from
 * the Retrofit it returns. createRepository wraps such a service.
 */
package app.network

import app.news.api.NewsApi
import app.network5.NetworkClientFactory
import news.NewsApi as ApiRepository
import news.ApiRepositoryImpl
import okhttp3.Authenticator
import okhttp3.CookieJar
import okhttp3.Interceptor

class ServiceProvider {

    fun createApiService(
        baseUrl: String,
        interceptors: Array<Interceptor>,
        authenticator: Authenticator,
        cookieJar: CookieJar
    ): NewsApi {
        return NetworkClientFactory.createRetrofit(baseUrl, interceptors, authenticator,
            cookieJar).create(NewsApi::class.java)
    }

    /**
     * ApiRepository is news.NewsApi imported under an alias, a different type from the
     * app.news.api.NewsApi it takes.
     */
    fun createRepository(service: NewsApi): ApiRepository = ApiRepositoryImpl(service)
}
