/*
 * Lazily builds one OtpApi client on first access, then reuses it for every read.
 */
package app.service

import app.dialog.otp.OtpApi
import app.torsavik.retrofit.RetrofitProvider2

object OtpApiServices {
    private val instanceLazy = lazy {
        RetrofitProvider2.retrofit().create(OtpApi::class.java)
    }

    val instance: OtpApi by instanceLazy
}
