/*
 * Lazily creates one RemoteApi client on the first read of instance and caches it.
 */
package app.service

import app.torsavik.retrofit.RetrofitProvider2
import remote.RemoteApi

object RemoteApiServices {
    private val instanceLazy = lazy {
        RetrofitProvider2.retrofit().create(RemoteApi::class.java)
    }

    val instance: RemoteApi by instanceLazy
}
