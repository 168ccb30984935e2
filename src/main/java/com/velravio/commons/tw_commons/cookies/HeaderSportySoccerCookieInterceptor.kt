package com.velravio.commons.tw_commons.cookies

import com.velravio.commons.VelraVioManager
import com.velravio.commons.constants.ModuleConstants
import okhttp3.Interceptor
import okhttp3.Response

/** The soccer games' headers: the player's access token (as header and cookie) and the platform. */
class HeaderSportySoccerCookieInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val token = VelraVioManager.getInstance().user?.accessToken ?: ""
        return chain.proceed(
            chain.request().newBuilder()
                .addHeader("sf-access-token", token)
                .addHeader("cookie", "accessToken=$token")
                .addHeader("x-platform", ModuleConstants.Platform)
                .build()
        )
    }
}
