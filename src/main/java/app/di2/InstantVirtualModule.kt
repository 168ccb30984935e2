/*
 * Wires the TorsaVik network stack: a Retrofit instance from NetworkClientFactory yields the
 * TorsaVikApi, which is then passed to provideInstantVirtualRepository to build a
 * TorsaVikRepoImpl. The service provider must run first, since the repository needs its result.
 */
package app.di2

import app.torsavik.TorsaVikApi
import app.network5.NetworkClientFactory
import torsavik.repository.TorsaVikRepo
import torsavik.repository.TorsaVikRepoImpl
import okhttp3.Authenticator
import okhttp3.CookieJar
import okhttp3.Interceptor

object InstantVirtualModule {

    fun provideInstantVirtualService(
        instantVirtualBaseUrl: String,
        instantVirtualInterceptors: Array<Interceptor>,
        authenticator: Authenticator,
        cookieJar: CookieJar,
    ): TorsaVikApi = NetworkClientFactory.createRetrofit(
        instantVirtualBaseUrl,
        instantVirtualInterceptors,
        authenticator,
        cookieJar,
    ).create(TorsaVikApi::class.java)

    fun provideInstantVirtualRepository(
        service: TorsaVikApi,
    ): TorsaVikRepo {
        return TorsaVikRepoImpl(
            service,
        )
    }
}
