/*
 * Lazily creates a single IntlAccountApi client from the shared Retrofit provider and reuses it
 * for every read.
 */
package app.service

import app.account.intl.IntlAccountApi
import app.torsavik.retrofit.RetrofitProvider2

object IntlAccountApiServices {
    private val instanceLazy = lazy {
        RetrofitProvider2.retrofit().create(IntlAccountApi::class.java)
    }

    val instance: IntlAccountApi by instanceLazy
}
