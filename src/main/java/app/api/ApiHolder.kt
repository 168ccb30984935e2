/*
 * Lazily builds one WithdrawPinApi client from RetrofitProvider2 on first access.
 */
package app.api

import app.torsavik.retrofit.RetrofitProvider2
import com.elnetia.android.melvario.WithdrawPinApi

object ApiHolder {
    val service: WithdrawPinApi by lazy {
        RetrofitProvider2.retrofit().create(WithdrawPinApi::class.java)
    }
}
