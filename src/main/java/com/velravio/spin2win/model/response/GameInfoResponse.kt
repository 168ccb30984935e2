/*
 * Pairs a nullable round id with nested lists of strings.
 */
package com.velravio.spin2win.model.response

import androidx.annotation.Keep

@Keep
data class GameInfoResponse(
    val roundId: Long?,
    val statListByCategory: List<List<String>>?
)
