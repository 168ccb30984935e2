/*
 * Lazily builds and caches one AuthSession client from the shared Retrofit provider on first use.
 */
package app.service

import app.torsavik.retrofit.RetrofitProvider2
import auth.AuthSession

object AuthSessionApiServices {
    private val instanceLazy = lazy {
        RetrofitProvider2.retrofit().create(AuthSession::class.java)
    }

    val instance: AuthSession by instanceLazy
}
