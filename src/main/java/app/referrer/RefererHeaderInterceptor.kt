/*
 * An OkHttp interceptor that adds a Sporty-Referer header when ReferrerHeaderProvider supplies a
 * value. Otherwise it passes the request on unchanged.
 */
package app.referrer

import okhttp3.Interceptor
import okhttp3.Response

internal class RefererHeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val newBuilder = request.newBuilder()

        // Add referer header when one is stored
        ReferrerHeaderProvider.getHeaderValue()?.let {
            // addHeader appends, so any Sporty-Referer header already on the request stays next to
            // this one.
            newBuilder.addHeader("Sporty-Referer", it)
        }

        return chain.proceed(newBuilder.build())
    }
}
