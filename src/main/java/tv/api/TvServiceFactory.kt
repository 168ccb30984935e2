/*
 * Builds the TV API client through NetworkClientFactory's Retrofit from a base URL, interceptors,
 * an authenticator and a cookie jar. wrapService then wraps a TvApiService, such as the one
 * createService returns, as a ProgramRepository.
 */
package tv.api

import app.network5.NetworkClientFactory
import api.TvApiService
import okhttp3.Authenticator
import okhttp3.CookieJar
import okhttp3.Interceptor
import jalrevan.ProgramRepository
import jalrevan.TvRepoImpl

class TvServiceFactory {
    fun createService (
        baseUrl: String,
        interceptors: Array<Interceptor>,
        authenticator: Authenticator,
        cookieJar: CookieJar
        ): TvApiService {

        // Retrofit's create generates a runtime implementation of the TvApiService interface.
        return  NetworkClientFactory.createRetrofit(
                baseUrl,
                interceptors,
                authenticator,
                cookieJar
            )
            .create(TvApiService::class.java)

    }
    fun wrapService(service: TvApiService): ProgramRepository {
        return TvRepoImpl(service)
    }
}
