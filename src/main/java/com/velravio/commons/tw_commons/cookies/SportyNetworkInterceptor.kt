/*
 * Passes requests through unchanged unless the manager's country is "gh". In that case, a 307
 * reply with a Location header is retried once at the resolved URL, using the same method and
 * body.
 */
package com.velravio.commons.tw_commons.cookies

import com.velravio.commons.VelraVioManager
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.closeQuietly

internal class SportyNetworkInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()

        var response: Response
        if ("gh" == VelraVioManager.getInstance().country) {
            response = chain.proceed(request)
            // Follow a 307 redirect manually so the POST body is sent again
            if (response.code == 307) {
                val location = response.header("Location")
                if (!location.isNullOrEmpty()) {
                    val body = request.body
                    // Location may be relative, so it is resolved against the request URL; an
                    // unparsable value gives null, and the 307 is then returned as is.
                    val newUrl = request.url.resolve(location)
                    if (body != null && newUrl != null) {
                        request = request.newBuilder().url(newUrl).method(request.method, body).build()
                        // The first response is closed before proceeding again so its connection
                        // is released; only one redirect is followed, so a second 307 reaches the
                        // caller.
                        response.closeQuietly()
                        response = chain.proceed(request)
                    }
                }
            }
        } else {
            response = chain.proceed(request)
        }
        return response
    }

}
