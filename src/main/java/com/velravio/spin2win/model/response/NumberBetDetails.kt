/*
 * Describes one number: its id, value, colour, sector, dozen and active flag, each nullable.
 */
package com.velravio.spin2win.model.response

import androidx.annotation.Keep

@Keep
data class NumberBetDetails(
    val id: Int?,
    val number: Int?,
    val colour: String?,
    val sector: String?,
    val dozen: String?,
    val isActive: Boolean?
)
