/*
 * Lazily creates one WalletApi client and hands out that same object from getInstance().
 */
package app.service

import app.torsavik.retrofit.RetrofitProvider2
import wallet.WalletApi

object WalletApiServices {
    private val instanceLazy = lazy {
        RetrofitProvider2.retrofit().create(WalletApi::class.java)
    }

    fun getInstance(): WalletApi = instanceLazy.value
}
