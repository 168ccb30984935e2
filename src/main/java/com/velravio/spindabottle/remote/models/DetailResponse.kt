/*
 * Carries bet limits and chip values; only defaultAmount can be reassigned.
 */
package com.velravio.spindabottle.remote.models

import java.util.ArrayList

data class DetailResponse(
    var defaultAmount: Double,
    val betChipList: ArrayList<Double>,
    val minAmount: Double,
    val maxAmount: Double
)
