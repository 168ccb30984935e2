/*
 * Lazily creates one UpcomingEventsApi client from the shared Retrofit provider on first read,
 * then reuses it.
 */
package app.service

import app.torsavik.retrofit.RetrofitProvider2
import app.elmelio.api.UpcomingEventsApi

object UpcomingEventsApiServices {
    private val instanceLazy = lazy {
        RetrofitProvider2.retrofit().create(UpcomingEventsApi::class.java)
    }

    val instance: UpcomingEventsApi by instanceLazy
}
