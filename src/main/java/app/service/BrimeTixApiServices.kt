/*
 * Creates the GlobalPayApiService client eagerly, as soon as this object is first initialized.
 */
package app.service

import app.torsavik.retrofit.RetrofitProvider2
import pay.GlobalPayApiService

object BrimeTixApiServices {
    val service: GlobalPayApiService = RetrofitProvider2.retrofit().create(GlobalPayApiService::class.java)
}
