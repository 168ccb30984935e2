/*
 * Re-sends a request that has a body to the Location target of a 307 response, keeping the method
 * and body, but only when CountryManager.isGhana() is true. The first response is closed before
 * the retry.
 */
package app.network3

import app.country.CountryManager
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.closeQuietly

class RedirectInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var response = chain.proceed(request)

        // The request has already gone out, so when isGhana() is false the original response is
        // returned as is, 307 included.
        if (!CountryManager.isGhana()) return response

        if (response.code == 307) {
            val location = response.header("Location")

            if (!location.isNullOrEmpty()) {
                val body = request.body

                val newUrl = request.url.resolve(location)

                // A request without a body, or a Location that does not resolve to a valid URL,
                // keeps the 307 response, and a second 307 from the retry is not followed.
                if (body != null && newUrl != null) {
                    val newRequest = request.newBuilder()
                        .url(newUrl).method(request.method, body).build()

                    // The first response is closed before proceeding again so that its body and
                    // connection are released.
                    response.closeQuietly()

                    response = chain.proceed(newRequest)
                }
            }
        }

        return response
    }
}
