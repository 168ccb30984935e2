/*
 * Adds the user's access token, as both a header and a cookie, plus platform and OperId headers to
 * each request before passing it down the chain.
 */
package com.velravio.commons.tw_commons.cookies

import com.velravio.commons.VelraVioManager
import com.velravio.commons.constants.ModuleConstants
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class HeaderSpinRouletteCookieInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        val builder = request.newBuilder()

        // addHeader appends rather than replaces, so existing headers with the same name stay; a
        // missing token or OperId gives an empty header value.
        builder
            .addHeader("sf-access-token", VelraVioManager.getInstance()?.user?.accessToken ?: "")
            .addHeader("cookie", "accessToken=" + VelraVioManager.getInstance()?.user?.accessToken)
            .addHeader("x-platform", ModuleConstants.Platform)
            .addHeader("OperId", VelraVioManager.getInstance()?.operId ?: "")

        return chain.proceed(builder.build())
    }

}
