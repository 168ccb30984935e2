/*
 * Wraps one nullable round id, the only field this type holds.
 */
package com.velravio.spin2win.model.response

import androidx.annotation.Keep

@Keep
data class GameExitResponse(
    val roundId: Long?
)
