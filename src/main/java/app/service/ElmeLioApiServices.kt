/*
 * Lazily builds one ElmeLioApi client on the first read of instance, then keeps returning that
 * object.
 */
package app.service

import app.torsavik.retrofit.RetrofitProvider2
import app.elmelio.api.ElmeLioApi

object ElmeLioApiServices {
    private val instanceLazy = lazy {
        RetrofitProvider2.retrofit().create(ElmeLioApi::class.java)
    }

    val instance: ElmeLioApi by instanceLazy
}
