/*
 * Whether the game is open; the flag itself may be null.
 */
package com.velravio.spinmatch.model.response

data class GameAvailableResponse(
    val isAvailable: Boolean?
)
