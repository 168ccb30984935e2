package com.elnetia.android

import app.service.ApiServices
import app.util3.unwrapData
import com.dorrimex.android.common.util.asResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import payment.PaymentApi
import java.lang.reflect.Proxy

/**
 * The PaymentApi the gifts page reads its assets through while the tree's implementation
 * (payment/PocketRepoImpl.kt, written against another pocket API) is out of the build: getAssetsInfo
 * reads the wallet's pocket/v1/wallet/assetsInfo; any other member throws, naming itself.
 */
object WalletPaymentApi {
    @JvmStatic
    fun create(): PaymentApi = Proxy.newProxyInstance(PaymentApi::class.java.classLoader, arrayOf(PaymentApi::class.java)) { _, method, _ ->
        when (method.name) {
            "getAssetsInfo" -> flow {
                emit(ApiServices.instance.getAssetsInfo().execute().body()!!.unwrapData())
            }.flowOn(Dispatchers.IO).asResult()
            else -> throw UnsupportedOperationException("PaymentApi.${method.name} needs payment/PocketRepoImpl.kt")
        }
    } as PaymentApi
}
