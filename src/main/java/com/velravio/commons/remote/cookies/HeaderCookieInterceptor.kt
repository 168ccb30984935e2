package com.velravio.commons.remote.cookies

import com.velravio.commons.VelraVioManager
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Signs each call to the games' servers with the user's session, as HeaderChatCookieInterceptor
 * signs the chat's: the access token as a cookie, the platform, the country and the device.
 */
class HeaderCookieInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val manager = VelraVioManager.getInstance()
        val builder = chain.request().newBuilder()
            .addHeader("platform", "wap")
            .addHeader("countrycode", manager.country.uppercase())
            .addHeader("device-id", manager.deviceId)
        manager.user?.let { builder.addHeader("cookie", "accessToken=${it.accessToken}") }
        return chain.proceed(builder.build())
    }
}
