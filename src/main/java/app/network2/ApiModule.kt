/*
 * Builds the network API and the repository that wraps it. createApi gets a Retrofit instance from
 * the client factory for the given base URL and clients, then derives the API interface from it,
 * and createRepository takes that API.
 */
package app.network2

import app.network5.NetworkClientFactory
import okhttp3.Authenticator
import okhttp3.CookieJar
import okhttp3.Interceptor
import quarotia.QuaroTiaApi
import com.dorrimex.android.book.domain.repository.RelatedBetRepository

class ApiModule {

    /**
     * Creates the API on a Retrofit instance built for the given base URL and clients.
     */
    fun createApi(
        baseUrl: String,
        interceptors: Array<Interceptor>,
        authenticator: Authenticator,
        cookieJar: CookieJar
    ): QuaroTiaApi {

        val retrofit = NetworkClientFactory.createRetrofit(
            baseUrl = baseUrl,
            interceptors = interceptors,
            authenticator = authenticator,
            jar = cookieJar
        )

        return retrofit.create(QuaroTiaApi::class.java)
    }

    /**
     * Constructs a new repository around the given API on each call; this class keeps no cached
     * instance.
     */
    fun createRepository(api: QuaroTiaApi): RelatedBetRepository {
        return book.repository.RelatedBetRepository(api)
    }
}
