/*
 * Adds session and device headers to each outgoing OkHttp request, reading them from the
 * VelraVioManager singleton at call time; if building them throws anything other than IOException,
 * the request is sent without them.
 */
package com.velravio.commons.remote.cookies

import com.velravio.commons.VelraVioManager
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class HeaderChatCookieInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // Declared as var so the fallback catch can reuse it; it is only reassigned once build()
        // returns, so a failure while adding headers leaves the original request here.
        var request = chain.request()
        try {
            request = request.newBuilder()
                .addHeader(
                    "cookie",
                    "accessToken=${VelraVioManager.getInstance()?.user?.accessToken}"
                )
                .addHeader("platform", "wap")
                .addHeader(
                    "countrycode",
                    "${
                        VelraVioManager.getInstance().country.toString().uppercase()
                    }"
                )
                .addHeader("userId", VelraVioManager.getInstance().userId).addHeader(
                    "device-id",
                    VelraVioManager.getInstance().deviceId
                )
                .build()
            return chain.proceed(request)
        } catch(e: IOException) {
            // IOExceptions are rethrown to the caller unchanged.
            throw e
        } catch(e: Exception) {
            return chain.proceed(request)
        }
    }
}
