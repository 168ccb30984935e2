/*
 * Bundles bet amount limits, step, currency, default chips and a nullable chat room id as one
 * value.
 */
package com.velravio.lorritec.remote.models

import java.util.ArrayList

/**
 * The first four fields are var and can be reassigned, and equality uses all ten fields, so a
 * reassignment changes equals and hashCode.
 */
data class DetailResponse(
        var defaultAmount: Double,
        var maxPayoutAmount: Double,
        var stepAmount: Double,
        var currency: String,
        val defaultChips: ArrayList<Double>,
        val minAmount: Double,
        val maxAmount: Double,
        val betIndex: Int,
        val betCategoryType: Int,
        val chatRoomId: String?
)
