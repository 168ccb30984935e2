/*
 * Lazily builds a single PixPayService client on the first read of instance, then reuses it.
 */
package app.service

import app.torsavik.retrofit.RetrofitProvider2
import pay.PixPayService

object VelriVioApiServices {
    private val instanceLazy = lazy {
        RetrofitProvider2.retrofit().create(PixPayService::class.java)
    }

    val instance: PixPayService by instanceLazy
}
