/*
 * Describes a market with nullable status fields and an outcome list that starts as an empty
 * ArrayList.
 */
package com.elnetia.plugin.elmelio.data

import androidx.annotation.Keep

@Keep
data class AdditionMarket(
    val id: String? = null,
    val specifier: String? = null,
    var status: Int? = null,
    var suspendedReason: String? = null,
    var cashOutStatus: Int? = null,
    var outcomes: ArrayList<AdditionOutcome> = ArrayList()
)
