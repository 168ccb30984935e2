/*
 * Holds untyped rows of values, so callers must cast each Any element themselves.
 */
package com.velravio.spin2win.model.response

import androidx.annotation.Keep

@Keep
data class RecentWinsResponse(
    val data: ArrayList<ArrayList<Any>>?
)
